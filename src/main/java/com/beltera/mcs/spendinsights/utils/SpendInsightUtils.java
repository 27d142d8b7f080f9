/*
 * Static helpers for the spend insights screens: building a monthly trend graph from aggregated or
 * per-card insights, colouring, naming and sorting merchant insights, reordering
 * transaction-header maps, and formatting text, icons and sizes. The trend path starts by seeding
 * InsightLoader's shared month map with twelve zero-spend placeholders keyed by month number
 * followed by year. Real monthly insights then replace only the placeholders whose key already
 * exists. fillTrendGraphData reads that map back, orders it oldest first, drops leading
 * placeholder months, pads toward six months and fills the graph axes. Many helpers catch
 * NullPointerException and return null, 0 or an empty string instead of throwing. Several sorts
 * reorder the caller's lists in place.
 */
package com.beltera.mcs.spendinsights.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.controller.InsightLoader;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds only static methods and two Comparator classes; nothing here keeps state of its own, and
 * the trend-graph methods work through InsightLoader's shared monthly map.
 */
public class SpendInsightUtils {

    /**
     * Colours an amount label by its sign: zero and positive amounts take the caller's colour
     * resource clrId, while negative amounts also have their text rewritten and take
     * R.color.transaction_detail_positive_amount_color instead. A NullPointerException anywhere
     * leaves the view as it was.
     */
    public static void applyAmountColor(TextView txtTransAmount, double amount, final int clrId) {
        try {
            // Zero counts as non-negative, so an amount of 0.0 takes clrId.
            if (amount >= 0.0D) {
                if (txtTransAmount.getContext() != null) {
                    txtTransAmount.setTextColor(ContextCompat.getColor(txtTransAmount.getContext(), clrId));
                }
            } else {
                txtTransAmount.setText("" + txtTransAmount.getText().toString().replace("", ""));
                if (txtTransAmount.getContext() != null) {
                    txtTransAmount.setTextColor(ContextCompat.getColor(txtTransAmount.getContext(), R.color.transaction_detail_positive_amount_color));
                }
            }
        } catch (NullPointerException ex){}
    }

    /**
     * Returns the signed total spend of the month with the largest absolute spend, or 0 when there
     * is no data or the list is empty. For example, totals of -500 and 300 sort to -500 first, so
     * -500 is returned.
     */
    private static float getLargestMonthlySpend(AggregatedInsights monthlyInsights){
        float highestSpend = 0.0f;
        if(monthlyInsights != null && monthlyInsights.getMonthlyInsights() != null) {
            List<MonthlyInsight> insightList = monthlyInsights.getMonthlyInsights();
            SpendInsightUtils.MonthlyInsightComparator comparator = new SpendInsightUtils.MonthlyInsightComparator();
            // Sorts the response's own list in place, so after this call the caller's monthly
            // insights are ordered by absolute spend, largest first.
            Collections.sort(insightList, comparator);
            insightList = monthlyInsights.getMonthlyInsights();
            if (!insightList.isEmpty()) {
                MonthlyInsight highest = insightList.get(0);
                highestSpend = highest.getInsights().getTotalSpend();
            }
        }
        return highestSpend;
    }

    /**
     * Wraps text for span styling; if construction throws NullPointerException, null is returned
     * instead of propagating.
     */
    public static SpannableString toSpannable(String text){
        try{
            return new SpannableString(text);
        } catch (NullPointerException ex){
            return null;
        }
    }

    /**
     * Orders merchant insights by unformatted total spend, highest first, in place.
     * Collections.sort is stable, so insights with equal spend keep the order they had before this
     * call.
     */
    private static void sortMerchantInsightsBySpend(List<MerchantTypeInsight> merchantTypeInsights) {
        try{
            Collections.sort(merchantTypeInsights, (insight1, insight2) -> {
                return compareMerchantSpend(insight1, insight2);
            });
        } catch (NullPointerException ex){}
    }

    /**
     * Arguments are swapped in Float.compare to give descending order; an insight with missing
     * data compares as equal to anything.
     */
    private static int compareMerchantSpend(MerchantTypeInsight insight1, MerchantTypeInsight insight2) {
        try{
            return Float.compare(insight2.getInsights().getTotalSpendNoFormat(), insight1.getInsights().getTotalSpendNoFormat());
        } catch (NullPointerException ex){
            return 0;
        }
    }

    /**
     * Looks up a display name for a group through the group configuration, using the app's default
     * group id as the fallback group.
     */
    public static String getGroupNameOrDefault(Context context, String groupId){
        String defaultGroupId = context.getString(R.string.app_default_group_id);
        String groupName = OnDotAppUtils.getGroupConfigValue(context, StringDecoder.decode("", 70), groupId,
                StringDecoder.decode("", 51), StringDecoder.decode("", 33), defaultGroupId);
        // When the configuration yields nothing, the raw groupId itself is returned as the name.
        if(TextUtils.isEmpty(groupName)){
            groupName = groupId;
        }
        return groupName;

    }

    /**
     * Copies real monthly insights into InsightLoader's shared map, which must already be seeded
     * by getRecentMonthlyInsightsMap. Months outside the seeded twelve-month window are ignored
     * because only existing keys are overwritten.
     */
    private static void indexMonthlyInsights(AggregatedInsights cardPlanInsightsDataResponse){
        if(cardPlanInsightsDataResponse != null && cardPlanInsightsDataResponse.getMonthlyInsights() != null){
            List<MonthlyInsight> monthlyInsightList = cardPlanInsightsDataResponse.getMonthlyInsights();
            for(MonthlyInsight monthlyInsight: monthlyInsightList){
                // Entries with no insights are skipped, so their placeholder stays marked as
                // default and can later be trimmed.
                if(monthlyInsight != null && monthlyInsight.getInsights() != null){
                    // Mark Insight as not Default
                    monthlyInsight.setDefaultValue(false);

                    // Keys are month number followed directly by year, matching the keys written
                    // by getRecentMonthlyInsightsMap.
                    Map<String, MonthlyInsight> map = InsightLoader.getMonthlyInsights();
                    StringBuilder mapKey = new StringBuilder();

                    mapKey.append(monthlyInsight.getMonthNumber());
                    mapKey.append("");
                    mapKey.append(monthlyInsight.getYear());

                    // Only an existing placeholder key is replaced; the map never grows here, so
                    // it stays at its twelve seeded entries.
                    if(map.containsKey(mapKey.toString())){
                        Map<String, MonthlyInsight> newMap = InsightLoader.getMonthlyInsights();
                        StringBuilder newMapKey = new StringBuilder();
                        newMapKey.append(monthlyInsight.getMonthNumber());
                        newMapKey.append("");
                        newMapKey.append(monthlyInsight.getYear());
                        newMap.put(newMapKey.toString(), monthlyInsight);
                    }
                }
            }
        }
    }

