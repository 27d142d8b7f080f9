/*
 * Drives the app's landing screen. Setup first checks a logout flag on the launching intent and,
 * when it is set, signs the user out and restarts the landing page; otherwise it builds the title
 * bar, drawer toggle, an insights pager in landing mode and a summary container. Each resume
 * starts SpendInsightsLoadTask, whose SpendInsightResponse arrives in onQueryComplete and is
 * pushed as aggregated data to the landing listener, other listeners and registered fragments.
 * Account, card and click-to-call lists arrive through onDataLoaded by loader id, and each
 * delivery rebuilds the clickable summary of cards and accounts.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.spendinsights.adapter.MySpendInsightsPagerAdapter;
import com.beltera.mcs.spendinsights.adapter.SummaryHeaderEntry;
import com.beltera.mcs.spendinsights.adapter.SummaryListAdapter;
import com.beltera.mcs.spendinsights.adapter.SummaryRowEntry;
import com.beltera.mcs.spendinsights.controller.SpendInsightsLoaderCallbacks;
import com.beltera.mcs.spendinsights.database.SpendInsightsLoadTask;
import com.beltera.mcs.spendinsights.interfaces.LandingInsightListener;
import com.beltera.mcs.spendinsights.interfaces.QueryCompletionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCategoryListener;
import com.beltera.mcs.spendinsights.interfaces.InsightDataListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsCallbacks;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.fragment.BaseMcsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LandingScreenActivity extends BaseActivity implements InsightDataListener, QueryCompletionListener,
        SpendCategoryListener {

    /**
     * Request code for this screen's SpendInsightsLoadTask; MySpendActivity uses 1 for its own.
     */
    private static final int INSIGHTS_REQUEST = 2;

    /**
     * Public flag written only by setSelectAllEnabledOverride; it starts true until that callback
     * says otherwise.
     */
    public boolean shouldSelectAll = true;
    /**
     * Set true when onResume starts a reload and cleared when a SpendInsightResponse arrives in
     * onQueryComplete.
     */
    public boolean reloadPending;

    private final SpendInsightsLoaderCallbacks summaryLoader = new SpendInsightsLoaderCallbacks();
    /**
     * The listener, callback and fragment lists are kept free of duplicates by their add methods,
     * so each object is held at most once per list.
     */
    private final List<MySpendActivity.MySpendActivityListener> listeners = new ArrayList<>();
    private final List<SpendInsightsCallbacks> callbacks = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private LandingInsightListener landingInsightListener;
    private LinearLayout summaryContainer;
    private View content;
    private List<OndotCard> cards = new ArrayList<>();
    private List<OndotAccount> accounts = new ArrayList<>();
    private List<ClickToCallModel> clickToCallNumbers = new ArrayList<>();
    /**
     * Starts as an empty entry so notifyInsights never dereferences null; firstEntryOr keeps this
     * value when a response has no usable entry.
     */
    private SpendInsightsResponseDataList insights = new SpendInsightsResponseDataList();
    /**
     * Gates every notification: listeners registered before the first response are called only
     * after it arrives.
     */
    private boolean insightsLoaded;

    @Override
    public void setupContent() {
        // An int extra equal to 1 means log out instead of building the screen; the return skips
        // all layout work, so no field set below is initialised.
        if (getIntent().getIntExtra(StringLookup.lookup(1911, ""), 0) == 1) {
            logout();
            return;
        }
        content = getLayoutInflater().inflate(R.layout.activity_landing_screen, null);
        replaceContent(content);
        configureTitleBar(true, true, true, getString(R.string.app_appName_value));
        backImage.setImageResource(R.drawable.sub_menu);
        backImage.setOnClickListener(v -> toggleDrawer());
        summaryContainer = content.findViewById(R.id.landing_summary_container);

        MySpendViewPager insightsPager = content.findViewById(R.id.landing_insights_pager);
        insightsPager.setAdapter(new MySpendInsightsPagerAdapter(this, null, null, null, this, true, null));

        summaryLoader.attach(this);
    }

    /**
     * Clears the user model and non-persistent preferences and marks the application inactive. It
     * then restarts the landing page in a fresh task carrying this intent's extras minus the
     * logout flag, finishes this activity, and sends one action with an empty parameter map
     * through a new ApiResponseController.
     */
    private void logout() {
        Intent intent = getIntent();
        MCSUserModel.getSharedInstance(this).resetValues();
        BaseMcsFragment.clearOndotNonPerisitentPref(this);
        MCSApplicationInstance.setActive(false);
        Intent landingPage = new Intent(this, LandingPageActivity.class);
        landingPage.putExtras(intent);
        landingPage.removeExtra(StringLookup.lookup(1911, ""));
        // NEW_TASK together with CLEAR_TASK empties the current task, so Back cannot return to
        // signed-in screens.
        landingPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(landingPage);
        finish();
        controller = new ApiResponseController(this, this);
        controller.handleAction(StringLookup.lookup(6, ""), new HashMap<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marked before the task starts; onQueryComplete clears it when the stored response is
        // delivered.
        reloadPending = true;
        // Runs on every resume, so returning to this screen always reloads stored insights.
        new SpendInsightsLoadTask(INSIGHTS_REQUEST, this).execute(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        summaryLoader.detach();
        super.onDestroy();
    }

    public void setMySpendActivityListener(MySpendActivity.MySpendActivityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * When insights are already loaded, notification is posted to the main looper instead of being
     * called inline, so it runs after the caller returns. That pass notifies every registered
     * party, not only this new listener.
     */
    public void setLandingInsightListener(LandingInsightListener listener) {
        this.landingInsightListener = listener;
        if (insightsLoaded) {
            new Handler(Looper.getMainLooper()).post(this::notifyInsights);
        }
    }

    public void addCallbacks(SpendInsightsCallbacks callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Unlike the other add methods there is no null check, so a null fragment can be stored once;
     * notifyInsights skips it because instanceof is false for null.
     */
    public void registerFragment(Fragment fragment) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    /**
     * Hides the view tagged with label; it does nothing before setupContent has built content, or
     * when no view carries that tag.
     */
    public void onItemsCleared(String label) {
        View section = content == null ? null : content.findViewWithTag(label);
        if (section != null) {
            section.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the same aggregated payload, with isAggregated true and no selected card, first to the
     * landing listener, then to other listeners, then to registered fragments that implement the
     * listener interface but are not in listeners. It returns early before the first response or
     * while the activity is finishing.
     */
    private void notifyInsights() {
        if (!insightsLoaded || isFinishing()) {
            return;
        }
        if (landingInsightListener != null) {
            landingInsightListener.onInsightsLoaded(true, null, cards, insights.getPerCardInsights(),
                    insights.getAggregatedInsights());
        }
        // Iterating a copy lets a callback register more listeners without a
        // ConcurrentModificationException; the landing listener is skipped here because it was
        // already called above.
        for (MySpendActivity.MySpendActivityListener listener : new ArrayList<>(listeners)) {
            if (listener != landingInsightListener) {
                listener.onInsightsLoaded(true, null, cards, insights.getPerCardInsights(),
                        insights.getAggregatedInsights());
            }
        }
        for (Fragment fragment : new ArrayList<>(fragments)) {
            // The contains check keeps a fragment that also registered as a listener from being
            // called a second time in the same pass.
            if (fragment instanceof MySpendActivity.MySpendActivityListener && !listeners.contains(fragment)) {
                ((MySpendActivity.MySpendActivityListener) fragment).onInsightsLoaded(true, null, cards,
                        insights.getPerCardInsights(), insights.getAggregatedInsights());
            }
        }
    }

    @Override
    public void onQueryComplete(int queryType, Object result, int requestId, String filterKey) {
        if (result instanceof SpendInsightResponse) {
            // Keeps the previous insights when the response has no usable first entry; the
            // activity still counts as loaded.
            insights = ((SpendInsightResponse) result).firstEntryOr(insights);
            insightsLoaded = true;
            reloadPending = false;
            notifyInsights();
        }
    }

    @Override
    public void onDataLoaded(int loaderId, List<?> data) {
        if (loaderId == 0) {
            accounts = (List<OndotAccount>) data;
        } else if (loaderId == 1) {
            cards = (List<OndotCard>) data;
            notifyInsights();
        } else if (loaderId == 3) {
            clickToCallNumbers = (List<ClickToCallModel>) data;
        }
        // The whole summary is rebuilt on every delivery, so each section appears as soon as its
        // list arrives.
        showSummary();
    }

    /**
     * Builds a header followed by rows for cards, then for accounts, and leaves out a section
     * whose list is empty. Each entry is rendered through the adapter straight into the
     * LinearLayout. Rows receive the click-to-call list current at build time, so rows built
     * before loader 3 delivers hold the empty list until the next rebuild.
     */
    private void showSummary() {
        List<SummaryListAdapter.SummaryEntry> entries = new ArrayList<>();
        if (!cards.isEmpty()) {
            entries.add(new SummaryHeaderEntry(getString(R.string.landing_cards_header), this));
            for (OndotCard card : cards) {
                SummaryRowEntry row = new SummaryRowEntry(this, true, clickToCallNumbers, null);
                row.setCard(card);
                entries.add(row);
            }
        }
        if (!accounts.isEmpty()) {
            entries.add(new SummaryHeaderEntry(getString(R.string.landing_accounts_header), this));
            for (OndotAccount account : accounts) {
                SummaryRowEntry row = new SummaryRowEntry(this, false, clickToCallNumbers, null);
                row.setAccount(account);
                entries.add(row);
            }
        }
        SummaryListAdapter adapter = new SummaryListAdapter(entries);
        // Clearing first prevents stacked duplicates, since this runs once per loader delivery.
        summaryContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView asks for a new view each time; a plain LinearLayout does no
            // recycling.
            View row = adapter.getView(i, null, summaryContainer);
            Object entry = adapter.getItem(i);
            // Only card rows get a click handler; headers and account rows stay inert.
            if (entry instanceof SummaryRowEntry && ((SummaryRowEntry) entry).isCard()) {
                OndotCard card = ((SummaryRowEntry) entry).getCard();
                // card is a fresh local in each iteration, so every row opens its own card.
                row.setOnClickListener(v -> openCard(card));
            }
            summaryContainer.addView(row);
        }
    }

    private void openCard(OndotCard card) {
        Intent intent = new Intent(this, CardDetailFragmentActivity.class);
        // The card id travels as an extra under a looked-up key, which the detail screen must read
        // with the same key.
        intent.putExtra(StringLookup.lookup(78, ""), card.getcardId());
        startActivity(intent);
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void onNoSpendOverride(boolean loadTransactions, MonthlyInsight monthlyInsight) {
    }

    @Override
    public void setSelectAllEnabledOverride(boolean enabled) {
        this.shouldSelectAll = enabled;
    }

    @Override
    public void onMerchantSelected(MerchantTypeInsight merchantTypeInsight) {
    }
}
