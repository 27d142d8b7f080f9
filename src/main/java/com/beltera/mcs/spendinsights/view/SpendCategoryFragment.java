/*
 * Shows a month-by-month spending breakdown by merchant category. It draws a pie chart, a row of
 * month radio buttons and, outside the landing or read-only mode, an expandable list of the chosen
 * month's transactions grouped by category. The host activity calls onInsightsLoaded, which builds
 * one button per month and checks the button for the current month and year if one exists.
 * Checking a button refreshes the chart through MerchantPieChartController and then either fills
 * the list or tells the listener to fetch transactions, which may come back later through
 * onTransactionsLoaded. Slice selections return through onMerchantSelected, which rewrites the
 * total and sub labels and expands the matching group, while group clicks push a selection back
 * into the chart.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ondot.graph.myspend.charts.PieChart;
import com.ondot.graph.myspend.listener.PieChartClickListener;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.views.widgets.Tooltip;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.SpendTransactionAdapter;
import com.beltera.mcs.spendinsights.interfaces.LandingInsightListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCategoryListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsCallbacks;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.utils.MerchantPieChartController;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves two modes: in the landing or read-only mode the list is hidden and taps open
 * MySpendActivity; otherwise the list is built and kept in step with the chart.
 */
public class SpendCategoryFragment extends ExpandableTransactionFragment
        implements SpendCategoryListener, LandingInsightListener, PieChartClickListener, View.OnClickListener {

    private PieChart pieChart;
    private TextView totalSpendLabel;
    private TextView currencySymbolLabel;
    private TextView graphSubLabel;
    private TextView transactionLabel;
    private TextView noTransactionErrorLabel;

    private RadioGroup categoryMonthSelection;
    private HorizontalScrollView monthSelectionScroll;
    private LinearLayout alphaDimView;

    /**
     * Assigned only by configure; together with isLandingScreen() it decides which of the two
     * modes bindViews and the click handlers use.
     */
    private boolean isReadOnly;
    /**
     * Raised by onGroupClick and cleared at the end of the selection branch of onMerchantSelected,
     * so a selection caused by a group click does not expand a group a second time.
     */
    private boolean groupClicked = false;
    /**
     * Feeds the chart's animation flag; attach, view creation, setEmbedded, month checks and
     * onMonthInsightUpdatedInternal all rewrite it, so its value is whatever the last of these
     * set.
     */
    private boolean shouldSelectAll = true;
    /**
     * Type code from configure used to preselect a category; in landing or read-only mode each
     * slice selection overwrites it so onSliceClick can forward that category.
     */
    private String selectedTypeCode = null;
    /**
     * Never reset to false: once a type code was configured or any month button was clicked,
     * resetExpansion re-expands the selected merchant's group after every list reload.
     */
    private boolean hasTypeFilter = false;
    /**
     * Not read by the chart; openMySpendActivity only forwards it as an intent extra.
     */
    private boolean isRecentOnly = false;
    private boolean isEmbedded = false;
    /**
     * When set, the chart animates after a month update only once the user has touched a month
     * button (see userTouched).
     */
    private boolean keepSelection = false;
    private boolean userTouched = false;

    private MerchantPieChartController pieChartController;
    private MonthlyInsight selectedInsight;
    private MerchantTypeInsight selectedMerchantInsight = null;
    private SpendCategoryListener listener;

    /**
     * Non-zero category lists per month, keyed by month number concatenated with cardId, e.g.
     * month 5 and card "812" give "5812"; onMerchantSelected and onGroupClick read it back with
     * the same key.
     */
    private HashMap<String, List<MerchantTypeInsight>> merchantTypeInsightsByMonth;
    /**
     * Groups currently handed to the adapter; each month load replaces the whole map instead of
     * editing it.
     */
    private Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader;
    /**
     * Filled only for non-default trends, so an empty list after populateMonthButtons leads to the
     * no-spend display.
     */
    private ArrayList<RadioButton> monthButtons;
    private String cardId;

    private float itemWidth;

    /**
     * Grouped transactions per month and card under the same key scheme as
     * merchantTypeInsightsByMonth; loadMonthTransactions reuses an entry only when its count still
     * matches.
     */
    private LinkedHashMap<String, Map<MySpendTransactionHeader, List<OndotTransaction>>> transactionsByMonthKey;
    private ShimmerFrameLayout shimmerLayout;

    private NegativeSpendManager negativeSpendManager;
    private View negativeSpendInfoView;

    /**
     * Static accessor that returns the given fragment's total label and is null until onCreateView
     * has run.
     */
    public static TextView getTotalSpendLabel(SpendCategoryFragment fragment) {
        return fragment.totalSpendLabel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without an activity there is no host to register the listeners with.
        if (getActivity() == null) return;
        // isReadOnly is known here only if configure was called before the fragment was attached.
        if (isLandingScreen() || isReadOnly) {
            if (getActivity() instanceof LandingScreenActivity) {
                LandingScreenActivity landingActivity = (LandingScreenActivity) getActivity();
                shouldSelectAll = landingActivity.shouldSelectAll;
                // The landing host receives this fragment both as its activity listener and as its
                // insight listener, so it can call onInsightsLoaded.
                landingActivity.setMySpendActivityListener((MySpendActivity.MySpendActivityListener) this);
                landingActivity.setLandingInsightListener((LandingInsightListener) this);
            }
        } else if (getActivity() instanceof MySpendActivity) {
            final MySpendActivity activity = (MySpendActivity) getActivity();
            activity.setMySpendActivityListener((MySpendActivity.MySpendActivityListener) this);
            // The full MySpendActivity screen starts with select-all animation on, whatever the
            // landing host had.
            shouldSelectAll = true;
            activity.setInsightsCallbacks((SpendInsightsCallbacks) this);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_spend_category, container, false);
        // Caches and the button list are created per view, so a recreated view starts with empty
        // month caches.
        merchantTypeInsightsByMonth = new HashMap<>();
        transactionIds = new ArrayList<>();
        // Provisional value of one seventh of the screen width; calculateItemWidth overwrites it
        // when the buttons are sized.
        itemWidth = SpendInsightUtils.getScreenWidth(requireActivity()) / 7f;
        monthButtons = new ArrayList<>();
        transactionsByMonthKey = new LinkedHashMap<>();
        // bindViews runs before isEmbedded is forced true below, so the shimmer check in
        // setupAdapter sees the value from setEmbedded, false by default.
        bindViews(v);
        isEmbedded = true;
        shouldSelectAll = true;
        // Chart setup comes after the flag resets so the controller's animation flag reads the
        // final shouldSelectAll.
        setupPieChart(v);
        return v;
    }

    private void bindViews(View v) {
        totalSpendLabel = v.findViewById(R.id.total_spend_amount_lb);
        currencySymbolLabel = v.findViewById(R.id.currency_symbol_lb);
        graphSubLabel = v.findViewById(R.id.graph_sub_lb);
        emptyView = v.findViewById(R.id.no_latest_transaction_lb);

        categoryMonthSelection = v.findViewById(R.id.category_month_selection_container);
        monthSelectionScroll = v.findViewById(R.id.month_selection_scroll);
        noTransactionErrorLabel = v.findViewById(R.id.no_transaction_error_lb);
        alphaDimView = v.findViewById(R.id.ll_alpha_dim_view);
        shimmerLayout = v.findViewById(R.id.shimmer_view_spend_category);
        negativeSpendInfoView = v.findViewById(R.id.id_negative_spend_what_info);
        // The negative-spend helper keeps this view and is refreshed from updateNegativeSpend on
        // each month check.
        negativeSpendManager = new NegativeSpendManager(negativeSpendInfoView);
        // The shimmer placeholder stays hidden until a month load has to wait for data.
        shimmerLayout.setVisibility(View.GONE);
        transactionLabel = v.findViewById(R.id.transaction_label);
        transactionLabel.setTextColor(getContext().getColor(R.color.color_app_text));

        // Landing and read-only modes drop the list entirely; taps on the graph area, the dim
        // overlay and the no-transaction label are routed to onClick, which opens MySpendActivity.
        if (isLandingScreen() || isReadOnly) {
            View transactionContainer = v.findViewById(R.id.my_spend_transaction_container);
            transactionContainer.setVisibility(View.GONE);
            View graphContainer = v.findViewById(R.id.graph_container);
            graphContainer.setOnClickListener(this);
            alphaDimView.setOnClickListener(this);
            noTransactionErrorLabel.setOnClickListener(this);
        } else {
            View transactionContainer = v.findViewById(R.id.my_spend_transaction_container);
            transactionContainer.setVisibility(View.VISIBLE);
            // Only this mode creates expandableListView and adapter, so list code paths must stay
            // behind the same mode check.
            expandableListView = v.findViewById(R.id.category_transaction_list);
            expandableListView.setOnChildClickListener(this);
            expandableListView.setOnGroupClickListener(this);
            // The list does not act as a scroll container, so it does not resize the window;
            // updateListHeight handles its height after each data change.
            expandableListView.setScrollContainer(false);
            setupAdapter();
            attachGroupListeners();
        }

        ImageView infoIcon = v.findViewById(R.id.info_icon);
        infoIcon.setOnClickListener(v1 -> showInfoPopup(v1));
    }

    private void showInfoPopup(View anchor) {

        Tooltip tooltip = new Tooltip(getContext());
        tooltip.setGravity(Gravity.END);
        tooltip.setText(getString(R.string.info_my_spend_what));
        tooltip.setAutoDismiss(false);
        tooltip.show(anchor);
    }

    public MonthlyInsight getSelectedInsight() {
        return selectedInsight;
    }

    /**
     * Returns this for chaining and should run before attach so onAttach and bindViews see
     * isReadOnly; a null type code leaves hasTypeFilter unchanged rather than clearing it.
     */
    public SpendCategoryFragment configure(boolean isReadOnly, String selectedTypeCode, SpendCategoryListener listener, boolean keepSelection) {
        this.listener = listener;
        this.isReadOnly = isReadOnly;
        this.selectedTypeCode = selectedTypeCode;
        this.keepSelection = keepSelection;
        if (selectedTypeCode != null) {
            this.hasTypeFilter = true;
        }
        return this;
    }

    /**
     * Ties the select-all animation to the embedded flag, so embedding turns animation on and
     * un-embedding turns it off.
     */
    public void setEmbedded(boolean embedded) {
        this.isEmbedded = embedded;
        this.shouldSelectAll = embedded;
    }

    /**
     * Collapses groups 0 to size minus 1 of the current map, then re-expands the selected
     * merchant's group unless the reload came from a group click or no filter is active.
     */
    private void resetExpansion() {
        if (transactionsByHeader != null) {
            for (int i = 0; i < transactionsByHeader.size(); i++) {
                expandableListView.collapseGroup(i);
            }
        }

        if (!groupClicked && hasTypeFilter) {
            expandMerchantGroup(selectedMerchantInsight);
        }
    }

    /**
     * Starts the chart with no merchants so it draws empty until the first month is checked; the
     * pointer triangle is drawn only outside read-only mode.
     */
    private void setupPieChart(View mainContent) {
        pieChart = mainContent.findViewById(R.id.category_graph);
        pieChartController = new MerchantPieChartController(getActivity());
        pieChartController.setChart(pieChart);
        pieChartController.setListener(this);
        pieChartController.setMerchants(null);
        pieChartController.setAnimateEnabled(shouldSelectAll);
        pieChartController.setClickListener(this);
        pieChartController.setupChart();
        pieChartController.setDrawTriangle(!isReadOnly);
        pieChartController.updateData();

    }

    /**
     * Despite the name, this sets isRecentOnly, which only travels to MySpendActivity as an extra;
     * shouldSelectAll is left alone.
     */
    public void setSelectAllEnabled(boolean enabled) {
        isRecentOnly = enabled;
    }

    @Override
    public void setSelectAllEnabledOverride(boolean enabled) {
        this.shouldSelectAll = enabled;
    }

    /**
     * Gives the chart only the categories with non-zero spend and caches that same list per month
     * and card for the selection handlers; a null insight is ignored.
     */
    private void onMonthInsightUpdatedInternal(MonthlyInsight monthlyInsight) {
        if (monthlyInsight == null) return;
        List<MerchantTypeInsight> nonZeroList = SpendInsightUtils
                .getNonZeroMerchantInsights(getActivity(), monthlyInsight);
        pieChartController.setMerchants(nonZeroList);
        merchantTypeInsightsByMonth.put(monthlyInsight.getMonthNumber() + cardId, nonZeroList);
        // With accessibility on and the view embedded, animation is turned off; otherwise
        // keepSelection makes it follow userTouched, and without keepSelection the previous value
        // stays.
        if (OnDotAppUtils.isAccessibilityEnabled(getContext()) && isEmbedded)
            shouldSelectAll = false;
        else
            shouldSelectAll = keepSelection ? userTouched : shouldSelectAll;
        pieChartController.setAnimateEnabled(shouldSelectAll);
        pieChartController.updateData();
    }

    /**
     * Intentionally empty; the no-spend signal is consumed by the listener set in configure, not
     * by this fragment.
     */
    @Override
    public void onNoSpendOverride(boolean noSpend, MonthlyInsight monthlyInsight) {
    }


    @Override
    public void onInsightsLoaded(boolean isNewCardView, OndotCard selectedCard, List<OndotCard> myCards,
                                 List<PerCardInsight> cardsTrendInsight, AggregatedInsights aggregatedInsights) {
        // Data can arrive after the fragment was detached; both checks stop it from touching views
        // or resources then.
        if (getActivity() == null) return;
        if (!isAdded()) return;
        String currencySymbol = getContext().getString(R.string.default_currency);
        // In the combined view the currency comes from the first card, and the resource default
        // stays if the list is null or empty.
        if (isNewCardView) {
            if (myCards != null && !myCards.isEmpty()) {
                currencySymbol = myCards.get(0).getCurrencySymbol();
            }
            // The combined view uses a fixed id from StringDecoder instead of a card's own id, and
            // this id becomes part of every cache key.
            cardId = StringDecoder.decode("", -1);
            TrendGraphData trend = SpendInsightUtils.buildTrendGraphData(aggregatedInsights);
            populateMonthButtons(trend);
        } else {
            cardId = selectedCard.getcardId();
            currencySymbol = selectedCard.getCurrencySymbol();
            // Per-card trends are looked up by the card id parsed as a number through
            // parseIntSafe.
            TrendGraphData trend = SpendInsightUtils
                    .buildCardTrendGraphData(SpendInsightUtils.parseIntSafe(selectedCard.getcardId()), cardsTrendInsight);
            populateMonthButtons(trend);

        }
        currencySymbolLabel.setText(currencySymbol);
        // The symbol label is hidden, but its text is read back by every formatCurrency call in
        // onMerchantSelected, so it has to be set before the first slice is selected.
        currencySymbolLabel.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the month row from the trend: one radio button per monthly insight, sized for the
     * screen, with the current month checked, which starts the chart and list update for it.
     */
    private void populateMonthButtons(TrendGraphData trend) {
        if (trend == null || categoryMonthSelection == null) return;
        categoryMonthSelection.removeAllViews();
        // The old buttons are removed and the check is cleared so no stale month stays selected in
        // the group.
        categoryMonthSelection.clearCheck();
        monthButtons.clear();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, the same scale as
        // getMonthNumber().
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int totalButtons = trend.getMonthlyInsights().size();
        int counter = 0;
        for (MonthlyInsight insight : trend.getMonthlyInsights()) {
            counter++;
            int monthNumber = insight.getMonthNumber();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.item_spend_category_graph_legend, null);
            RadioButton monthButton = (RadioButton) view;
            Drawable background = monthButton.getBackground();
            background.setTint(ContextCompat.getColor(monthButton.getContext(), R.color.color_primary_button_text));
            // The button id is the month number and the tag holds the insight; onMonthChecked
            // reads the insight back from the tag, not from the id.
            monthButton.setId(monthNumber);
            String appendedVal = StringDecoder.decode("", 3 * 51);
            String monthTitle = SpendInsightUtils.formatMonth(monthNumber, appendedVal);
            String monthAbb = SpendInsightUtils.getMonthLabel(monthNumber);
            monthButton.setText(monthAbb);
            monthButton.setTag(insight);
            monthButton.setTextColor(ContextCompat.getColor(monthButton.getContext(), R.color.color_primary_button_background));

            // The delegate gets the month title, its position and the total count so screen
            // readers can describe each button.
            monthButton.setAccessibilityDelegate(new GraphAccessibilityDelegate(this, monthButton, currentMonth,
                    monthTitle, trend, insight, totalButtons, currentYear));

            RadioGroup.LayoutParams params;
            // Six months get a width of (screen dp minus 42) / 6; any other count divides by 6.15
            // instead (see calculateItemWidth); the height is fixed at 42 dp.
            if (totalButtons == 6)
                params = new RadioGroup.LayoutParams(SpendInsightUtils.dpToPx(getActivity(), (int) calculateItemWidth(true)),
                        SpendInsightUtils.dpToPx(getActivity(), 42));
            else
                params = new RadioGroup.LayoutParams(SpendInsightUtils.dpToPx(getActivity(), (int) calculateItemWidth(false)),
                        SpendInsightUtils.dpToPx(getActivity(), 42));
            // The first button has 6 dp on its left, the last 6 dp on its right, and each gap
            // between buttons is 3 + 3 = 6 dp; top and bottom margins are 4 dp.
            if (counter == 1)
                params.setMargins(SpendInsightUtils.dpToPx(getActivity(), 6), SpendInsightUtils.dpToPx(getActivity(), 4),
                        SpendInsightUtils.dpToPx(getActivity(), 3), SpendInsightUtils.dpToPx(getActivity(), 4));
            else if (counter == totalButtons)
                params.setMargins(SpendInsightUtils.dpToPx(getActivity(), 3), SpendInsightUtils.dpToPx(getActivity(), 4),
                        SpendInsightUtils.dpToPx(getActivity(), 6), SpendInsightUtils.dpToPx(getActivity(), 4));
            else
                params.setMargins(SpendInsightUtils.dpToPx(getActivity(), 3),
                        SpendInsightUtils.dpToPx(getActivity(), 4),
                        SpendInsightUtils.dpToPx(getActivity(), 3),
                        SpendInsightUtils.dpToPx(getActivity(), 4));
            monthButton.setLayoutParams(params);
            monthButton.setOnClickListener(v -> onMonthButtonClick(v));
            monthButton.setOnTouchListener((v, event) -> onButtonTouch(v, event));
            // Default-value trends still show buttons but are not counted, which sends the method
            // to showNoSpend below.
            if (!trend.isDefaultValue())
                monthButtons.add(monthButton);
            // The listener is attached before setChecked, so checking the current month below runs
            // onMonthChecked and loads that month at once.
            monthButton.setOnCheckedChangeListener((button, isChecked) -> onMonthChecked(monthButton, currentMonth, insight, currentYear, button, isChecked));

            // The year must match as well, so the same month number from last year is not
            // preselected.
            if (currentMonth == monthNumber && currentYear == insight.getYear()) {
                monthButton.setChecked(true);
            }
            categoryMonthSelection.addView(monthButton);
        }
        if (!monthButtons.isEmpty()) {
            monthSelectionScroll.setVisibility(View.VISIBLE);
            // Posted with a delay so the scroll runs after the new buttons are laid out, leaving
            // the row scrolled fully to the right.
            monthSelectionScroll.postDelayed(() -> scrollMonthsToEnd(), 100);
            noTransactionErrorLabel.setVisibility(View.GONE);
            alphaDimView.setVisibility(View.GONE);
        } else showNoSpend();
    }

    private void scrollMonthsToEnd() {
        monthSelectionScroll.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Returns a width in dp, which callers convert with dpToPx, and overwrites itemWidth as it
     * goes. Example: 1080 px at density 3 is 360 dp; minus 42 is 318; divided by 6 gives 53 dp, or
     * by 6.15 about 51.7, cast to 51.
     */
    private float calculateItemWidth(boolean codeType) {
        try {
            float scale = getResources().getDisplayMetrics().density;
            itemWidth = SpendInsightUtils.getScreenWidth(requireActivity()) / scale;
            itemWidth -= 42;
            if (codeType)
                itemWidth /= 6.0f;
            else {
                itemWidth /= 6.15;
            }
            return itemWidth;
        } catch (Exception e) {
            itemWidth = itemWidth / 7.0f;
        }
        return itemWidth;
    }

    /**
     * Only records that the user touched a month; returning false lets the touch go on to the
     * button's normal click and check handling.
     */
    private boolean onButtonTouch(View view, MotionEvent event) {
        userTouched = true;
        return false;
    }

    /**
     * Checking a month selects its insight, inverts the button colours, refreshes the chart, then
     * either loads the list or tells the listener, and finally updates the list title and the
     * negative-spend view.
     */
    private void onMonthChecked(RadioButton monthButton, int currentMonth, MonthlyInsight insight,
                                int currentYear, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            MonthlyInsight selectedTag = (MonthlyInsight) button.getTag();
            selectedInsight = selectedTag;
            Drawable background = button.getBackground();
            background.setTint(ContextCompat.getColor(monthButton.getContext(), R.color.color_primary_button_background));
            button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.color_primary_button_text));
            // Under accessibility, picking a month other than the current one ends embedded mode
            // and turns select-all animation on for the coming chart update.
            if (currentMonth != insight.getMonthNumber() && OnDotAppUtils.isAccessibilityEnabled(getContext())) {
                isEmbedded = false;
                shouldSelectAll = true;
            }
            // The chart is refreshed first so merchantTypeInsightsByMonth holds this month before
            // any list or selection code reads it.
            onMonthInsightUpdatedInternal(selectedTag);
            // Only the full list mode loads transactions here; landing and read-only hosts are
            // just told that transactions should be loaded.
            if (!isReadOnly && !isLandingScreen())
                loadMonthTransactions(selectedTag);
            else
                notifyInsightListener(true, selectedTag);
            // Example with the current date in March of year Y: March or later of Y shows
            // "latest"; a month before March of a later year also does; November of Y minus 1
            // shows plain "transactions".
            if (selectedInsight != null && selectedInsight.getMonthNumber() >= currentMonth && selectedInsight.getYear() >= currentYear) {
                transactionLabel.setText(getResources().getString(R.string.latest_transactions));
            } else if (selectedInsight != null && selectedInsight.getMonthNumber() < currentMonth && selectedInsight.getYear() > currentYear) {
                transactionLabel.setText(getResources().getString(R.string.latest_transactions));
            } else
                transactionLabel.setText(getResources().getString(R.string.transactions));

            updateNegativeSpend(selectedTag);
        } else {
            // On uncheck the button goes back to the unselected colours, the reverse of the
            // checked branch.
            Drawable background = button.getBackground();
            background.setTint(ContextCompat.getColor(monthButton.getContext(), R.color.color_primary_button_text));
            button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.color_primary_button_background));
        }

    }

    private void updateNegativeSpend(MonthlyInsight selectedTag) {
        negativeSpendManager.update(getContext(),
                NegativeSpendManager.SpendType.CATEGORY,
                selectedTag, cardId);
    }

    /**
     * Fills the list for a month in one of four ways: empty data clears it; a cached map with a
     * matching count is reused; MySpendActivity's cache is grouped and stored; otherwise a fetch
     * is requested while the shimmer shows.
     */
    private void loadMonthTransactions(MonthlyInsight month) {
        // No insight, no transactions or a default-value month gives an empty list, and the
        // listener is told nothing needs loading.
        if (month == null || month.getInsights() == null ||
                month.getInsights().getNumberOfTransactions() <= 0 || month.isDefaultValue()) {
            notifyInsightListener(false, month);
            hideShimmer();
            transactionsByHeader = new HashMap<>();
            adapter.setData(transactionsByHeader, isEmbedded);
            updateListHeight();
            return;
        }
        // Cached per month and card; reused only while its transaction count still matches
        Map<MySpendTransactionHeader, List<OndotTransaction>> cached =
                transactionsByMonthKey.get(month.getMonthNumber() + cardId);
        // A cached map is reused only while its transaction count equals the insight's count, e.g.
        // 12 grouped entries against 14 reported forces a reload.
        if (cached != null && countTransactions(cached) == month.getInsights().getNumberOfTransactions()) {
            notifyInsightListener(false, month);
            transactionsByHeader = cached;
            adapter.setData(transactionsByHeader, isEmbedded);
            updateListHeight();
            resetExpansion();
            hideShimmer();
        } else if (getActivity() instanceof MySpendActivity) {
            List<OndotTransaction> list = ((MySpendActivity) getActivity())
                    .getCachedTransactions(month.getMonthNumber(), cardId);
            // An empty cache from the activity counts as missing, so the listener is asked to
            // fetch and the result comes back through onTransactionsLoaded.
            if (list == null || list.isEmpty()) {
                if (isEmbedded) {
                    showShimmer();
                }
                notifyInsightListener(true, month);
            } else {
                storeMonthTransactions(list, month.getMonthNumber(), cardId);
                notifyInsightListener(false, month);
            }
        } else {
            if (isEmbedded) {
                showShimmer();
            }
            notifyInsightListener(true, month);
        }
    }

    /**
     * The flag tells the listener whether transactions still need fetching (true) or are already
     * settled here (false); with no listener nothing happens.
     */
    private void notifyInsightListener(boolean shouldLoadTransactions, MonthlyInsight month) {
        if (listener != null) listener.onNoSpendOverride(shouldLoadTransactions, month);
    }

    /**
     * Replaces transactionIds with the merchant's ids as strings and expands the first group whose
     * merchant code matches the type code, ignoring case.
     */
    private void expandMerchantGroup(MerchantTypeInsight selectedTypeInsight) {
        if (selectedTypeInsight == null || transactionsByHeader == null) return;
        transactionIds = new ArrayList<>();
        for (Long id : selectedTypeInsight.getInsights().getTransactionIds()) {
            transactionIds.add(String.valueOf(id));
        }
        // counter is the position in the map's iteration order, so the expanded index is right
        // only while the adapter lists groups in that same order.
        int counter = 0;
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry :
                transactionsByHeader.entrySet()) {
            MySpendTransactionHeader header = entry.getKey();
            if (selectedTypeInsight.getTypeCode() != null && selectedTypeInsight.getTypeCode()
                    .equalsIgnoreCase(header.getMerchantCode())) {
                expandableListView.expandGroup(counter);
                break;
            }
            counter++;
        }
    }

    /**
     * Headers are built from getSelectedInsight(), not from monthNumber, so this must run while
     * the selected month is the one being stored; monthNumber and cardId only form the cache key.
     */
    private void storeMonthTransactions(List<OndotTransaction> transactions,
                                        int monthNumber, String cardId) {
        transactionsByHeader = buildTransactionMap(transactions, getSelectedInsight());
        adapter.setData(transactionsByHeader, isEmbedded);
        updateListHeight();
        resetExpansion();
        transactionsByMonthKey.put(monthNumber + cardId,
                transactionsByHeader);
        hideShimmer();
    }

    /**
     * Sums the group sizes, skipping null lists; loadMonthTransactions compares this total with
     * the insight's transaction count.
     */
    private int countTransactions(Map<MySpendTransactionHeader, List<OndotTransaction>> map) {
        int count = 0;
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : map.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                count = count + entry.getValue().size();
            }
        }
        return count;
    }

    @Override
    public void onTransactionsLoaded(List<OndotTransaction> transactions,
                                     int monthNum,
                                     String cardId) {
        // Drops results for another month or when nothing is selected yet, so a late reply cannot
        // overwrite the month on screen.
        if (cardId == null || getSelectedInsight() == null || this.cardId == null
                || getSelectedInsight().getMonthNumber() != monthNum) {
            return;
        }
        // A result for another card is dropped unless this fragment's card id equals a fixed value
        // from StringDecoder, which accepts results from any card.
        if (!this.cardId.equalsIgnoreCase(cardId) && !this.cardId.equals(StringDecoder.decode("", 57 + 20))) {
            return;
        }
        // An empty result is ignored when the insight reports transactions, which keeps the
        // shimmer until real data arrives.
        if (getSelectedInsight().getInsights().getNumberOfTransactions() > 0 &&
                (transactions == null || transactions.isEmpty())) {
            return;
        }
        // Stored in the activity cache first, so a later visit to this month can be served by
        // loadMonthTransactions without a fetch.
        if (getActivity() instanceof MySpendActivity) {
            ((MySpendActivity) getActivity()).cacheTransactions(monthNum, cardId, transactions);
        }
        storeMonthTransactions(transactions, monthNum, cardId);
    }

    /**
     * Builds one header per merchant category with spend, attaching the transactions whose id
     * appears in that category's id list; missing data gives an empty map.
     */
    private Map<MySpendTransactionHeader, List<OndotTransaction>> buildTransactionMap(
            List<OndotTransaction> transactions, MonthlyInsight monthlyInsight) {
        Map<MySpendTransactionHeader, List<OndotTransaction>> headers = new HashMap<>();
        if (monthlyInsight == null || monthlyInsight.getMerchantTypeInsights() == null) {
            return headers;
        }
        for (MerchantTypeInsight typeInsight : monthlyInsight.getMerchantTypeInsights()) {
            // Categories with no insight or no transactions get no header, so the list shows only
            // categories with spend.
            if (typeInsight == null || typeInsight.getInsights() == null ||
                    typeInsight.getInsights().getNumberOfTransactions() <= 0) {
                continue;
            }
            List<OndotTransaction> txList = new ArrayList<>();
            MySpendTransactionHeader header = new MySpendTransactionHeader(false, monthlyInsight.getMonth());
            // The category's display name comes from a resource lookup for the type code, with the
            // app's default group id as the last argument.
            String mcc = OnDotAppUtils
                    .getResourceString(getContext(), typeInsight.getTypeCode(),
                            StringLookup.lookup(45 * 29, ""),
                            StringLookup.lookup(29 * 53, ""),
                            getContext().getString(R.string.app_default_group_id));
            header.setMerchantName(mcc);
            header.setMonthName(monthlyInsight.getMonth());
            header.setMonth(monthlyInsight.getMonthNumber());
            header.setMerchantCode(typeInsight.getTypeCode());
            if (typeInsight.getInsights() != null) {
                header.setNumberOfTransaction(SpendInsightUtils.getTransactionCountText(
                        typeInsight.getInsights().getNumberOfTransactions(), getContext()));
                header.setTotalSpend(typeInsight.getInsights().getTotalSpend());
                header.setTransactionIds(new ArrayList<>());
                header.setTransactionTime(new ArrayList<>());
                // Each transaction is compared with every id of the category, so the cost grows
                // with transactions times ids; with a null list the header keeps empty id and time
                // lists.
                if (transactions != null) {
                    for (OndotTransaction tx : transactions) {
                        for (Long txID : typeInsight.getInsights().getTransactionIds()) {
                            // The id list is filled inside the transaction loop, so this check
                            // keeps each id once even though the inner loop repeats for every
                            // transaction.
                            if (!header.getTransactionIds().contains(String.valueOf(txID))) {
                                header.getTransactionIds().add(String.valueOf(txID));
                            }
                            if (String.valueOf(txID).equals(tx.getTransactionId())) {
                                txList.add(tx);
                                header.getTransactionTime().add(Long.valueOf(tx.getTransDate()));
                            }
                        }
                    }
                }
            }
            headers.put(header, txList);
        }

        // The headers pass through the name/region sort and then the spend sort before they reach
        // the adapter.
        return SpendInsightUtils.sortHeadersBySpend(SpendInsightUtils.sortHeadersByNameOrRegion(true, headers));
    }


    /**
     * In the landing or read-only mode a slice tap opens the full screen on the last selected
     * category; the full screen itself ignores it.
     */
    @Override
    public void onSliceClick() {
        if (isLandingScreen() || isReadOnly) {
            openMySpendActivity(selectedTypeCode);
        }
    }

    @Override
    public void onInnerCircleClick() {
        if (isLandingScreen() || isReadOnly) {
            openMySpendActivity(null);
        }
    }

    @Override
    public void onOuterClick() {
        if (isLandingScreen() || isReadOnly) {
            openMySpendActivity(null);
        }
    }

    /**
     * Passes the category (null for all), isRecentOnly and isEmbedded to MySpendActivity under
     * keys from StringLookup.
     */
    private void openMySpendActivity(String selectedType) {
        Intent intent = new Intent(getActivity(), MySpendActivity.class);
        intent.putExtra(StringLookup.lookup(2565, ""), selectedType);
        intent.putExtra(StringLookup.lookup(2145, ""), isRecentOnly);
        intent.putExtra(StringLookup.lookup(6, ""), isEmbedded);
        startActivity(intent);
    }

    /**
     * Called by the chart on selection changes. An empty-value insight means no slice is selected,
     * so the month or zero total is shown; a real insight shows that category's total and, in full
     * mode, expands its group.
     */
    @Override
    public void onMerchantSelected(MerchantTypeInsight typeInsight) {
        if (typeInsight == null || typeInsight.getInsights() == null) {
            return;
        }
        if (typeInsight.getInsights().isEmptyValue()) {
            // With a cached non-empty category list, the label falls back to the month total in
            // read-only mode or to the first cached category otherwise.
            if (getSelectedInsight() != null && merchantTypeInsightsByMonth != null &&
                    merchantTypeInsightsByMonth.get(getSelectedInsight().getMonthNumber() + cardId) != null &&
                    !merchantTypeInsightsByMonth.get(getSelectedInsight().getMonthNumber() + cardId).isEmpty()) {
                List<MerchantTypeInsight> insights =
                        merchantTypeInsightsByMonth.get(getSelectedInsight().getMonthNumber() + cardId);
                if (isReadOnly) {
                    if (getSelectedInsight().getInsights() != null) {
                        totalSpendLabel.setText(SpendInsightUtils.toSpannable(
                                OnDotAppUtils
                                        .formatCurrency(requireActivity(), (double) getSelectedInsight()
                                                        .getInsights().getTotalSpend(),
                                                currencySymbolLabel.getText().toString())));
                        SpendInsightUtils.applyAmountColor(totalSpendLabel,
                                getSelectedInsight().getInsights().getTotalSpend(), R.color.spend_insight_common_label_color);
                        updateTotalLabel(false, getString(R.string.selected_date,
                                getSelectedInsight().getMonth(),
                                getSelectedInsight().getYear()), true);

                    } else
                        updateTotalLabel(true, null, true);
                } else
                    updateTotalLabel(insights.isEmpty(), !insights.isEmpty() ?
                            insights.get(0).getMerchantName() : null, false);

                // The trailing space separates the amount from the words that
                // updateContentDescription appends.
                String s = totalSpendLabel.getText() + " ";
                updateContentDescription(s);
                // Sizing uses the first cached category's total, not the amount now in the label.
                adjustTotalTextSize(18, SpendInsightUtils.toSpannable(
                        OnDotAppUtils
                                .formatCurrency(requireActivity(), (double) insights.get(0).getInsights().getTotalSpend(),
                                        currencySymbolLabel.getText().toString())));
                return;
            }
            // Nothing cached for this month: read-only shows the month total or zero with the date
            // label; full mode shows zero with the "no spend" text.
            if (isReadOnly) {
                if (getSelectedInsight() != null && getSelectedInsight().getInsights() != null) {
                    totalSpendLabel.setText(SpendInsightUtils.toSpannable(
                            OnDotAppUtils
                                    .formatCurrency(requireActivity(), (double) getSelectedInsight()
                                                    .getInsights().getTotalSpend(),
                                            currencySymbolLabel.getText().toString())));
                    SpendInsightUtils.applyAmountColor(totalSpendLabel, getSelectedInsight().getInsights().getTotalSpend(), R.color.spend_insight_common_label_color);
                } else {
                    totalSpendLabel.setText(SpendInsightUtils.toSpannable(
                            OnDotAppUtils
                                    .formatCurrency(requireActivity(), (double) 0,
                                            currencySymbolLabel.getText().toString())));
                    SpendInsightUtils.applyAmountColor(totalSpendLabel, 0, R.color.spend_insight_common_label_color);
                }
                updateTotalLabel(true, null, true);
            } else {
                totalSpendLabel.setText(SpendInsightUtils.toSpannable(
                        OnDotAppUtils
                                .formatCurrency(requireActivity(), (double) 0,
                                        currencySymbolLabel.getText().toString())));
                SpendInsightUtils.applyAmountColor(totalSpendLabel, 0, R.color.spend_insight_common_label_color);
                updateTotalLabel(false, getString(R.string.no_spend), false);
            }

            String s = totalSpendLabel.getText() + " ";
            updateContentDescription(s);
        } else {
            // Remembered so resetExpansion can expand this category's group again after the list
            // reloads.
            selectedMerchantInsight = typeInsight;
            // Read-only mode keeps showing the month total even when a single slice is selected.
            if (isReadOnly) {
                if (getSelectedInsight() != null && getSelectedInsight().getInsights() != null) {
                    totalSpendLabel.setText(SpendInsightUtils.toSpannable(
                            OnDotAppUtils
                                    .formatCurrency(requireActivity(), (double) getSelectedInsight()
                                                    .getInsights().getTotalSpend(),
                                            currencySymbolLabel.getText().toString())));
                    SpendInsightUtils.applyAmountColor(totalSpendLabel,
                            getSelectedInsight().getInsights().getTotalSpend(),
                            R.color.spend_insight_common_label_color);
                    updateTotalLabel(false, getString(R.string.selected_date,
                            getSelectedInsight().getMonth(),
                            getSelectedInsight().getYear()), true);

                } else
                    updateTotalLabel(true, null, true);
            } else {
                totalSpendLabel.setText(SpendInsightUtils.toSpannable(
                        OnDotAppUtils
                                .formatCurrency(requireActivity(), (double) typeInsight.getInsights().getTotalSpend(),
                                        currencySymbolLabel.getText().toString())));
                SpendInsightUtils.applyAmountColor(totalSpendLabel,
                        typeInsight.getInsights().getTotalSpend(),
                        R.color.spend_insight_common_label_color);
                updateTotalLabel(false, typeInsight.getMerchantName(), false);
            }

            String s = totalSpendLabel.getText() + " ";
            updateContentDescription(s);
            adjustTotalTextSize(18, SpendInsightUtils.toSpannable(
                    OnDotAppUtils
                            .formatCurrency(requireActivity(), (double) typeInsight
                                            .getInsights().getTotalSpend(),
                                    currencySymbolLabel.getText().toString())));
            // Outside the full list there is no group to expand; the type code is kept for
            // onSliceClick instead.
            if (isLandingScreen() || isReadOnly) {
                selectedTypeCode = typeInsight.getTypeCode();
            } else {
                // A pending preselection is highlighted and cleared 100 ms later, after this
                // selection has been handled.
                if (selectedTypeCode != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            clearTypeSelection(), 100);
                }
                // When the selection came from a group click, the list already handles that group,
                // so only the flag is cleared.
                if (!groupClicked)
                    expandMerchantGroup(typeInsight);
                groupClicked = false;
            }
        }

    }

    /**
     * The chart's description is the spoken amount plus the sub label in read-only mode, the
     * selected month and year when one exists, and otherwise the sub label, joined with strings
     * from StringLookup.
     */
    private void updateContentDescription(String s) {
        if (isReadOnly) {
            pieChart.setContentDescription(s + StringLookup.lookup(59 * 27, "")
                    + graphSubLabel.getText() + StringLookup.lookup(47 * 3, ""));
        } else if (getSelectedInsight() != null && getSelectedInsight().getMonth() != null) {
            pieChart.setContentDescription(StringLookup.lookup(167, "")
                    + getString(R.string.selected_date, getSelectedInsight().getMonth(),
                    getSelectedInsight().getYear()) + StringLookup.lookup(-4 - (18), "") + "");
        } else {
            pieChart.setContentDescription(StringLookup.lookup(152, "")
                    + graphSubLabel.getText() + StringLookup.lookup(21 * 63, ""));
        }
    }

    /**
     * Shrinks the total while the text is wider than 65% of the chart. Each check measures with
     * the size set on the previous step, so from 18 the smallest size set is 15, with the symbol
     * at 0.65 of that.
     */
    private void adjustTotalTextSize(float size, SpannableString spannableString) {
        if (totalSpendLabel.getPaint().measureText(spannableString.toString()) > pieChart.getMeasuredWidth() * .65
                && size > 14) {
            totalSpendLabel.setTextSize(size);
            currencySymbolLabel.setTextSize(size * .65f);
            adjustTotalTextSize(size - 1, spannableString);
        }
    }

    /**
     * The adapter starts with transactionsByHeader still null; loadMonthTransactions later
     * supplies the data through setData.
     */
    private void setupAdapter() {
        adapter = new SpendTransactionAdapter(getActivity(), transactionsByHeader, false, false);
        expandableListView.setAdapter(adapter);
        if (isEmbedded) {
            showShimmer();
        }
    }

    /**
     * Keeps the month row visible but dims it and shows the no-transaction label, which in landing
     * or read-only mode also opens the full screen on tap.
     */
    private void showNoSpend() {
        monthSelectionScroll.setVisibility(View.VISIBLE);
        alphaDimView.setVisibility(View.VISIBLE);
        noTransactionErrorLabel.setVisibility(View.VISIBLE);
        graphSubLabel.setText(R.string.no_spend);
    }

    private boolean isLandingScreen() {
        if (getActivity() instanceof LandingScreenActivity) {
            return true;
        }
        return false;
    }

    /**
     * With no spend or no name the label shows the current calendar month and year, not the
     * selected month.
     */
    private void updateTotalLabel(boolean isNoSpend, String merchantName, boolean isGraph) {
        if (isNoSpend || merchantName == null) {
            Calendar now = Calendar.getInstance();
            int month = now.get(Calendar.MONTH) + 1;
            String monthName = SpendInsightUtils.getMonthLabel(month);
            graphSubLabel.setText(getString(R.string.selected_date, monthName, Calendar.getInstance().get(Calendar.YEAR)));
        } else
            graphSubLabel.setText(merchantName);
        // All caps is used only for the date-style labels passed with isGraph true.
        graphSubLabel.setAllCaps(isGraph);
    }

    /**
     * The shimmer and the list take turns: one is visible while the other is gone, and hideShimmer
     * swaps them back.
     */
    private void showShimmer() {
        shimmerLayout.setVisibility(View.VISIBLE);
        expandableListView.setVisibility(View.GONE);
        shimmerLayout.startShimmer();
    }

    private void hideShimmer() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        expandableListView.setVisibility(View.VISIBLE);

    }

    /**
     * Only the three views wired in bindViews for the landing or read-only mode are handled, and
     * each opens the full screen with no category.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.no_transaction_error_lb ||
                view.getId() == R.id.ll_alpha_dim_view ||
                view.getId() == R.id.graph_container) {
            openMySpendActivity(null);
        }
    }

    /**
     * Highlights the preselected category in the chart, then drops the code so it applies only
     * once.
     */
    private void clearTypeSelection() {
        pieChartController.highlightMerchant(selectedTypeCode);
        selectedTypeCode = null;
    }

    /**
     * A manual month click turns on re-expansion of the selected category after the coming list
     * reload.
     */
    private void onMonthButtonClick(View view) {
        hasTypeFilter = true;
    }

    /**
     * Marks the click as a group click, mirrors the group in the chart and copies its transaction
     * ids; returning false lets the list expand or collapse the group as usual.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        groupClicked = true;
        MySpendTransactionHeader header = (MySpendTransactionHeader) v.getTag();
        if (header != null) {
            // When the controller reports that it did not highlight the code, the matching cached
            // category is passed to onMerchantSelected directly so the labels still follow the
            // click.
            if (!pieChartController.highlightMerchant(header.getMerchantCode())
                    && !merchantTypeInsightsByMonth.isEmpty()) {
                List<MerchantTypeInsight> merchantTypeInsights = merchantTypeInsightsByMonth
                        .get(getSelectedInsight().getMonthNumber() + cardId);
                for (int i = 0; i < merchantTypeInsights.size(); i++) {
                    if (merchantTypeInsights.get(i).getTypeCode() != null &&
                            merchantTypeInsights.get(i).getTypeCode().equals(header.getMerchantCode())) {
                        onMerchantSelected(merchantTypeInsights.get(i));
                        break;
                    }
                }
            }
            if (header.getTransactionIds() != null) transactionIds = header.getTransactionIds();
        }
        return false;
    }

}
