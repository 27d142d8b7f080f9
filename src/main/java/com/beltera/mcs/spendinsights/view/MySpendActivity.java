/*
 * Runs the spend insights screen: tabs over a pager of insight pages and a horizontal card picker
 * with an all-cards option. Setup shows stored insights and also requests fresh ones; each
 * SpendInsightResponse is stored and pushed, with the current card selection, to registered
 * listeners. List results from the category, trend and location loaders are cached by month and
 * card and then forwarded to every SpendInsightsCallbacks. onData decides whether a network reply
 * completes a pending centroid request, which runs LocationClusterTask, or the insights refresh,
 * which reloads stored insights.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.CardListAdapter;
import com.beltera.mcs.spendinsights.adapter.MySpendInsightsPagerAdapter;
import com.beltera.mcs.spendinsights.controller.ClusterSession;
import com.beltera.mcs.spendinsights.controller.InsightLoader;
import com.beltera.mcs.spendinsights.controller.InsightRequestController;
import com.beltera.mcs.spendinsights.controller.SpendInsightsLoaderCallbacks;
import com.beltera.mcs.spendinsights.database.LocationClusterTask;
import com.beltera.mcs.spendinsights.database.SpendInsightsLoadTask;
import com.beltera.mcs.spendinsights.interfaces.DisallowInterceptListener;
import com.beltera.mcs.spendinsights.interfaces.InsightSelectionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsCallback;
import com.beltera.mcs.spendinsights.interfaces.QueryCompletionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCategoryListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsCallback;
import com.beltera.mcs.spendinsights.interfaces.InsightDataListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsCallbacks;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.views.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MySpendActivity extends BaseActivity implements QueryCompletionListener, InsightDataListener,
        InsightSelectionListener, SpendInsightsCallback, SpendCategoryListener {

    /**
     * isAggregated is true exactly when no card is selected, and selectedCard is then null.
     */
    public interface MySpendActivityListener {
        void onInsightsLoaded(boolean isAggregated, OndotCard selectedCard, List<OndotCard> cards,
                              List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights);
    }

    /**
     * Request code for the stored-insights task; LandingScreenActivity uses 2.
     */
    private static final int INSIGHTS_REQUEST = 1;
    /**
     * These loader ids come back as queryType in onQueryComplete and decide which callback method
     * receives the transactions; only the location id goes to onClusterTransactionsLoaded.
     */
    private static final int CATEGORY_LOADER = 101;
    private static final int TREND_LOADER = 104;
    private static final int LOCATION_LOADER = 105;

    /**
     * Set when a fresh request goes out and cleared in onData on its non-cluster branch; while it
     * is true, a reply counts as the insights refresh even if a cluster request is also pending.
     */
    public boolean reloadPending;

    private MySpendViewPager viewPager;
    private final List<MySpendActivityListener> listeners = new ArrayList<>();
    private final List<SpendInsightsCallbacks> callbacks = new ArrayList<>();
    private DisallowInterceptListener disallowInterceptListener;
    private InsightsCallback insightsCallback;
    /**
     * Keys come from monthKey: month 3 and card "A1" give "3:A1", and month 3 for all cards gives
     * "3:" because the selected card id is then empty.
     */
    private final Map<String, List<OndotTransaction>> transactionsByMonth = new HashMap<>();
    private final InsightLoader insightLoader = new InsightLoader();
    private final SpendInsightsLoaderCallbacks cardLoader = new SpendInsightsLoaderCallbacks();
    private SpendInsightsResponseDataList insights = new SpendInsightsResponseDataList();
    /**
     * Null until loader 1 delivers, so listeners notified earlier receive a null card list.
     */
    private List<OndotCard> cards;
    private OndotCard selectedCard;
    private boolean insightsLoaded;
    /**
     * Set just before the centroid request is sent and cleared when onData hands the reply to
     * LocationClusterTask.
     */
    private boolean clusterRequestPending;

    @Override
    public void setupContent() {
        View content = getLayoutInflater().inflate(R.layout.activity_my_spend, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.my_spend_title));

        String selectedType = getIntent().getStringExtra(StringLookup.lookup(2565, ""));
        boolean recentOnly = getIntent().getBooleanExtra(StringLookup.lookup(2145, ""), false);

        viewPager = content.findViewById(R.id.my_spend_view_pager);
        MySpendInsightsPagerAdapter pagerAdapter = new MySpendInsightsPagerAdapter(this, null, this, this, this,
                false, selectedType);
        pagerAdapter.setRecentOnly(recentOnly);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabs = content.findViewById(R.id.my_spend_tabs);
        tabs.setupWithViewPager(viewPager);

        RecyclerView cardList = content.findViewById(R.id.my_spend_card_list);
        cardList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tapping a card selects it; the all-cards label below selects null, which switches
        // listeners to aggregated insights.
        CardListAdapter cardListAdapter = new CardListAdapter(this, this::selectCard);
        cardList.setAdapter(cardListAdapter);
        TextView allCards = content.findViewById(R.id.my_spend_all_cards);
        allCards.setOnClickListener(v -> selectCard(null));

        insightLoader.registerCallback(CATEGORY_LOADER, this);
        cardLoader.attach(this);
        // Stored insights are loaded first so the screen can show data right away; requestInsights
        // then marks reloadPending, so its reply in onData reloads the refreshed stored copy.
        loadStoredInsights();
        requestInsights();
    }

    @Override
    protected void onDestroy() {
        // Cancels loader tasks before the activity is torn down.
        insightLoader.cancelTasks();
        cardLoader.detach();
        super.onDestroy();
    }

    /**
     * Copies the cursor's current row into a column-name-to-string map that keeps column order;
     * BLOB columns map to null instead of being read as strings. The cursor must already be
     * positioned on a row.
     */
    public static Object fromCursor(Cursor cursor, Context context) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            row.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? null : cursor.getString(i));
        }
        return row;
    }

    public MySpendViewPager getViewPager() {
        return viewPager;
    }

    public void setMySpendActivityListener(MySpendActivityListener listener) {
        addListener(listener);
    }

    /**
     * A duplicate or null add does nothing. A new listener added after insights have loaded is
     * sent them on a later main-looper pass, and that replay reaches only this listener.
     */
    public void addListener(MySpendActivityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (insightsLoaded) {
                new Handler(Looper.getMainLooper()).post(() -> notifyInsights(listener));
            }
        }
    }

    /**
     * This and setSpendInsightsCallbacks are both aliases for addCallbacks, so neither replaces
     * earlier callbacks.
     */
    public void setInsightsCallbacks(SpendInsightsCallbacks callback) {
        addCallbacks(callback);
    }

    public void setSpendInsightsCallbacks(SpendInsightsCallbacks callback) {
        addCallbacks(callback);
    }

    public void addCallbacks(SpendInsightsCallbacks callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setDisallowInterceptListener(DisallowInterceptListener listener) {
        this.disallowInterceptListener = listener;
    }

    public void setInsightsCallback(InsightsCallback callback) {
        this.insightsCallback = callback;
    }

    /**
     * Example: month 11 and card "X" give "11:X"; a null cardId gives "11:null", which is a
     * different key from "11:".
     */
    private static String monthKey(int month, String cardId) {
        return month + ":" + cardId;
    }

    public List<OndotTransaction> getCachedTransactions(int month, String cardId) {
        return transactionsByMonth.get(monthKey(month, cardId));
    }

    public void cacheTransactions(int month, String cardId, List<OndotTransaction> transactions) {
        transactionsByMonth.put(monthKey(month, cardId), transactions);
    }

    /**
     * This and the other month-transaction getters and setters below are aliases over the same
     * cache as getCachedTransactions and cacheTransactions.
     */
    public List<OndotTransaction> getTransactionsForMonth(int month, String cardId) {
        return getCachedTransactions(month, cardId);
    }

    public void showMonthTransactions(int month, String cardId, List<OndotTransaction> transactions) {
        cacheTransactions(month, cardId, transactions);
    }

    public List<OndotTransaction> getMonthTransactions(int month, String cardId) {
        return getCachedTransactions(month, cardId);
    }

    public void saveMonthTransactions(int month, String cardId, List<OndotTransaction> transactions) {
        cacheTransactions(month, cardId, transactions);
    }

    /**
     * An empty string is what the all-cards selection passes to the loader, the cluster session
     * and the cache key.
     */
    private String getSelectedCardId() {
        return selectedCard == null ? "" : selectedCard.getcardId();
    }

    /**
     * Stores the selection (null for all cards), tells insightsCallback first and then re-sends
     * insights, so listeners switch between aggregated and per-card views.
     */
    private void selectCard(OndotCard card) {
        selectedCard = card;
        if (insightsCallback != null) {
            insightsCallback.onChanged();
        }
        notifyInsights();
    }

    private void loadStoredInsights() {
        new SpendInsightsLoadTask(INSIGHTS_REQUEST, this).execute(getApplicationContext());
    }

    private void requestInsights() {
        reloadPending = true;
        new InsightRequestController(this, this).requestInsights(new HashMap<>());
    }

    /**
     * Iterates a copy so a listener may register others during its callback.
     */
    private void notifyInsights() {
        for (MySpendActivityListener listener : new ArrayList<>(listeners)) {
            notifyInsights(listener);
        }
    }

    private void notifyInsights(MySpendActivityListener listener) {
        // Nothing is sent before the first response or while finishing, so early selections are
        // delivered only once insights arrive.
        if (!insightsLoaded || isFinishing()) {
            return;
        }
        listener.onInsightsLoaded(selectedCard == null, selectedCard, cards, insights.getPerCardInsights(),
                insights.getAggregatedInsights());
    }

    /**
     * Returns without loading when the insight, its pending data or its transaction id list is
     * null. Otherwise it loads that month's transactions for the selected card, and loaderId
     * decides which flow receives the result.
     */
    private void loadTransactions(int loaderId, MonthlyInsight insight) {
        if (insight == null || insight.getInsights() == null || insight.getInsights().getTransactionIds() == null) {
            return;
        }
        insightLoader.load(loaderId, insight.getInsights().getTransactionIds(), insight.getMonthNumber(),
                getSelectedCardId(), this);
    }

    @Override
    public void onQueryComplete(int queryType, Object result, int requestId, String filterKey) {
        if (result instanceof SpendInsightResponse) {
            insights = ((SpendInsightResponse) result).firstEntryOr(insights);
            insightsLoaded = true;
            notifyInsights();
        } else if (result instanceof List && (queryType == CATEGORY_LOADER || queryType == TREND_LOADER
                || queryType == LOCATION_LOADER)) {
            List<OndotTransaction> transactions = (List<OndotTransaction>) result;
            // The cache uses requestId as the month and filterKey as the card id.
            cacheTransactions(requestId, filterKey, transactions);
            for (SpendInsightsCallbacks callback : new ArrayList<>(callbacks)) {
                if (queryType == LOCATION_LOADER) {
                    // Each callback gets its own copy, so a callback that edits its list changes
                    // neither the cache nor what other callbacks see.
                    callback.onClusterTransactionsLoaded(new ArrayList<>(transactions), requestId, filterKey);
                } else {
                    callback.onTransactionsLoaded(new ArrayList<>(transactions), requestId, filterKey);
                }
            }
        }
    }

    @Override
    public void onDataLoaded(int loaderId, List<?> data) {
        // Only the card loader is handled here; other loader ids are ignored.
        if (loaderId == 1) {
            cards = (List<OndotCard>) data;
            // The adapter is looked up again rather than kept from setupContent; a null adapter
            // skips the update but listeners are still notified.
            CardListAdapter adapter = (CardListAdapter) ((RecyclerView) findViewById(R.id.my_spend_card_list)).getAdapter();
            if (adapter != null) {
                adapter.setCards(cards);
            }
            notifyInsights();
        }
    }

    @Override
    public void onData(Map<String, Object> data) {
        // Example: after requestInsights and requestCentroids both set their flags, the first
        // reply takes the else branch and clears reloadPending, and only the next reply goes to
        // clustering. With only clusterRequestPending set, the reply goes straight to clustering.
        if (clusterRequestPending && !reloadPending) {
            clusterRequestPending = false;
            final ClusterSession session = ClusterSession.getInstance();
            final List<CentroidRequest> requests = session.getRequests();
            // requests is held in a final local so onClusterReady attaches the same list that was
            // handed to the task; a null reply becomes an empty map.
            new LocationClusterTask(requests, data == null ? new HashMap<>() : data, cluster -> onClusterReady(cluster, requests))
                    .execute();
        } else {
            reloadPending = false;
            loadStoredInsights();
        }
    }

    /**
     * Attaches the requests to the finished cluster, stores it in the shared ClusterSession, then
     * gives each callback the cluster along with the session's cluster id and label.
     */
    private void onClusterReady(LocationCluster cluster, List<CentroidRequest> requests) {
        ClusterSession session = ClusterSession.getInstance();
        cluster.setCentroidRequestList(requests);
        session.setCluster(cluster);
        for (SpendInsightsCallbacks callback : new ArrayList<>(callbacks)) {
            callback.onClusterLoaded(cluster, session.getClusterId(), session.getClusterLabel());
        }
    }

    @Override
    public void onMonthSelected(boolean loadTransactions, MonthlyInsight insight) {
        if (loadTransactions) {
            loadTransactions(TREND_LOADER, insight);
        }
    }

    @Override
    public void onNoSpendOverride(boolean loadTransactions, MonthlyInsight monthlyInsight) {
        if (loadTransactions) {
            loadTransactions(CATEGORY_LOADER, monthlyInsight);
        }
    }

    @Override
    public void setSelectAllEnabledOverride(boolean enabled) {
    }

    @Override
    public void onMerchantSelected(MerchantTypeInsight merchantTypeInsight) {
    }

    @Override
    public void requestMonthTransactions(boolean load, MonthlyInsight monthlyInsight) {
        if (load) {
            loadTransactions(LOCATION_LOADER, monthlyInsight);
        }
    }

    @Override
    public void requestCentroids(boolean load, List<CentroidRequest> centroidRequests, int monthNumber) {
        // Calls with load false or with no requests are ignored, so ClusterSession keeps its
        // previous state.
        if (!load || centroidRequests == null || centroidRequests.isEmpty()) {
            return;
        }
        // Records month, selected card and requests in the shared session before sending, since
        // onData later reads the requests back from it.
        ClusterSession.getInstance().init(monthNumber, getSelectedCardId(), centroidRequests);
        List<Map<String, Object>> locations = new ArrayList<>();
        // Each request becomes a map of id, city, postal code, state and country, and all of them
        // are sent together under "locations".
        for (CentroidRequest request : centroidRequests) {
            Map<String, Object> location = new HashMap<>();
            location.put("id", request.getId());
            location.put("city", request.getCity());
            location.put("postalCode", request.getPostalCode());
            location.put("state", request.getState());
            location.put("country", request.getCountry());
            locations.add(location);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("locations", locations);
        // Must be set before the request is sent so the reply in onData is routed to clustering.
        clusterRequestPending = true;
        new InsightRequestController(this, this).handleAction(null, params);
    }
}
