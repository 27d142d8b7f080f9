/*
 * Shows a bar chart of monthly spend above an expandable list of transactions grouped by month,
 * and keeps the two in step. The host activity registers the fragment in onAttach and later pushes
 * insights to onInsightsLoaded. That method builds graph data, draws the chart, picks a selected
 * month and fills the adapter with month headers holding either cached transactions or shimmer
 * placeholders. onTransactionsLoaded later replaces the selected month's rows with filtered,
 * date-sorted transactions. A bar tap (onMonthSelected) and a group tap (onGroupClick) both update
 * the shared selectedInsight, the list title, the negative-spend view, the outer listener and the
 * stored transaction ids. onCreateView must run before insights arrive, because it creates the
 * views, adapter and chart builder those callbacks use.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ondot.graph.myspend.charts.BarChart;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.SpendTransactionAdapter;
import com.beltera.mcs.spendinsights.interfaces.InsightSelectionListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.spendinsights.utils.SpendSessionUtils;
import com.beltera.mcs.spendinsights.utils.TrendMySpendGraphBuilder;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements InsightSelectionListener because configureChartBuilder passes this fragment to the
 * chart builder, which reports bar selections back through onMonthSelected.
 */
public class MySpendTrendFragment extends ExpandableTransactionFragment implements InsightSelectionListener {

    private BarChart barChart;
    private TrendMySpendGraphBuilder chartBuilder;
    private LinearLayout alphaDimView;
    private TextView noTransactionErrorLabel;
    private ShimmerFrameLayout shimmerView;
    private TextView latestTransactionHeaderLabel;
    /**
     * Replaced on each onInsightsLoaded that takes a branch; a value set through init survives
     * only when neither branch runs.
     */
    private TrendGraphData trendData;
    /**
     * The one month selection shared by the chart, the list title and onTransactionsLoaded, which
     * ignores data for any other month.
     */
    private MonthlyInsight selectedInsight;
    /**
     * Set in onInsightsLoaded and read when asking the host for cached transactions and when
     * updating the negative-spend view.
     */
    private String cardId;
    private String currencySymbol;
    /**
     * Read by bindViews, so it has to be set through init before onCreateView; it hides the list
     * and turns off automatic group expansion.
     */
    private boolean compactMode = false;
    /**
     * Only read here, as the chart's animation flag.
     */
    private boolean showSummary = true;
    /**
     * Outer listener given through init; distinct from the chart builder's listener, which is this
     * fragment.
     */
    private InsightSelectionListener listener;
    /**
     * Copied from the host in onAttach; the first onInsightsLoaded clears it and starts the
     * shimmer.
     */
    private boolean reloadPending = false;
    private NegativeSpendManager negativeSpendManager;
    private View negativeSpendInfoView;

    /**
     * Stores the ids of every header whose month number matches, ignoring year, so with two
     * matches the last in HashMap iteration wins. A null insight or map ends in a swallowed
     * NullPointerException.
     */
    private void selectHeadersForMonth(MonthlyInsight selectedInsight) {
        try {
            for (Map.Entry<?, ?> entry : adapter.getTransactionMap().entrySet()) {
                Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> pair = (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>) entry;
                if (pair.getKey().getMonth() == selectedInsight.getMonthNumber()) {
                    storeTransactionIds(pair.getKey());
                }
            }
        } catch (NullPointerException ex) {
            // No-op
        }
    }