    /**
     * Maps a merchant type code to a secondary colour value. A null code gives
     * R.color.color_merchant_other, an unmatched code gives
     * R.color.secondary_color_merchant_other, and a NullPointerException such as from a null
     * context gives 0.
     */
    public static int getMerchantSecondaryColor(Context ctx, String typeCode){
        try{
            int color;
            // The null case uses the primary other colour rather than the secondary one used for
            // unmatched codes.
            if(typeCode == null ){
                color = ContextCompat.getColor(ctx, R.color.color_merchant_other);
            } else {
                int colorId = R.color.secondary_color_merchant_other;
                // Each type code is matched by its hash first and then by value
                switch (typeCode.hashCode()) {
                    case 2122966462:
                        if (typeCode.equals(StringDecoder.decode("", 6))) {
                            colorId = R.color.secondary_color_merchant_dept_store;
                        }
                        break;

                    case 1929518858:
                        if (typeCode.equals(StringDecoder.decode("", 252))) {
                            colorId = R.color.secondary_color_merchant_entertainment;
                        }
                        break;

                    case 2169270:
                        if (typeCode.equals(StringDecoder.decode("", 97))) {
                            colorId = R.color.secondary_color_merchant_gas_station;
                        }
                        break;

                    case 779016779:
                        if (typeCode.equals(StringDecoder.decode("", 26))) {
                            colorId = R.color.secondary_color_merchant_groceries;
                        }
                        break;

                    case -474072129:
                        if (typeCode.equals(StringDecoder.decode("", -4))) {
                            colorId = R.color.secondary_color_merchant_house_hold;
                        }
                        break;

                    case 1815489098:
                        if (typeCode.equals(StringDecoder.decode("", 4))) {
                            colorId = R.color.secondary_color_merchant_restaurant;
                        }
                        break;

                    case -640734534:
                        if (typeCode.equals(StringDecoder.decode("", 34))) {
                            colorId = R.color.secondary_color_merchant_personal_care;
                        }
                        break;

                    case -1812368614:
                        if (typeCode.equals(StringDecoder.decode("", 172))) {
                            colorId = R.color.secondary_color_merchant_travel;
                        }
                        break;

                    case -2027535564:
                        if (typeCode.equals(StringDecoder.decode("", 26))) {
                            colorId = R.color.secondary_color_merchant_age_restricted;
                        }
                        break;

                    case -1953474717:
                        if (typeCode.equals(StringDecoder.decode("", 29))) {
                            colorId = R.color.secondary_color_merchant_other;
                        }
                        break;

                    default:
                        break;
                }
                // Resolved once after the switch, so every non-null code, matched or not, goes
                // through the same colour lookup.
                color = ContextCompat.getColor(ctx, colorId);
            }

            return color;
        } catch (NullPointerException ex){
            return 0;
        }

    }

    /**
     * Returns the trimmed string, mapping null to an empty string so callers always get text back.
     */
    public static String trimString(String original){
        String newString = "";
        try{
            if(original == null){
                newString = "";
            } else{
                newString = original.trim();
            }
            return newString;
        } catch (NullPointerException ex){
            return null;
        }
    }

    /**
     * Orders MonthlyInsight objects by absolute total spend, largest first; used with
     * Collections.sort in getLargestMonthlySpend and getCardHighestSpend.
     */
    public static class MonthlyInsightComparator implements Comparator {

        /**
         * Private, so only code inside SpendInsightUtils can create this comparator.
         */
        private MonthlyInsightComparator() {
        }

        /**
         * Reads o2 into the first slot and o1 into the second, which makes Float.compare yield
         * descending order. Absolute values rank a refund month of -800 above a spend month of
         * 500.
         */
        public int compareAbsoluteSpend(MonthlyInsight o1, MonthlyInsight o2) {
            Insights insight1 = o2.getInsights();
            Insights insight2 = o1.getInsights();
            float absoluteSpend = Math.abs(insight1.getTotalSpend());
            return Float.compare(absoluteSpend, Math.abs(insight2.getTotalSpend()));
        }

        /**
         * Raw Comparator entry point: casts both arguments and treats a NullPointerException from
         * missing insights as equality, returning 0.
         */
        @Override
        public int compare(Object o1, Object o2) {
            int result = 0;
            try{
                result = compareAbsoluteSpend((MonthlyInsight)o1, (MonthlyInsight)o2);
            } catch (NullPointerException nullPointerException) {

            }

            return result;
        }
    }

    /**
     * Builds the trend graph for aggregated insights. The steps must run in this order: seed the
     * shared map, overwrite it with real months, read it into the graph, then set the highest
     * spend used for scaling.
     */
    public static TrendGraphData buildTrendGraphData(AggregatedInsights cardPlanInsightsDataResponse){
        // Resets the shared map on every call, so data from an earlier graph never leaks into this
        // one.
        InsightLoader.setMonthlyInsights(getRecentMonthlyInsightsMap());
        TrendGraphData trendGraphData = new TrendGraphData();
        SpendInsightUtils.indexMonthlyInsights(cardPlanInsightsDataResponse);
        SpendInsightUtils.fillTrendGraphData(trendGraphData);
        trendGraphData.setHighestTotalSpend(SpendInsightUtils.getLargestMonthlySpend(cardPlanInsightsDataResponse));
        return trendGraphData;
    }

    /**
     * Sorts transactions newest first, in place; a NullPointerException from a null list is
     * swallowed and leaves the list unchanged.
     */
    public static void sortTransactionsByDateDesc(List<OndotTransaction> txns){
        try {
            Collections.sort(txns, (t1, t2) -> {
                return compareTransactionDates(t1, t2);
            });
        } catch (NullPointerException ex){}
    }

    /**
     * Compares transaction dates in reverse argument order to get descending order; a
     * NullPointerException makes the pair compare as equal.
     */
    private static int compareTransactionDates(OndotTransaction txn1, OndotTransaction txn2){
        try{
            return Float.compare(txn2.getTransDate(), txn1.getTransDate());
        } catch (NullPointerException ex){
            return 0;
        }
    }

    /**
     * Returns the signed total of the month with the largest absolute spend for the first card
     * whose reference id matches.
     */
    private static float getCardHighestSpend(int cardRefId, List<PerCardInsight> perCardInsights){
        // Default ceiling used when the list is null or empty, no card matches, or the matching
        // card has an empty monthly list.
        float highestSpend = 2000f;
        if(perCardInsights != null && !perCardInsights.isEmpty()) {
            for (PerCardInsight perCardInsight : perCardInsights) {
                if (perCardInsight.getCardReferenceId() == cardRefId && perCardInsight.getMonthlyInsights() != null) {
                    List<MonthlyInsight> insightList = perCardInsight.getMonthlyInsights();
                    SpendInsightUtils.MonthlyInsightComparator comparator = new SpendInsightUtils.MonthlyInsightComparator();
                    Collections.sort(insightList, comparator);
                    if (!insightList.isEmpty()) {
                        MonthlyInsight highest = insightList.get(0);
                        highestSpend = highest.getInsights().getTotalSpend();
                    }
                    // Stops at the first matching card, so a later duplicate reference id is never
                    // consulted.
                    break;
                }
            }
        }
        return highestSpend;
    }

    /**
     * Per-card variant of buildTrendGraphData with the same seed, index, fill and scale order; any
     * NullPointerException along the way returns null instead of a partial graph.
     */
    public static TrendGraphData buildCardTrendGraphData(int cardRefId, List<PerCardInsight> perCardInsights){
        try{
            InsightLoader.setMonthlyInsights(getRecentMonthlyInsightsMap());
            TrendGraphData trendGraphData = new TrendGraphData();
            SpendInsightUtils.indexCardMonthlyInsights(cardRefId, perCardInsights);
            SpendInsightUtils.fillTrendGraphData(trendGraphData);
            trendGraphData.setHighestTotalSpend(getCardHighestSpend(cardRefId, perCardInsights));
            return trendGraphData;
        } catch (NullPointerException ex){
            return null;
        }
    }

    /**
     * Same indexing as indexMonthlyInsights, limited to the first card whose reference id equals
     * cardRefId.
     */
    private static void indexCardMonthlyInsights(int cardRefId, List<PerCardInsight> perCardInsights){
        if(perCardInsights != null && !perCardInsights.isEmpty()) {
            for (PerCardInsight perCardInsight : perCardInsights) {
                if (perCardInsight.getCardReferenceId() == cardRefId && perCardInsight.getMonthlyInsights() != null) {
                    List<MonthlyInsight> monthlyInsightList = perCardInsight.getMonthlyInsights();
                    for (MonthlyInsight monthlyInsight : monthlyInsightList) {
                        if (monthlyInsight != null && monthlyInsight.getInsights() != null) {
                            // Mark Insight as not Default
                            monthlyInsight.setDefaultValue(false);

                            Map<String, MonthlyInsight> map = InsightLoader.getMonthlyInsights();
                            StringBuilder mapKey = new StringBuilder();

                            mapKey.append(monthlyInsight.getMonthNumber());
                            mapKey.append("");
                            mapKey.append(monthlyInsight.getYear());

                            if (map.containsKey(mapKey.toString())) {
                                Map<String, MonthlyInsight> newMap = InsightLoader.getMonthlyInsights();
                                StringBuilder newMapKey = new StringBuilder();
                                newMapKey.append(monthlyInsight.getMonthNumber());
                                newMapKey.append("");
                                newMapKey.append(monthlyInsight.getYear());
                                newMap.put(newMapKey.toString(), monthlyInsight);
                            }
                        }
                    }
                    // Only the first matching card's months are indexed into the shared map.
                    break;
                }
            }
        }
    }

    /**
     * Drops placeholder months from the front of an oldest-first list, stopping at the first month
     * with real data, then pads the list toward six months.
     */
    private static void removeDefaultInsights(List<MonthlyInsight> monthlyInsights){
        Iterator<MonthlyInsight> iterator = monthlyInsights.iterator();
        while(iterator.hasNext()){
            MonthlyInsight insight = iterator.next();
            // Placeholders after the first real month are kept, so gaps inside the data still show
            // as zero-spend months.
            if(insight.isDefaultValue()){
                iterator.remove();
            } else{
                break;
            }
        }

        // Runs even when every month was removed; fillMissingMonths does nothing on an empty list,
        // which fillTrendGraphData then detects.
        fillMissingMonths(monthlyInsights);
    }

    /**
     * Formats a zero-based month number, 0 to 11, with the decoded date pattern; any other value,
     * or any exception, gives an empty string.
     */
    public static String getMonthName(int monthNumber){
        String monthName = "";
        try{
            if (monthNumber >= 0 && monthNumber < 12) {
                Calendar calendar = Calendar.getInstance();
                // Setting the day to 1 before the month stops the calendar from rolling over, for
                // example from day 31 into a month with 30 days.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, monthNumber);
                SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("", 3));
                monthName = dateFormat.format(calendar.getTime());
            }
        } catch (Exception e){ }