    /**
     * Example with current month 3 of year Y: insight 5/Y gives the latest label (first branch);
     * 2/Y+1 gives it too (second branch); 2/Y and 5/Y-1 both fall through to the plain label. A
     * null insight also takes the plain label and is still passed to the negative-spend update.
     */
    private void updateListTitle(MonthlyInsight selectedInsight) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so +1 puts it on the same 1 to 12 scale that
            // renderTrendGraph also compares with getMonthNumber.
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = Calendar.getInstance().get(Calendar.YEAR);
            if (selectedInsight != null && selectedInsight.getMonthNumber() >= month && selectedInsight.getYear() >= year) {
                latestTransactionHeaderLabel.setText(getAppContext().getResources().getString(R.string.latest_transactions));
            } else if (selectedInsight != null && selectedInsight.getMonthNumber() < month && selectedInsight.getYear() > year) {
                latestTransactionHeaderLabel.setText(getAppContext().getResources().getString(R.string.latest_transactions));
            } else {
                latestTransactionHeaderLabel.setText(getAppContext().getResources().getString(R.string.transactions));
            }
            refreshNegativeSpend(selectedInsight);
        } catch (NullPointerException ex) {
            // No-op
        }
    }

    /**
     * negativeSpendManager exists only after bindViews; a call before that throws
     * NullPointerException, which updateListTitle swallows.
     */
    private void refreshNegativeSpend(MonthlyInsight selectedInsight) {
        this.negativeSpendManager.update(getContext(), NegativeSpendManager.SpendType.TREND, selectedInsight, cardId);
    }

    /**
     * Returns this so it can be chained right after construction.
     */
    public MySpendTrendFragment init(TrendGraphData trendData, InsightSelectionListener listener, boolean compactMode) {
        this.trendData = trendData;
        this.listener = listener;
        this.compactMode = compactMode;
        return this;
    }

    /**
     * A selection that did not come from a bar tap is forwarded with false. A bar tap goes through
     * notifyListener, which sets the flag from the cache state. The title is updated before the
     * ids are stored and the group expanded.
     */
    @Override
    public void onMonthSelected(boolean isByClickingGraphBar, MonthlyInsight insight) {
        try {
            selectedInsight = insight;
            updateListTitle(selectedInsight);
            if (this.listener != null) {
                if (!isByClickingGraphBar) {
                    this.listener.onMonthSelected(false, insight);
                } else {
                    notifyListener(insight);
                }
            }
            selectHeadersForMonth(selectedInsight);
            expandMatchingGroup(insight);
        } catch (NullPointerException ex) {
            // No-op
        }
    }

    /**
     * Runs once from onCreateView after bindViews, because the builder needs barChart. Data starts
     * as null and renderTrendGraph supplies it later. requireActivity throws if the fragment is
     * not attached.
     */
    private void configureChartBuilder() {
        chartBuilder = new TrendMySpendGraphBuilder(getActivity())
                .setChart(barChart)
                .setGraphData(null)
                .setListener(this)
                .setTitle(currencySymbol)
                .setPositiveHighlight(ContextCompat.getColor(requireActivity(), R.color.color_trend_graph_secondary), ContextCompat.getColor(requireActivity(), R.color.color_trend_graph_primary))
                .setNegativeHighlight(ContextCompat.getColor(requireActivity(), R.color.color_neg_trend_graph_secondary), ContextCompat.getColor(requireActivity(), R.color.color_neg_trend_graph_primary))
                .setXMin(ContextCompat.getColor(requireActivity(), R.color.color_primary_button_background))
                .setXMax(ContextCompat.getColor(requireActivity(), R.color.color_primary_button_text))
                .setXLabelCount(ContextCompat.getColor(requireActivity(), R.color.color_primary_button_background))
                .setXGranularity(ContextCompat.getColor(requireActivity(), R.color.color_proceed_button_background))
                .setXOffset(ContextCompat.getColor(requireActivity(), R.color.color_primary_button_text))
                .setAnimated(showSummary)
                .configureChart();
    }

    /**
     * The adapter must be created before attachGroupListeners and before anything reads it.
     * applyDimension turns dp into pixels by screen density, e.g. 240dp at density 2.0 gives
     * 480px.
     */
    private void bindViews(View fragmentView) {
        barChart = fragmentView.findViewById(R.id.bar_chart);
        emptyView = fragmentView.findViewById(R.id.no_latest_transaction_lb);
        noTransactionErrorLabel = fragmentView.findViewById(R.id.no_transaction_error_lb);
        expandableListView = fragmentView.findViewById(R.id.category_transaction_list);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        alphaDimView = fragmentView.findViewById(R.id.ll_alpha_dim_view);
        shimmerView = fragmentView.findViewById(R.id.shimmer_view_spend_trend);
        RelativeLayout mainLayout = fragmentView.findViewById(R.id.fragment_trend_rlyt_list_container);
        latestTransactionHeaderLabel = fragmentView.findViewById(R.id.latest_transaction_header_lb);
        expandableListView.setScrollContainer(false);
        setupAdapter();
        attachGroupListeners();
        // On the landing screen or in compact mode only the graph is shown, with the shorter 240dp
        // container.
        if (isLandingScreen() || compactMode) {
            mainLayout.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.latest_transaction_header_lb).setVisibility(View.GONE);
            RelativeLayout layout = fragmentView.findViewById(R.id.graph_container);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.latest_transaction_header_lb).setVisibility(View.VISIBLE);
            RelativeLayout layout = fragmentView.findViewById(R.id.graph_container);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 305, getResources().getDisplayMetrics());
        }
        // The manager is tied to this info view and updated on every title change.
        negativeSpendInfoView = fragmentView.findViewById(R.id.id_negative_spend_when_info);
        negativeSpendManager = new NegativeSpendManager(negativeSpendInfoView);
    }

    public MonthlyInsight getSelectedInsight() {
        return selectedInsight;
    }

    /**
     * Returns null when the host is not MySpendActivity, the insight is null, or a
     * NullPointerException is swallowed.
     */
    private List<OndotTransaction> getTransactionsForInsight(MonthlyInsight insight) {
        try {
            return loadTransactions(insight, cardId);
        } catch (NullPointerException ex) {
            // No-op
        }
        return null;
    }

    private void hideShimmer() {
        try {
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
        } catch (NullPointerException ex) {
            // No-op
        }
    }

    /**
     * Does nothing for null or empty insight lists. A default-valued first insight switches the
     * whole graph to the dimmed empty state; otherwise the overlay and error label are hidden
     * again. The builder gets data and axes before a month is selected.
     */
    private void renderTrendGraph(TrendGraphData trendData) {
        try {
            if (trendData != null && trendData.getMonthlyInsights() != null && !trendData.getMonthlyInsights().isEmpty()) {

                if (trendData.getMonthlyInsights().get(0).isDefaultValue()) {
                    alphaDimView.setVisibility(View.VISIBLE);
                    noTransactionErrorLabel.setVisibility(View.VISIBLE);
                    showEmptyState();
                } else {
                    noTransactionErrorLabel.setVisibility(View.GONE);
                    alphaDimView.setVisibility(View.GONE);
                }
                chartBuilder
                        .setGraphData(trendData)
                        .setTitle(currencySymbol)
                        .configureXAxis()
                        .configureLeftAxis()
                        .build();

                // Picks the insight for the current calendar month. If two years share that month
                // number, the later one in the list wins.
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                selectedInsight = null;
                for (MonthlyInsight insight : trendData.getMonthlyInsights()) {
                    if (insight.getMonthNumber() == currentMonth) {
                        selectedInsight = insight;
                    }
                }

                // With no current-month insight, the last insight in the list is selected, e.g.
                // with months 7 to 12 shown in month 2, month 12 is chosen.
                if (selectedInsight == null) {
                    selectedInsight = trendData.getMonthlyInsights().get(trendData.getMonthlyInsights().size() - 1);
                }
                updateListTitle(selectedInsight);
                // Highlights the chosen bar by its month label, so the chart and the list title
                // show the same month.
                chartBuilder.selectLabel(selectedInsight.getMonth());
                if (selectedInsight.getMonth() != null && selectedInsight.getYear() != null) {

                    // The accessibility description names the selected month and year; when either
                    // is missing a fixed description is used.
                    barChart.setContentDescription(new StringBuilder().append(StringDecoder.decode("", 1397 / 228))
                            .append(selectedInsight.getMonth()).append(" ").append(selectedInsight.getYear())
                            .append(StringDecoder.decode("", 14 - 53))
                            .toString());
                } else {
                    barChart.setContentDescription(StringDecoder.decode("", 29 * 61));
                }
            }
        } catch (NullPointerException ex) {
            // No-op
        }
    }

    /**
     * A local-only load shows totals across cards, with currency from the first card in the list.
     * Otherwise, when a card is given, that card's insights are shown. With neither, trendData
     * keeps its earlier value, which must be non-null by the adapter call below.
     */
    @Override
    public void onInsightsLoaded(boolean fromLocalOnly, OndotCard ondotCard, List<OndotCard> pOndotCard, List<PerCardInsight> perCardInsights, AggregatedInsights mAggregatedInsights) {

        if (this.reloadPending) {
            this.reloadPending = false;
            showShimmer();
        }

        if (fromLocalOnly) {
            if (pOndotCard != null && !pOndotCard.isEmpty()) {
                currencySymbol = pOndotCard.get(0).getCurrencySymbol();
            }
            // The aggregated view uses a fixed card key rather than a real card id.
            cardId = StringDecoder.decode("", -90);
            trendData = SpendInsightUtils.buildTrendGraphData(
                    mAggregatedInsights);
            renderTrendGraph(trendData);
        } else if (ondotCard != null) {
            cardId = ondotCard.getcardId();
            currencySymbol = ondotCard.getCurrencySymbol();
            trendData = SpendInsightUtils.buildCardTrendGraphData(
                    SpendInsightUtils.parseIntSafe(ondotCard.getcardId()),
                    perCardInsights);
            renderTrendGraph(trendData);
        }

        // The adapter gets a fresh header map, then every group is collapsed so no earlier
        // expansion carries over to the new data.
        adapter.setData(buildHeaderMap(ondotCard, trendData.getMonthlyInsights()), reloadPending);
        for (int i = 0; i < adapter.getTransactionMap().entrySet().size(); i++) {
            expandableListView.collapseGroup(i);
        }
        updateListHeight();
        hideShimmer();
    }

    /*
     * Organizes transaction data into a map containing monthly summaries and associated transactions.
     * Loops through the given monthly insights to:
     * - Track the earliest and latest months and years
     * - Build a MySpendTransactionHeader for each eligible month
     * - Add related transactions from the activity if available, otherwise fallback to shimmer placeholders
    */
    private Map<MySpendTransactionHeader, List<OndotTransaction>> buildHeaderMap(OndotCard ondotCard, List<MonthlyInsight> monthlyInsights) {
        // Each month that passes the filter adds one header keyed into a HashMap.
        int minYear = Integer.MAX_VALUE;
        int maxYear = -1;
        int minMonth = Integer.MAX_VALUE;
        Map<MySpendTransactionHeader, List<OndotTransaction>> transactionMap = new HashMap<>();
        if (monthlyInsights != null) {
            for (MonthlyInsight monthlyInsight : monthlyInsights) {
                // Only non-future months with at least one transaction get a header.
                if (monthlyInsight != null
                        && monthlyInsight.getInsights() != null
                        && monthlyInsight.getInsights().getNumberOfTransactions() > 0
                        && !monthlyInsight.isFutureMonth()) {

                    if (minMonth >= monthlyInsight.getMonthNumber()) {
                        minMonth = monthlyInsight.getMonthNumber();
                    }
                    if (minYear >= monthlyInsight.getYear()) {
                        minYear = monthlyInsight.getYear();
                    }
                    if (maxYear <= monthlyInsight.getYear()) {
                        maxYear = monthlyInsight.getYear();
                    }

                    List<OndotTransaction> list = new ArrayList<>();
                    MySpendTransactionHeader mySpendMonthlySpendBinding = new MySpendTransactionHeader(true, monthlyInsight.getMonth());
                    mySpendMonthlySpendBinding.setMonthName(SpendInsightUtils.formatMonth(monthlyInsight.getMonthNumber(), StringDecoder.decode("", 88)));
                    mySpendMonthlySpendBinding.setMonth(monthlyInsight.getMonthNumber());
                    mySpendMonthlySpendBinding.setYear(monthlyInsight.getYear());
                    mySpendMonthlySpendBinding.setTotalSpend(monthlyInsight.getInsights().getTotalSpend());

                    // Ids are stored as strings without duplicates, e.g. 7, 7, 9 becomes "7", "9".
                    for (Long record : monthlyInsight.getInsights().getTransactionIds()) {
                        if (!mySpendMonthlySpendBinding.getTransactionIds().contains(String.valueOf(record))) {
                            mySpendMonthlySpendBinding.getTransactionIds().add(String.valueOf(record));
                        }
                    }
                    mySpendMonthlySpendBinding.setNumberOfTransaction(SpendInsightUtils.getTransactionCountText(monthlyInsight.getInsights().getNumberOfTransactions(), getContext()));
                    // With no ids the header gets one shimmer row. When the host has cached
                    // transactions they are used; otherwise placeholders are added, one per id up
                    // to ten (the loop breaks after index 9). So 25 ids give 10 placeholders and 3
                    // ids give 3.
                    if (mySpendMonthlySpendBinding.getTransactionIds().isEmpty()) {
                        list.add(adapter.createShimmerTransaction());
                    } else if (ondotCard == null) {
                        // The aggregated view asks the host by a fixed key instead of a card id.
                        if (loadTransactions(monthlyInsight, StringDecoder.decode("", 665)) != null) {
                            list = loadTransactions(monthlyInsight, StringDecoder.decode("", 155));
                        } else {
                            for (int j = 0; j < mySpendMonthlySpendBinding.getTransactionIds().size(); j++) {
                                list.add(adapter.createShimmerTransaction());
                                if (j == 9) {
                                    break;
                                }
                            }
                        }
                    } else {
                        // The card view asks for the given card's cached transactions and falls
                        // back to placeholders as above.
                        if (loadTransactions(monthlyInsight, ondotCard.getcardId()) != null) {
                            list = loadTransactions(monthlyInsight, ondotCard.getcardId());
                        } else {
                            for (int j = 0; j < mySpendMonthlySpendBinding.getTransactionIds().size(); j++) {
                                list.add(adapter.createShimmerTransaction());
                                if (j == 9) {
                                    break;
                                }
                            }
                        }
                    }
                    transactionMap.put(mySpendMonthlySpendBinding, list);
                }
            }
        }
        return transactionMap;
    }

    /**
     * Acts only on a non-empty list for the selected month, and only when that month has a
     * non-zero transaction count.
     */
    @Override
    public void onTransactionsLoaded(List<OndotTransaction> transactions, int month, String currencySymbol) {
        if (getSelectedInsight() != null
                && getSelectedInsight().getMonthNumber() == month
                && getSelectedInsight().getInsights().getNumberOfTransactions() != 0) {
            if (transactions != null && !transactions.isEmpty()) {
                List<OndotTransaction> transactionFromDb = getTransactionsForInsight(getSelectedInsight());
                // When the cache already holds the full month (its size equals the count) and the
                // incoming list differs in size, the incoming list is dropped, e.g. count 12,
                // cache 12, incoming 10 is ignored.
                if (transactionFromDb != null
                        && transactionFromDb.size() == getSelectedInsight().getInsights().getNumberOfTransactions()
                        && transactions.size() != transactionFromDb.size()) {
                    return;
                }
                Map<MySpendTransactionHeader, List<OndotTransaction>> transactionMap = new HashMap<>();
                if (transactions.isEmpty() && month > 0 && month <= 12 && findHeaderForMonth(month) != null) {
                    transactionMap.put(findHeaderForMonth(month), new ArrayList<>());
                } else if (findHeaderForMonth(month) != null) {
                    MySpendTransactionHeader activeHeader = findHeaderForMonth(month);
                    if (activeHeader != null && activeHeader.getTransactionIds() != null && !activeHeader.getTransactionIds().isEmpty()) {
                        List<OndotTransaction> filteredList = new ArrayList<>();
                        // Matches incoming transactions to the header's ids and removes matched
                        // ones after each id, so later ids scan a shorter list. The result is then
                        // sorted newest first, so id order is not kept.
                        for (String transactionId : activeHeader.getTransactionIds()) {
                            for (OndotTransaction transaction : transactions) {
                                if (transaction.getTransactionId().equals(transactionId)) {
                                    filteredList.add(transaction);
                                }
                            }
                            transactions.removeAll(filteredList);
                        }
                        SpendInsightUtils.sortTransactionsByDateDesc(filteredList);
                        transactionMap.put(activeHeader, filteredList);
                    }
                }
                // The map holds at most one month here; MySpendActivity hosts also get the month's
                // list.
                for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : transactionMap.entrySet()) {
                    if (getActivity() instanceof MySpendActivity) {
                        ((MySpendActivity) getActivity()).showMonthTransactions(entry.getKey().getMonth(), currencySymbol, entry.getValue());
                    }
                }
                // Merges into the adapter's existing map, then resizes the list and stops the
                // shimmer.
                adapter.addData(transactionMap);
                updateListHeight();
                hideShimmer();
            }
        }
    }

    /**
     * Returns the first header with this month number in HashMap iteration order, ignoring year,
     * or null.
     */
    private MySpendTransactionHeader findHeaderForMonth(int month) {
        for (Map.Entry<?, ?> entry : adapter.getTransactionMap().entrySet()) {
            Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> pair = (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>) entry;
            if (pair.getKey().getMonth() == month) {
                return pair.getKey();
            }
        }
        return null;
    }

    /**
     * Keeps the transaction ids of the given header.
     */
    private void storeTransactionIds(MySpendTransactionHeader filter) {
        // Keeps a reference to the header's own list, not a copy; a null header or id list leaves
        // the earlier ids in place.
        if (filter != null && filter.getTransactionIds() != null) {
            this.transactionIds = filter.getTransactionIds();
        }
    }

    /**
     * With cached records the flag is true when their count differs from the insight's id count,
     * e.g. 4 cached and 6 ids gives true. Without a cache it is true only when the insight has ids
     * and a positive count. A null insight gives false.
     */
    private void notifyListener(MonthlyInsight insight) {
        List<OndotTransaction> records = getTransactionsForInsight(insight);
        if (listener == null) {
            return;
        }
        if (records != null) {
            listener.onMonthSelected(records.size() == insight.getInsights().getTransactionIds().size() ? false : true, insight);
        } else {
            listener.onMonthSelected(insight != null
                    && insight.getInsights() != null
                    && insight.getInsights().getTransactionIds() != null
                    &&
                    insight.getInsights().getNumberOfTransactions() > 0, insight);
        }
    }

    /**
     * Only a MySpendActivity host supplies cached transactions; any other host gets null.
     */
    private List<OndotTransaction> loadTransactions(MonthlyInsight insight, String cardId) {
        if (getActivity() instanceof MySpendActivity && insight != null) {
            return ((MySpendActivity) getActivity()).getTransactionsForMonth(
                    insight.getMonthNumber(),
                    cardId
            );
        }

        return null;
    }

    /**
     * Automatically expands the corresponding group in the expandable list
     * when a new insight or month is selected.
     * <p>
     * This ensures that selecting a month on the chart also focuses the
     * respective transaction list section.
     *
     * @param selected The currently selected monthly insight.
     */
    private void expandMatchingGroup(MonthlyInsight selected) {
        // Returns early in compact mode and on the landing screen, where the list is hidden.
        if (adapter.getTransactionMap() == null || selected == null || compactMode || isLandingScreen())
            return;
        // The group position is the entry's place in the map's iteration order. Months match by
        // formatted name, case-insensitively, so a month shown in two years expands the first one
        // reached.
        int i = 0;
        for (Object o : adapter.getTransactionMap().entrySet()) {
            Map.Entry pair = (Map.Entry) o;
            MySpendTransactionHeader filter = (MySpendTransactionHeader) pair.getKey();
            if (SpendInsightUtils.formatMonth(selected.getMonthNumber(), StringDecoder.decode("", 49 * 25)).equalsIgnoreCase(filter.getMonthName())) {
                expandableListView.expandGroup(i);
                storeTransactionIds(filter);
                break;
            }
            i++;
        }
    }

    private boolean isLandingScreen() {
        try {
            // The catch returns false if the check throws.
            return getActivity() instanceof LandingScreenActivity;
        } catch (NullPointerException ex) {
            // No-op
        }
        return false;
    }

    /**
     * A MySpendActivity registers the fragment as both listener and callbacks; a
     * LandingScreenActivity registers it only as callbacks. Both pass on their pending-reload
     * flag.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            if (getActivity() instanceof MySpendActivity) {
                MySpendActivity mySpendActivity = (MySpendActivity) getActivity();
                reloadPending = mySpendActivity.reloadPending;
                mySpendActivity.addListener(this);
                mySpendActivity.addCallbacks(this);
            } else if (getActivity() instanceof LandingScreenActivity) {
                LandingScreenActivity landingScreenActivity = (LandingScreenActivity) getActivity();
                reloadPending = landingScreenActivity.reloadPending;
                landingScreenActivity.addCallbacks(this);
            }
        }
    }

    /**
     * Sets up the expandable list adapter
     * and assigns it to the expandable list view.
     */
    private void setupAdapter() {
        // Starts with an empty map; onInsightsLoaded fills it.
        adapter = new SpendTransactionAdapter(getActivity(), new HashMap<>(), true, false);
        expandableListView.setAdapter(adapter);
    }

    /**
     * Displays the empty-state UI when no transactions are available.
     */
    private void showEmptyState() {
        alphaDimView.setVisibility(View.VISIBLE);
        noTransactionErrorLabel.setVisibility(View.VISIBLE);
    }

    private void showShimmer() {
        try {
            shimmerView.setVisibility(View.VISIBLE);
            shimmerView.startShimmer();
        } catch (NullPointerException ex) {
            // No-op
        }
    }

    // region fragment lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the session card and transaction ids, and sets the default currency until
        // insights arrive. bindViews must come before configureChartBuilder.
        View fragmentView = inflater.inflate(R.layout.fragment_myspend_trend, container, false);
        SpendSessionUtils.setSessionCardId("");
        SpendSessionUtils.setSessionTransactionIds(null);
        transactionIds = new ArrayList<>();
        currencySymbol = getString(R.string.default_currency);
        bindViews(fragmentView);
        configureChartBuilder();
        return fragmentView;
    }
    // endregion

    @Override
    public boolean onGroupClick(ExpandableListView listView, View clickedView, int groupPosition, long id) {
        // Acts only when a group is about to expand. The row's tag holds its header.
        if (!listView.isGroupExpanded(groupPosition)) {
            MySpendTransactionHeader filter = (MySpendTransactionHeader) clickedView.getTag();
            chartBuilder.selectLabel(filter.getMonthName());
            try {
                // The bar index counts back from the group count, e.g. 6 groups with position 0
                // highlights bar 4. A failure is logged and does not stop the selection.
                barChart.highlightBarAt((adapter.getGroupCount() - groupPosition) - 2);
            } catch (Exception e) {
                logger.logDebug(StringDecoder.decode("", 31 + 57), e.getMessage());
            }
            selectedInsight = chartBuilder.findInsight(filter.getMonthName());
            updateListTitle(selectedInsight);
            notifyListener(selectedInsight);
            storeTransactionIds(filter);
        }
        // Returning false lets the list carry out its normal expand and collapse.
        return false;
    }
}