        return monthName;
    }

    /**
     * Parses an integer, returning -1 for null, empty or unparseable input and logging the parse
     * failure. A literal "-1" also returns -1, so callers cannot tell it from a failure.
     */
    public static int parseIntSafe(String value){
        int result = -1;
        if(value != null && !value.isEmpty()){
            try{
                result = Integer.parseInt(value);
            } catch (Exception ex){
                AppLogger logger = new AppLogger();
                logger.logDebug(StringDecoder.decode("", 35), ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Fills the graph from the shared month map: values come out newest first, are reversed to
     * oldest first, have leading placeholders trimmed, and supply the x-axis month labels and
     * y-axis totals.
     */
    private static void fillTrendGraphData(TrendGraphData trendGraphData){
        List<String> monthsList = new ArrayList<>();
        List<MonthlyInsight> monthlyInsights;
        List<Float> annualSpends = new ArrayList<>();

        monthlyInsights = new ArrayList<>(InsightLoader.getMonthlyInsights().values());
        // The seeded map is ordered newest first, so reversing puts the oldest month at index 0
        // for left-to-right plotting.
        Collections.reverse(monthlyInsights);

        SpendInsightUtils.removeDefaultInsights(monthlyInsights);
        // No real data in the window: the graph shows six placeholder months and is flagged as
        // default so the caller can tell.
        if(monthlyInsights.isEmpty()){
            monthlyInsights = SpendInsightUtils.createRecentMonthPlaceholders();
            trendGraphData.setIsDefaultValue(true);
        }

        for(MonthlyInsight monthlyInsight: monthlyInsights){
            if(monthlyInsight != null && monthlyInsight.getInsights() != null){
                monthlyInsight.setMonth(SpendInsightUtils.getMonthLabel(monthlyInsight.getMonthNumber()));
                monthsList.add(SpendInsightUtils.getMonthLabel(monthlyInsight.getMonthNumber()));
                annualSpends.add(monthlyInsight.getInsights().getTotalSpend());
            }
        }
        trendGraphData.setMonthlyInsights(monthlyInsights);
        trendGraphData.setXAxisLabelValues(monthsList);
        trendGraphData.setYAxisGraphValues(annualSpends);
    }

    /**
     * Builds six zero-spend placeholders starting at the current month. For example, in October
     * the months are 10, 11 and 12 of this year, then 1, 2 and 3 of next year, and
     * createEmptyMonthlyInsight flags the later ones as future.
     */
    public static List<MonthlyInsight> createRecentMonthPlaceholders(){
        List<MonthlyInsight> monthlyInsightList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the pre-increment in the loop turns it into the current
        // one-based month on the first pass.
        int month = calendar.get(Calendar.MONTH);

        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        for(int i = 1; i <= 6; i++){
            // Reaching 13 means the list has crossed December, so the year is advanced exactly
            // once here.
            if(++month == 13){
                year++;
                monthlyInsightList.add(createEmptyMonthlyInsight(month - 12, year));
            } else if(month > 13){
                monthlyInsightList.add(createEmptyMonthlyInsight(month - 12, year));
            } else{
                monthlyInsightList.add(createEmptyMonthlyInsight(month, year));
            }
        }
        return monthlyInsightList;
    }

    /**
     * Looks up a display label for a merchant type code in the default group's resources; a
     * NullPointerException, such as from a null context, returns null.
     */
    public static String getMerchantLabel(Context ctx, String label){
        try {
            return OnDotAppUtils.getResourceString(ctx, label, StringLookup.lookup(80, ""), StringLookup.lookup(1421, ""),
                    ctx.getString(R.string.app_default_group_id));
        } catch (NullPointerException ex){
            return null;
        }
    }

    /**
     * Formats a one-based month number with the looked-up date pattern in the default locale;
     * month - 1 converts it to Calendar's zero-based month.
     */
    public static String getMonthLabel(int month){
        String monthLabel;
        Calendar cal = Calendar.getInstance();
        // Day 1 is set first so that today's day number cannot roll the chosen month forward.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month - 1);
        Date date = cal.getTime();
        SimpleDateFormat monthDateFormat = new SimpleDateFormat(StringLookup.lookup(32, ""), Locale.getDefault());
        monthLabel = monthDateFormat.format(date);
        return monthLabel;
    }

    /**
     * Sorts merchant insights alphabetically by display name, ignoring case, in place; a
     * NullPointerException from a null list is swallowed.
     */
    private static void sortMerchantInsightsByName(List<MerchantTypeInsight> merchantTypeInsights) {
        try{
            Collections.sort(merchantTypeInsights, (insight1, insight2) -> {
                return compareMerchantNames(insight1, insight2);
            });
        } catch (NullPointerException ex){}
    }

    /**
     * Names compare case-insensitively, and a null name makes the pair compare as equal.
     */
    private static int compareMerchantNames(MerchantTypeInsight insight1, MerchantTypeInsight insight2) {
        try{
            return insight1.getMerchantName().compareToIgnoreCase(insight2.getMerchantName());
        } catch (NullPointerException ex){
            return 0;
        }
    }

    /**
     * Picks a drawable for a one-based month number. Several months share a drawable (1, 6 and 7;
     * 3 and 5; 4 and 8), and any value outside 1 to 12 gets the merchant-other drawable.
     */
    public static Drawable getMonthIcon(Context ctx, int month){
        try{
            Drawable drawable;
            switch (month){
                case 1:
                case 6:
                case 7:
                    drawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_month_jan); break;
                case 2:
                    drawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_month_feb); break;
                case 3:
                case 5:
                    drawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_month_mar); break;
                case 4:
                case 8:
                    drawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_month_aug); break;
                case 9:
                    drawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_month_sep); break;
                case 10:
                    drawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_month_oct); break;
                case 11:
                    drawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_month_nov); break;
                case 12:
                    drawable = AppCompatResources.getDrawable(ctx, R.drawable.ic_month_dec); break;
                default:
                    drawable = AppCompatResources.getDrawable(ctx, R.drawable.merchant_other_type); break;
            }
            return drawable;
        } catch (NullPointerException ex){
            return null;
        }
    }

    /**
     * Appends placeholder months after the current month until the list holds six entries. For
     * example, with four entries in November it adds December, then January of the next year.
     */
    private static void fillMissingMonths(List<MonthlyInsight> monthlyInsights){
        // An empty list is left empty so the caller can switch to full placeholders; a list
        // already at six or more is left as is.
        if(!monthlyInsights.isEmpty() && monthlyInsights.size() < 6){
            int baseMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int year = Calendar.getInstance().get(Calendar.YEAR);

            for(int i = monthlyInsights.size() + 1; i <= 6; i++){
                // As in createRecentMonthPlaceholders, 13 marks the first wrap into the next year
                // and triggers the single year increment.
                if(++baseMonth == 13){
                    year++;
                    monthlyInsights.add(createEmptyMonthlyInsight(baseMonth - 12, year));
                } else if(baseMonth > 13){
                    monthlyInsights.add(createEmptyMonthlyInsight(baseMonth - 12, year));
                } else{
                    monthlyInsights.add(createEmptyMonthlyInsight(baseMonth, year));
                }
            }
        }
    }

    /**
     * Maps a category name to an icon drawable; null and unmatched categories get the others icon,
     * and a NullPointerException returns null.
     */
    public static Drawable getCategoryIcon(Context ctx, String category){
        try{
            Drawable drawable;
            if(category == null){
                drawable = AppCompatResources.getDrawable(ctx,R.drawable.ic_category_others);
            } else{
                // Upper-cased with the English locale before matching, so the match ignores case
                // and does not depend on the device locale.
                String categoryCode = category.toUpperCase(Locale.ENGLISH);
                int drawableId = R.drawable.ic_category_others;
                // Each category is matched by its hash first and then by value
                switch (categoryCode.hashCode()){
                    case 2122966462:
                        if (categoryCode.equals(StringDecoder.decode("", 5))) {
                            drawableId = R.drawable.ic_category_department_stores;
                        }
                        break;

                    case 1929518858:
                        if (categoryCode.equals(StringDecoder.decode("", 1287))) {
                            drawableId = R.drawable.ic_category_entertainment;
                        }
                        break;

                    case 2169270:
                        if (categoryCode.equals(StringDecoder.decode("", 4))) {
                            drawableId = R.drawable.ic_category_gas_station;
                        }
                        break;

                    case 779016779:
                        if (categoryCode.equals(StringDecoder.decode("", 191))) {
                            drawableId = R.drawable.ic_category_grocery;
                        }
                        break;

                    case -474072129:
                        if (categoryCode.equals(StringDecoder.decode("", 72))) {
                            drawableId = R.drawable.ic_category_household;
                        }
                        break;

                    case -640734534:
                        if (categoryCode.equals(StringDecoder.decode("", 3))) {
                            drawableId = R.drawable.ic_category_personal_care;
                        }
                        break;

                    case 1815489098:
                        if (categoryCode.equals(StringDecoder.decode("", 165))) {
                            drawableId = R.drawable.ic_category_restaurants;
                        }
                        break;

                    case -1812368614:
                        if (categoryCode.equals(StringDecoder.decode("", 6))) {
                            drawableId = R.drawable.ic_category_travel;
                        }
                        break;

                    case -2027535564:
                        if (categoryCode.equals(StringDecoder.decode("", -72))) {
                            drawableId = R.drawable.ic_category_age_restricted;
                        }
                        break;

                    default:
                        break;
                }
                drawable = AppCompatResources.getDrawable(ctx, drawableId);
            }

            return drawable;
        }catch (NullPointerException ex){
            return null;
        }
    }

    /**
     * Builds a newest-first map of the last twelve months, including the current one, each a
     * zero-spend placeholder keyed by month number followed by year. For example, in March it
     * holds months 3, 2 and 1 of this year, then 12 down to 4 of last year.
     */
    public static Map<String, MonthlyInsight> getRecentMonthlyInsightsMap(){
        Map<String, MonthlyInsight> monthlyInsightsMap = new LinkedHashMap<>();

        Calendar calendar = Calendar.getInstance();
        // One-based current month, so the first loop starts at the current month and walks back to
        // January.
        int baseMonth = calendar.get(Calendar.MONTH) + 1;

        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // Counts down within the current year; LinkedHashMap keeps this insertion order, which
        // fillTrendGraphData later reverses.
        for(int month = baseMonth; month <= 12 && month >= 1; month--){
            monthlyInsightsMap.put(month + "" + year, createEmptyMonthlyInsight(month, year));
        }

        // The number of current-year months decides how many of last year's months are still
        // needed to reach twelve.
        int insightMapSize = monthlyInsightsMap.size();

        if(insightMapSize > 0){
            year -= 1;
        }

        // Adds last year's months from December down to just after the current month number. With
        // size 3 this adds months 12 to 4, nine entries, for twelve in total.
        for(int month = 12; month > insightMapSize; month--){
            monthlyInsightsMap.put(month + "" + year, createEmptyMonthlyInsight(month, year));
        }

        return monthlyInsightsMap;
    }

    /**
     * Creates a zero-spend month flagged as default, which removeDefaultInsights uses to tell
     * placeholders from real data.
     */
    private static MonthlyInsight createEmptyMonthlyInsight(int month, int year){
        MonthlyInsight monthlyInsight = new MonthlyInsight();
        Insights totalSpend = new Insights();
        totalSpend.setTotalSpend(0f);
        monthlyInsight.setInsights(totalSpend);
        monthlyInsight.setMonthNumber(month);
        monthlyInsight.setYear(year);

        monthlyInsight.setDefaultValue(true);
        monthlyInsight.setMonth(getMonthLabel(month));

        // A month is in the future when its year is later, or the year matches and the month is
        // later. In May of year Y, month 7 of Y and month 1 of Y+1 are future, while month 3 of Y
        // is not.
        if(Calendar.getInstance().get(Calendar.YEAR) < year
            || (Calendar.getInstance().get(Calendar.MONTH) + 1 < month
            && Calendar.getInstance().get(Calendar.YEAR) == year)){
            monthlyInsight.setFutureMonth(true);
        }
        return monthlyInsight;
    }

    /**
     * Returns the last six characters of a longer value. Null becomes an empty string; values of
     * six characters or fewer, or equal to the looked-up value, come back unchanged. For example,
     * "1234567890" gives "567890".
     */
    public static String getLastSixDigits(String prefixNumber) {
        String value = prefixNumber;
        if (prefixNumber == null) {
            value = "";
        } else {
            try {
                // The length check guarantees substring gets a non-negative start index.
                if(!prefixNumber.equalsIgnoreCase(StringLookup.lookup(32, "")) && prefixNumber.length() > 6) {
                    value = prefixNumber.substring(prefixNumber.length() - 6);
                }
            } catch (NullPointerException e){
                value = null;
            }
        }
        return value;
    }

    /**
     * Orders transaction headers by how many transactions each maps to, most first, and breaks
     * ties by latest transaction and then by total spend. It holds the header-to-transactions map
     * it reads counts from.
     */
    public static class TransactionHeaderComparator implements Comparator{
        private Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader;

        public TransactionHeaderComparator(Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader) {
            this.transactionsByHeader = transactionsByHeader;
        }

        /**
         * Headers with no list in the map rank after those with one, and two missing lists are
         * equal. For equal non-zero counts the header with the newer latest transaction ranks
         * first.
         */
        public int compareByTransactionCount(MySpendTransactionHeader header1, MySpendTransactionHeader header2) {
            List<OndotTransaction> transactionList1 = this.transactionsByHeader.get(header1);
            List<OndotTransaction> transactionList2 = this.transactionsByHeader.get(header2);
            int result = 0;
            if(transactionList1 == null && transactionList2 == null){
                result = 0;
            } else if(transactionList1 == null){
                result = 1;
            } else if(transactionList2 == null){
                result = -1;
            } else{
                if(transactionList1.size() > transactionList2.size()){
                    result = -1;
                } else if(transactionList1.size() < transactionList2.size()){
                    result = 1;
                } else{
                    // Equal counts: compare the most recent transaction of each header.
                    result = compareTransactionLists(transactionList1, transactionList2);
                    if(result == 0){
                        // Same latest date too: fall back to total spend, larger first.
                        result = compareTotalSpend(header1, header2);
                    }
                }
            }

            return result;
        }

        /**
         * Sorts both lists newest first, in place, so the map's own lists are reordered, and
         * compares their first elements. Callers reach this only when both lists have the same
         * size.
         */
        private int compareTransactionLists(List<OndotTransaction> transactionList1, List<OndotTransaction> transactionList2) {
            Collections.sort(transactionList1, (txn1, txn2) -> {
                return compareLatestFirst(txn1, txn2);
            });

            Collections.sort(transactionList2, (txn1, txn2) -> {
                return compareLatestFirst(txn1, txn2);
            });

            // After the descending sorts, index 0 of each list holds its newest transaction.
            return compareLatestFirst(transactionList1.get(0), transactionList2.get(0));
        }

        /**
         * Returns -1 when txn1 is newer, which puts later dates first in any sort using it.
         */
        private int compareLatestFirst(OndotTransaction txn1, OndotTransaction txn2) {
            if(txn1.getTransDate() == txn2.getTransDate()){
                return 0;
            } else{
                return (txn1.getTransDate() >= txn2.getTransDate() ? -1: 1);
            }
        }

        /**
         * A larger total ranks first; equal totals return -1 rather than 0, so header1 is placed
         * first.
         */
        private int compareTotalSpend(MySpendTransactionHeader header1, MySpendTransactionHeader header2){
            try{
                return (header1.getTotalSpend() >= header2.getTotalSpend() ? -1: 1);
            } catch (NullPointerException ex){
                return 0;
            }
        }

        /**
         * Raw Comparator entry point: casts both keys and maps any NullPointerException to 0.
         */
        @Override
        public int compare(Object obj1, Object obj2){
            try {
                return compareByTransactionCount((MySpendTransactionHeader) obj1, (MySpendTransactionHeader) obj2);
            } catch (NullPointerException ex){
                return 0;
            }
        }
    }

    /**
     * Copies the map into a TreeMap ordered by TransactionHeaderComparator. Headers the comparator
     * reports as equal collapse into one key, and the later value put wins. A null map returns
     * null.
     */
    public static Map<MySpendTransactionHeader, List<OndotTransaction>> sortHeadersByTransactionCount(Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader){
        try {
            SpendInsightUtils.TransactionHeaderComparator comparator =
                    new SpendInsightUtils.TransactionHeaderComparator(transactionsByHeader);
            // The comparator reads counts from the original map, so that map must stay unchanged
            // while putAll runs.
            Map<MySpendTransactionHeader, List<OndotTransaction>> newMap = new TreeMap<>(comparator);
            newMap.putAll(transactionsByHeader);
            return newMap;
        } catch (NullPointerException ex){
            return null;
        }
    }
    /**
     * Formats a one-based month number with a caller-supplied date pattern in the default locale;
     * a NullPointerException, such as from a null pattern, returns null.
     */
    public static String formatMonth(int month, String formatDate) {
        try {
            String monthName = "";
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, month - 1);
            Date date = cal.getTime();
            SimpleDateFormat monthDateFormat = new SimpleDateFormat(formatDate, Locale.getDefault());
            monthName = monthDateFormat.format(date);
            return monthName;
        } catch (NullPointerException ex){
            return null;
        }
    }

    /**
     * Colours, names and sorts the month's merchant insights in place, then returns a new list of
     * those with positive total spend, in spend order. Null input gives an empty list.
     */
    public static List<MerchantTypeInsight> getNonZeroMerchantInsights(Context ctx, MonthlyInsight monthlyInsight){
        List<MerchantTypeInsight> merchantTypeInsights = new ArrayList<>();

        if(monthlyInsight != null && monthlyInsight.getMerchantTypeInsights() != null) {
            applyMerchantColors(ctx, monthlyInsight.getMerchantTypeInsights());
            // Sorting by name after names are assigned and then by spend relies on the stable
            // sort, so merchants with equal spend end up in alphabetical order.
            sortMerchantInsightsByName(monthlyInsight.getMerchantTypeInsights());

            // This sort uses the unformatted spend, while the filter below uses getTotalSpend.
            SpendInsightUtils.sortMerchantInsightsBySpend(monthlyInsight.getMerchantTypeInsights());

            if(monthlyInsight.getMerchantTypeInsights() != null){
                for(MerchantTypeInsight merchantTypeInsight: monthlyInsight.getMerchantTypeInsights()){
                    // Zero and negative totals are dropped, so a merchant with only refunds does
                    // not appear.
                    if(merchantTypeInsight != null && merchantTypeInsight.getInsights().getTotalSpend() > 0){
                        merchantTypeInsights.add(merchantTypeInsight);
                    }
                }
            }
        }

        return merchantTypeInsights;
    }

    /**
     * Sets primary colour, secondary colour and display name on every insight from its type code;
     * must run before the name sort, which reads these names.
     */
    private static void applyMerchantColors(Context ctx, List<MerchantTypeInsight> merchantTypeInsightList) {
        for(MerchantTypeInsight insight: merchantTypeInsightList){
            insight.setMerchantColor(getMerchantColor(ctx, insight.getTypeCode()));
            insight.setMerchantSecondaryColor(getMerchantSecondaryColor(ctx, insight.getTypeCode()));
            insight.setMerchantName(getMerchantLabel(ctx, insight.getTypeCode()));
        }
    }

    /**
     * Maps a merchant type code to its primary colour value; null and unmatched codes both resolve
     * to R.color.color_merchant_other. Unlike the secondary variant, a NullPointerException is not
     * caught here.
     */
    public static int getMerchantColor(Context ctx, String typeCode){
        int color;
        // Each case below checks the hash first and then the full string, so a hash collision
        // alone cannot select a colour.
        if(typeCode == null ){
            color = ContextCompat.getColor(ctx, R.color.color_merchant_other);
        } else {
            int colorId = R.color.color_merchant_other;
            // Each type code is matched by its hash first and then by value
            switch (typeCode.hashCode()) {
                case 2122966462:
                    if (typeCode.equals(StringDecoder.decode("", -27))) {
                        colorId = R.color.color_merchant_dept_store;
                    }
                    break;

                case 1929518858:
                    if (typeCode.equals(StringDecoder.decode("", 6))) {
                        colorId = R.color.color_merchant_entertainment;
                    }
                    break;

                case 2169270:
                    if (typeCode.equals(StringDecoder.decode("", 46))) {
                        colorId = R.color.color_merchant_gas_station;
                    }
                    break;

                case 779016779:
                    if (typeCode.equals(StringDecoder.decode("", -39))) {
                        colorId = R.color.color_merchant_groceries;
                    }
                    break;

                case -474072129:
                    if (typeCode.equals(StringDecoder.decode("", 3))) {
                        colorId = R.color.color_merchant_house_hold;
                    }
                    break;

                case 1815489098:
                    if (typeCode.equals(StringDecoder.decode("", -53))) {
                        colorId = R.color.color_merchant_restaurant;
                    }
                    break;

                case -640734534:
                    if (typeCode.equals(StringDecoder.decode("", 35))) {
                        colorId = R.color.color_merchant_personal_care;
                    }
                    break;

                case -1812368614:
                    if (typeCode.equals(StringDecoder.decode("", 61))) {
                        colorId = R.color.color_merchant_travel;
                    }
                    break;

                case -2027535564:
                    if (typeCode.equals(StringDecoder.decode("", 41))) {
                        colorId = R.color.color_merchant_age_restricted;
                    }
                    break;

                case -1953474717:
                    if (typeCode.equals(StringDecoder.decode("", 4))) {
                        colorId = R.color.color_merchant_other;
                    }
                    break;

                default:
                    break;
            }
            color = ContextCompat.getColor(ctx, colorId);
        }
        return color;
    }

    /**
     * Returns the usable window width in pixels for the activity.
     */
    public static int getScreenWidth(Activity act){
        int screenWidth = 0;

        // API 30 and later measure the current window through WindowMetrics; older versions fall
        // back to the display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = act.getWindowManager().getCurrentWindowMetrics();

            // Window width without the system bar insets
            WindowInsets windowInsets = metrics.getWindowInsets();
            // Insets are taken while ignoring visibility, so hidden system bars still count. For
            // example, bounds 2400 wide with a 126-pixel bar on the right give 2274.
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            int insetsWidth = insets.right + insets.left;

            Rect bounds = metrics.getBounds();
            screenWidth = bounds.width() - insetsWidth;
        } else{
            // Before API 30 the default display's widthPixels is used, with no inset subtraction.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }

        return screenWidth;
    }

    /**
     * Resolves a display label for a type code with the given base currency. Empty codes and three
     * excluded codes give an empty string, and one code is first replaced by another before
     * lookup.
     */
    public static String getTypeLabel(Context ctx, String typeCode, String baseCurrency){
        String typeName = "";
        // Excluded codes are compared case-insensitively, so a differently cased code is still
        // excluded.
        if(!TextUtils.isEmpty(typeCode) && !typeCode.equalsIgnoreCase(StringDecoder.decode("", 4))
                && !typeCode.equalsIgnoreCase(StringDecoder.decode("", 83)) && !typeCode.equalsIgnoreCase(StringDecoder.decode("", 16))){
            String actualTypeCode = typeCode;
            if(typeCode.equalsIgnoreCase(StringDecoder.decode("", 5)) ) {
                actualTypeCode = StringDecoder.decode("", 1363);
            }

            typeName = OnDotAppUtils.getResourceString(ctx, actualTypeCode, StringDecoder.decode("", 20), StringDecoder.decode("", 120), baseCurrency);
            // An empty lookup result is normalised to "" so callers never receive null from this
            // branch.
            if(TextUtils.isEmpty(typeName)){
                typeName = "";
            }
        }
        return typeName;
    }

    /**
     * Builds an "ending in" label from the last four characters. Null becomes "". Exactly four
     * characters get the prefix text only when ctx is non-null, and longer values keep their last
     * four even without a context.
     */
    public static String getLastFourDigitsLabel(String prefixNumber, Context ctx){
        String value = prefixNumber;
        if (prefixNumber == null) {
            value = "";
        } else {
            try {
                if(!prefixNumber.equalsIgnoreCase(StringDecoder.decode("", 3))) {
                    // Values shorter than four characters fall through every branch and are
                    // returned unchanged.
                    if (prefixNumber.length() == 4) {
                        if (ctx != null) {
                            value = ctx.getString(R.string.si_card_selection_ending_text) + prefixNumber;
                        }
                    } else if (prefixNumber.length() > 4) {
                        if (ctx != null) {
                            value = ctx.getString(R.string.si_card_selection_ending_text) + prefixNumber.substring(prefixNumber.length() - 4);
                        } else {
                            value = prefixNumber.substring(prefixNumber.length() - 4);
                        }
                    }
                }
            } catch (NullPointerException ex){
                value = null;
            }
        }
        return value;
    }

    /**
     * Converts a map into an instance of cls with Jackson's convertValue; a new ObjectMapper is
     * created on each call.
     */
    public static <T> T convertMap(Map<String, Object> map, final Class<T> cls) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Disabling FAIL_ON_EMPTY_BEANS lets values whose classes expose no properties pass the
        // serialization step inside convertValue instead of throwing.
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        return objectMapper.convertValue(map, cls);
    }

    /**
     * Builds a count label for a transaction list: null and empty lists take one looked-up prefix,
     * a single item another, and larger lists show the size followed by the plural word.
     */
    public static String getTransactionCountLabel(List<OndotTransaction> transactions, Context ctx) {
        if(transactions != null && !transactions.isEmpty()) {
            // The singular word is used only for exactly one transaction; two or more use "n
            // transactions".
            if (transactions.size() == 1) {
                return StringLookup.lookup(1271, "") + ctx.getString(R.string.transaction);
            } else {
                return transactions.size() + " " + ctx.getString(R.string.transactions);
            }
        } else{
            return StringLookup.lookup(1025, "") + ctx.getString(R.string.transaction);
        }
    }

    /**
     * Count-based variant of getTransactionCountLabel: 0 and 1 each take their own looked-up
     * prefix with the singular word, and every other value, negatives included, takes the numeric
     * plural form.
     */
    public static String getTransactionCountText(int transactionCount, Context ctx){
        if(transactionCount == 0){
            return StringLookup.lookup(12, "") + ctx.getString(R.string.transaction);
        } else if(transactionCount == 1){
            return StringLookup.lookup(44, "") + ctx.getString(R.string.transaction);
        } else{
            return transactionCount + " " + ctx.getString(R.string.transactions);
        }
    }

    /**
     * Returns epoch milliseconds bounding a one-based month. The start uses day 0, which the
     * lenient Calendar turns into the last day of the month before, at 00:00:01.000. The end uses
     * the zero-based index monthNumber, the month after, on its first day at 23:59:59.999.
     */
    public static long getMonthMillis(boolean isStart, int monthNumber, int year){
        Calendar calendar = Calendar.getInstance();
        if (isStart) {
            // Seconds are set to 1 and milliseconds cleared, so the start never carries today's
            // milliseconds from getInstance.
            calendar.set(year, monthNumber-1, 0, 0 , 0 , 1);
            calendar.set(Calendar.MILLISECOND, 0);
        } else {
            // For monthNumber 12 the zero-based month 12 rolls over to January of the next year.
            calendar.set(year, monthNumber , 1, 23 , 59 ,59);
            calendar.set(Calendar.MILLISECOND, 999);
        }
        return calendar.getTimeInMillis() ;
    }

    /**
     * Copies the map into a TreeMap ordered by merchant name ascending, or by region descending
     * when isNameSort is false. Headers that compare equal, including any with null fields, merge
     * into one key.
     */
    public static Map<MySpendTransactionHeader, List<OndotTransaction>> sortHeadersByNameOrRegion(
            boolean isNameSort, Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader) {
        try {
            Map<MySpendTransactionHeader, List<OndotTransaction>> newMap = new TreeMap<>((header1, header2) -> {
                return compareHeaders(isNameSort, header1, header2);
            });
            newMap.putAll(transactionsByHeader);
            return newMap;
        } catch (NullPointerException ex){
            return null;
        }
    }

    /**
     * Region order is reversed by comparing header2 to header1; any NullPointerException makes the
     * pair equal.
     */
    private static int compareHeaders(boolean isNameSort, MySpendTransactionHeader header1, MySpendTransactionHeader header2){
        try{
            return isNameSort ?
                    header1.getMerchantName().compareTo(header2.getMerchantName()) : header2.getRegion().compareTo(header1.getRegion());
        } catch (NullPointerException ex){
            return 0;
        }
    }

    /**
     * Copies the map into a TreeMap ordered by total spend, highest first, with merchant name
     * breaking ties. A null map returns null.
     */
    public static Map<MySpendTransactionHeader, List<OndotTransaction>> sortHeadersBySpend(
            Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader) {
        try {
            Map<MySpendTransactionHeader, List<OndotTransaction>> newMap = new TreeMap<>((header1, header2) -> {
                return compareHeadersBySpend(header1, header2);
            });

            newMap.putAll(transactionsByHeader);
            return newMap;
        } catch (NullPointerException ex){
            return null;
        }
    }

    /**
     * Higher spend ranks first; only exact ties fall through to the name comparison.
     */
    private static int compareHeadersBySpend(MySpendTransactionHeader header1, MySpendTransactionHeader header2){
        // Headers with the same spend and the same merchant name compare as 0 and therefore share
        // one TreeMap key.
        if(header2.getTotalSpend() == header1.getTotalSpend()){
            return header1.getMerchantName().compareTo(header2.getMerchantName());
        } else{
            return Double.compare(header2.getTotalSpend(), header1.getTotalSpend());
        }
    }

    /**
     * Converts density-independent pixels to whole pixels using the display density.
     */
    public static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources()
                .getDisplayMetrics()
                .density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. For example,
        // 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, truncated to 26.
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Normalises a country code: empty input gives "", a numeric code is looked up as an ICU
     * Region, and anything else is trimmed and upper-cased.
     */
    public static String formatCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        String code = countryCode.trim();
        // Numeric codes are treated as UN M.49 region numbers, so "840" becomes the region code
        // "US".
        if (TextUtils.isDigitsOnly(code)) {
            try {
                return android.icu.util.Region.getInstance(Integer.parseInt(code)).toString();
            } catch (IllegalArgumentException e) {
                return code;
            }
        }
        // English locale keeps the upper-casing independent of the device language.
        return code.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Maps a transaction status to text through AssetsManager's mapped values for the group.
     */
    public static String getTransactionStatusText(Context ctx, String status, String groupId) {
        return AssetsManager.getMappedValue(ctx, status, groupId);
    }

    /**
     * Delegates amount formatting to OnDotAppUtils.formatAmount.
     */
    public static String formatAmountText(String amount) {
        return OnDotAppUtils.formatAmount(amount);
    }

    /**
     * Uses AssetsManager's label values rather than the mapped values used by
     * getTransactionStatusText.
     */
    public static String getStatusText(Context ctx, String status, String groupId) {
        return com.beltera.mcs.assets.AssetsManager.getLabelValue(ctx, status, groupId);
    }
}
