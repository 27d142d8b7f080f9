/*
 * Turns transaction data and configuration into display text and views for a transaction detail
 * screen. The description builders walk lists of maps, taken either from asset configuration or
 * from the caller. Each kept entry adds either a string resource or its own value text, optionally
 * followed by a suffix chosen by its flag fields. Merchant opening hours go from a MerchantHour
 * through buildHoursMap and formatHours into an ordered day-to-hours map, which createHoursAdapter
 * binds into the list that showHoursDialog displays. Smaller helpers map status numbers, read an
 * integer preference, look up a configured value by code, and set an amount's text and colour. No
 * fields are kept, so each call works only on its arguments and the services it calls.
 */
package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.transactionenrichment.MerchantHour;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no fields, so one instance can serve any number of calls, and the static helpers need no
 * instance at all.
 */
public class TransactionDetailFormatter {

    /**
     * Translates an incoming status number into a display code: 1 and 2 pass through unchanged, 4
     * becomes 3, and any other value, including 3 and 0, gives 0. For example, status 4 returns 3,
     * while status 5 falls to the default and returns 0.
     */
    public int mapStatusCode(int status) {
        int code;
        switch (status) {
            case 1:
                code = 1;
                break;
            case 2:
                code = 2;
                break;
            case 4:
                code = 3;
                break;
            default:
                return 0;
        }
        return code;
    }

    /**
     * An empty or null key returns an empty string without any lookup. Otherwise one configured
     * key, matched without regard to case, is swapped for a substitute key before
     * OnDotAppUtils.getResourceString resolves it for the merchant.
     */
    public String resolveLabel(String key, String merchantId, Context context) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String label = OnDotAppUtils.getResourceString(context,
                key.equalsIgnoreCase(TextDecoder.decode(4, "")) ? TextDecoder.decode(9, "") : key,
                TextDecoder.decode(100, ""), TextDecoder.decode(3, ""), merchantId);
        // Turns a null or empty lookup result into an empty string, so callers never receive null
        // from this method.
        return !TextUtils.isEmpty(label) ? label : "";
    }

    /**
     * A null MerchantHour returns before any dialog is created. Otherwise the day-to-hours map is
     * built first and then shown in a list dialog that reuses the generic empty-list layout.
     */
    public void showHoursDialog(Context context, MerchantHour merchantHour) {
        if (merchantHour == null) {
            return;
        }
        Map<String, String> hoursMap = buildHoursMap(context, merchantHour);
        Dialog dialog = OnDotDialogUtils.createDialog(context, R.layout.dialog_list_view);
        RecyclerView rvHours = (RecyclerView) dialog.findViewById(R.id.rvEmptyList);
        ((TextView) dialog.findViewById(R.id.tvEmptyTitle)).setText(context.getString(R.string.title_hours_of_operation));
        // The OK button only dismisses the dialog; the clicked view is passed along but not used.
        dialog.findViewById(R.id.btnEmptyOk).setOnClickListener(view -> dismissDialog(dialog, view));
        rvHours.setAdapter(createHoursAdapter(hoursMap));
        dialog.show();
        // beginDelayedTransition has to run before setVisibility so that the visibility change is
        // captured and animated over 1000 ms.
        TransitionManager.beginDelayedTransition(rvHours, new AutoTransition().setDuration(1000L));
        rvHours.setVisibility(View.VISIBLE);
    }

    /**
     * Returns an empty string for a null or empty xml. Otherwise it reads a display map for the
     * merchant and takes the keys whose values match two configured markers as the start and end
     * keys. When the start key occurs in xml, each match position picks an entry from a second
     * configured list. That entry adds a string resource or its own value text, plus optional
     * suffixes.
     */
    public String buildDescription(String xml, String pattern, String pattern2, String merchantId, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        if (xml != null && xml.length() > 0) {
            Map<String, Object> providerDisplay = AssetsManager.getInstance().getMap(context,
                    KeyDecoder.decode("", 187), KeyDecoder.decode("", 1295), merchantId);
            // startKey stays empty when no display map is found or no value matches a marker, and
            // that skips all later work.
            String startKey = "";
            String endKey;
            if (providerDisplay != null) {
                endKey = "";
                // Find the configured start and end markers among the display entries
                for (Map.Entry<String, Object> entry : providerDisplay.entrySet()) {
                    // If more than one entry matches the same marker, the last one the iteration
                    // reaches wins.
                    if (entry.getValue().toString().equalsIgnoreCase(KeyDecoder.decode("", -79))) {
                        startKey = (String) entry.getKey();
                    }
                    if (entry.getValue().toString().equalsIgnoreCase(KeyDecoder.decode("", 90))) {
                        endKey = (String) entry.getKey();
                    }
                }
            } else {
                endKey = "";
            }
            if (!startKey.equals("") && xml.contains(startKey)) {
                List<Object> providerDisplay2 = AssetsManager.getInstance().getList(context,
                        KeyDecoder.decode("", 166), KeyDecoder.decode("", 21), merchantId);
                if (providerDisplay2 != null) {
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    // startKey is compiled as a regular expression, so any regex metacharacters in
                    // it act as pattern syntax rather than literal text. Each match is recorded by
                    // its start offset in xml.
                    Matcher matcher = Pattern.compile(startKey).matcher(xml);
                    while (matcher.find()) {
                        arrayList.add(Integer.valueOf(matcher.start()));
                    }
                    ArrayList<Integer> arrayList2 = new ArrayList<>();
                    Matcher matcher2 = Pattern.compile(endKey).matcher(xml);
                    while (matcher2.find()) {
                        arrayList2.add(Integer.valueOf(matcher2.start()));
                    }
                    if (!arrayList.isEmpty()) {
                        for (Integer start : arrayList) {
                            int index = start;
                            // Each start offset is used directly as an index into the configured
                            // list. Offsets at or past the list size, or pointing at a null slot,
                            // are skipped. For example, a match at offset 2 in a three-element
                            // list selects element 2, and a match at offset 7 is ignored.
                            if (index < providerDisplay2.size() && providerDisplay2.get(index) != null) {
                                HashMap hashMap = (HashMap) providerDisplay2.get(index);
                                // The entry at that index is the default choice. Any entry whose
                                // flag field is present and whose integer field equals the index
                                // replaces it, and the last such entry wins. The integer field is
                                // cast directly, so it must hold an Integer.
                                for (Object item : providerDisplay2) {
                                    HashMap next = (HashMap) item;
                                    if (next.get(KeyDecoder.decode("", 50)) != null
                                            && ((Integer) next.get(KeyDecoder.decode("", 111))).intValue() == index) {
                                        hashMap = next;
                                    }
                                }
                                if (hashMap.size() > 0) {
                                    Resources resources = context.getResources();
                                    StringBuilder stringBuilder2 = new StringBuilder();
                                    stringBuilder2.append(KeyDecoder.decode("", 98));
                                    stringBuilder2.append(hashMap.get(KeyDecoder.decode("", 2295)));
                                    // The resource name is built as a prefix, then the entry's
                                    // field value, then a suffix. getIdentifier returns 0 when no
                                    // resource of that name and type exists in this package.
                                    String resourceName = stringBuilder2.append(KeyDecoder.decode("", 166)).toString();
                                    int identifier = resources.getIdentifier(resourceName, KeyDecoder.decode("", 68),
                                            context.getPackageName());
                                    // When a resource exists, its text and a separator are
                                    // appended. The continue then skips the value text, both
                                    // suffixes and the closing separator below.
                                    if (identifier > 0) {
                                        stringBuilder.append(context.getResources().getString(identifier)
                                                + KeyDecoder.decode("", 2));
                                        continue;
                                    }
                                    stringBuilder.append(hashMap.get(KeyDecoder.decode("", 1953)).toString());
                                    // The labelled block ends at the first suffix that applies, so
                                    // at most one of the two suffixes is appended. The closing
                                    // separator after the block is appended in every case.
                                    appendDetail: {
                                        // The first suffix needs its flag field to be present and
                                        // a second field to equal a configured value, ignoring
                                        // case. The suffix text is resolved from pattern for the
                                        // merchant.
                                        if (hashMap.get(KeyDecoder.decode("", 6)) != null) {
                                            Object obj = hashMap.get(KeyDecoder.decode("", 86));
                                            if (obj.toString().equalsIgnoreCase(KeyDecoder.decode("", 10))) {
                                                stringBuilder.append(KeyDecoder.decode("", 6)
                                                        + OnDotAppUtils.getResourceString(context, pattern,
                                                        KeyDecoder.decode("", 32), KeyDecoder.decode("", 4), merchantId));
                                                break appendDetail;
                                            }
                                        }
                                        // Reached only when the first suffix was not appended. It
                                        // is checked the same way using its own fields and
                                        // resolved from pattern2.
                                        if (hashMap.get(KeyDecoder.decode("", 299)) != null) {
                                            Object obj2 = hashMap.get(KeyDecoder.decode("", 194));
                                            if (obj2.toString().equalsIgnoreCase(KeyDecoder.decode("", 3))) {
                                                stringBuilder.append(KeyDecoder.decode("", 145)
                                                        + OnDotAppUtils.getResourceString(context, pattern2,
                                                        KeyDecoder.decode("", 867), KeyDecoder.decode("", 3), merchantId));
                                            }
                                        }
                                    }
                                    stringBuilder.append(KeyDecoder.decode("", 34));
                                }
                            }
                        }
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Reads a string from a private SharedPreferences file and parses it as an int. A missing key
     * yields defaultValue, which is parsed the same way. Any parse failure, for a non-numeric or
     * null string, is logged and returns 0. So a non-numeric defaultValue also ends in 0 rather
     * than acting as a fallback.
     */
    public static int getIntPreference(Context context, String key, String defaultValue) {
        int value = 0;
        String stored = context.getSharedPreferences(TextDecoder.decode(3, ""), Context.MODE_PRIVATE).getString(key, defaultValue);
        try {
            value = Integer.parseInt(stored);
        } catch (Exception e) {
            AppLogger logger = new AppLogger();
            logger.logMessage(TextDecoder.decode(11, ""),
                    new StringBuilder().append(TextDecoder.decode(3, "")).append(e.getMessage()).toString());
        }
        return value;
    }

    /**
     * Parses filter as a bit mask and uses 0 when it is null or not a number. It then sorts a new
     * list holding the same maps with MapValueComparator on a configured key, so the caller's list
     * keeps its order. The sorted maps are handed to buildEntries. A null or empty list gives an
     * empty string.
     */
    @SuppressWarnings("unchecked")
    public String buildSortedDescription(List<Object> list, String filter, String primaryKey, String secondaryKey,
                                         String merchantId, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        int filterValue;
        if (filter != null) {
            try {
                filterValue = Integer.parseInt(filter);
            } catch (NumberFormatException e) {
                filterValue = 0;
            }
        } else {
            filterValue = 0;
        }
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            // Every element must be a HashMap; any other type fails the cast with a
            // ClassCastException.
            for (Object item : list) {
                arrayList.add((HashMap<String, Object>) item);
            }
            Collections.sort(arrayList, new MapValueComparator(TextDecoder.decode(1705, ""), true));
            stringBuilder.append(buildEntries(arrayList, filterValue, primaryKey, secondaryKey, merchantId, context));
        }
        return stringBuilder.toString();
    }

    /**
     * Walks the maps in the given order and keeps only those whose type number has its bit set in
     * filter, as judged by OnDotApiUtils.isBitSet. With a filter of 0 the kept set depends
     * entirely on that helper. Each kept entry adds a resource text when one exists; otherwise it
     * adds its value text, at most one suffix and a closing separator.
     */
    public String buildEntries(List<HashMap<String, Object>> list, int filter, String primaryKey, String secondaryKey,
                               String merchantId, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        for (HashMap<String, Object> hashMap : list) {
            // The type field must be present and hold numeric text. Neither the lookup nor
            // parseInt is guarded, so a missing or non-numeric type throws.
            int type = Integer.parseInt(hashMap.get(TextDecoder.decode(124, "")).toString());
            if (OnDotApiUtils.isBitSet(filter, type)) {
                // Type 30 is handled separately. Its field text and a separator are added only
                // when nothing has been appended yet, so it can only lead the result, and it never
                // gets a resource or suffix. For example, with kept types 30 then 5 the type-30
                // text comes first, but with 5 then 30 the type-30 entry adds nothing.
                if (type == 30) {
                    if (stringBuilder.length() <= 0) {
                        stringBuilder.append(hashMap.get(TextDecoder.decode(28, "")).toString()
                                + TextDecoder.decode(1785, ""));
                    }
                    continue;
                }
                Resources resources = context.getResources();
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(TextDecoder.decode(61, ""));
                stringBuilder2.append(hashMap.get(TextDecoder.decode(3213, "")));
                String resourceName = stringBuilder2.append(TextDecoder.decode(22, "")).toString();
                int identifier = resources.getIdentifier(resourceName, TextDecoder.decode(4, ""),
                        context.getPackageName());
                // As in buildDescription, a matching resource replaces the value text, the
                // suffixes and the closing separator.
                if (identifier > 0) {
                    stringBuilder.append(context.getResources().getString(identifier) + TextDecoder.decode(225, ""));
                    continue;
                }
                stringBuilder.append(hashMap.get(TextDecoder.decode(94, "")).toString());
                // Only the first suffix that applies is appended. Here they are resolved with the
                // application context, using primaryKey for the first suffix and secondaryKey for
                // the second.
                appendDetail: {
                    if (hashMap.get(TextDecoder.decode(4, "")) != null) {
                        Object obj = hashMap.get(TextDecoder.decode(5, ""));
                        if (obj.toString().equalsIgnoreCase(TextDecoder.decode(70, ""))) {
                            stringBuilder.append(TextDecoder.decode(5, "")
                                    + OnDotAppUtils.getResourceString(context.getApplicationContext(), primaryKey,
                                    TextDecoder.decode(21, ""), TextDecoder.decode(193, ""), merchantId));
                            break appendDetail;
                        }
                    }
                    if (hashMap.get(TextDecoder.decode(122, "")) != null) {
                        Object obj2 = hashMap.get(TextDecoder.decode(153, ""));
                        if (obj2.toString().equalsIgnoreCase(TextDecoder.decode(27, ""))) {
                            stringBuilder.append(TextDecoder.decode(585, "")
                                    + OnDotAppUtils.getResourceString(context.getApplicationContext(), secondaryKey,
                                    TextDecoder.decode(63, ""), TextDecoder.decode(99, ""), merchantId));
                        }
                    }
                }
                // This closing separator follows every kept entry that did not find a resource.
                stringBuilder.append(TextDecoder.decode(218, ""));
            }
        }
        return stringBuilder.toString();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Wraps the day-to-hours map in an adapter with one row per map entry. Each row shows the key
     * and the value found at the same position.
     */
    private RecyclerView.Adapter<HourViewHolder> createHoursAdapter(Map<String, String> map) {
        try {
            return new RecyclerView.Adapter<HourViewHolder>() {
                // Inflates one row without attaching it to the parent, because RecyclerView
                // attaches rows itself.
                public HourViewHolder createHolder(ViewGroup viewGroup, int viewType) {
                    try {
                        return new HourViewHolder(LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.dialog_item_list, viewGroup, false));
                    } catch (TransactionUtils$NullPointerException e) {
                        return null;
                    }
                }

                public void bindHolder(HourViewHolder hourViewHolder, int position) {
                    // Keys and values are copied into arrays on every bind and read by position,
                    // so each bind takes time in proportion to the map size. Day and hours stay
                    // paired because both arrays follow the same map iteration order. The map from
                    // buildHoursMap keeps week order.
                    String day = map.keySet().toArray()[position].toString();
                    String hours = map.values().toArray()[position].toString();
                    hourViewHolder.title.setText(day);
                    hourViewHolder.time.setText(hours);
                }

                @Override
                public int getItemCount() {
                    try {
                        return map.size();
                    } catch (TransactionUtils$NullPointerException e) {
                        return 0;
                    }
                }

                @Override
                public void onBindViewHolder(HourViewHolder hourViewHolder, int position) {
                    try {
                        bindHolder(hourViewHolder, position);
                    } catch (TransactionUtils$NullPointerException e) {
                    }
                }

                // RecyclerView calls this override, which hands the work to createHolder.
                @Override
                public HourViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                    try {
                        return createHolder(viewGroup, viewType);
                    } catch (TransactionUtils$NullPointerException e) {
                        return null;
                    }
                }
            };
        } catch (TransactionUtils$NullPointerException e) {
            return null;
        }
    }

    /**
     * Works like resolveLabel but has no empty-key check and no key substitution. A null or empty
     * lookup result becomes an empty string.
     */
    public String resolveActivityText(Activity activity, String resourceKey, String type) {
        String text = OnDotAppUtils.getResourceString(activity, resourceKey, KeyDecoder.decode("", 345),
                KeyDecoder.decode("", -13), type);
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Inserts Monday through Sunday in week order under their localised full names, and the
     * LinkedHashMap keeps that order for display. Days with no hours, or whose hours format to
     * empty text, are left out. For example, a merchant open only on Saturday and Sunday yields a
     * two-row map.
     */
    public static Map<String, String> buildHoursMap(Context context, MerchantHour merchantHour) {
        LinkedHashMap<String, String> hoursMap = new LinkedHashMap<>();
        putDayHours(hoursMap, context.getString(R.string.monday_complete), merchantHour.getMonday());
        putDayHours(hoursMap, context.getString(R.string.tuesday_complete), merchantHour.getTuesday());
        putDayHours(hoursMap, context.getString(R.string.wednesday_complete), merchantHour.getWednesday());
        putDayHours(hoursMap, context.getString(R.string.thursday_complete), merchantHour.getThursday());
        putDayHours(hoursMap, context.getString(R.string.friday_complete), merchantHour.getFriday());
        putDayHours(hoursMap, context.getString(R.string.saturday_complete), merchantHour.getSaturday());
        putDayHours(hoursMap, context.getString(R.string.sunday_complete), merchantHour.getSunday());
        return hoursMap;
    }

    /**
     * A null hours array or empty formatted text leaves the day out of the map altogether, so no
     * row appears for it.
     */
    private static void putDayHours(LinkedHashMap<String, String> map, String day, String[][] hours) {
        if (hours != null) {
            String formatted = formatHours(hours);
            if (!TextUtils.isEmpty(formatted)) {
                map.put(day, formatted);
            }
        }
    }

    // Joins each time range of a day, one range per line
    private static String formatHours(String[][] ranges) {
        String separator = TextDecoder.decode(-4, "");
        String result = "";
        // Each inner array is one time range. Every time in it is converted between two configured
        // date formats by DateUtils.reformatDate and followed by the separator.
        for (int i = 0; i < ranges.length; i++) {
            String[] range = ranges[i];
            for (int j = 0; j < range.length; j++) {
                result = result.concat(DateUtils.reformatDate(range[j], TextDecoder.decode(207, ""),
                        TextDecoder.decode(6, "")).concat(separator));
            }
            // Trimming and cutting act on all the text built so far, not only the newest range. A
            // newline is then added so the next range starts its own line, and the final trim
            // removes the last newline.
            String trimmed = result.trim();
            result = (trimmed.length() > 0 && trimmed.endsWith("")
                    ? trimmed.substring(0, trimmed.length() - 1) : "").concat("\n");
        }
        return result.trim();
    }

    /**
     * Scans a configured list of maps for the first entry whose code field, as text, equals code
     * exactly, with case mattering. It returns another field of that entry as text. With no list,
     * an empty list or no match, it returns an empty string.
     */
    public static String lookupValue(Context context, String code, String merchantId) {
        String codeKey = KeyDecoder.decode("", -44);
        List<Object> list = AssetsManager.getInstance().getList(context, KeyDecoder.decode("", 9),
                KeyDecoder.decode("", 95), merchantId);
        if (list != null && !list.isEmpty()) {
            for (Object item : list) {
                // Every list item must be a Map, and the matched entry's returned field must be
                // present, or the cast or toString call throws.
                Map entry = (Map) item;
                if (entry.containsKey(codeKey) && entry.get(codeKey).toString().equals(code)) {
                    return entry.get(KeyDecoder.decode("", 5)).toString();
                }
            }
        }
        return "";
    }

    /**
     * Parses amount as a double. A positive value switches the text to the positive-amount colour;
     * anything else leaves the view's current colour. A null or empty amount is shown as a
     * formatted 0.0. For example, "12.5" passes 12.5 to formatCurrency in the positive colour,
     * while "-3" passes -3.0 with the colour unchanged.
     */
    public static void showAmount(Context context, TextView view, String amount, String currency) {
        try {
            double value;
            String normalized;
            if (!TextUtils.isEmpty(amount)) {
                value = Double.parseDouble(amount);
                normalized = amount.replace("", "");
            } else {
                normalized = "";
                value = 0.0;
            }
            if (value > 0.0) {
                view.setTextColor(ContextCompat.getColor(context, R.color.transaction_detail_positive_amount_color));
                view.setText("" + OnDotAppUtils.formatCurrency(context, Double.valueOf(Double.parseDouble(normalized)), currency));
            } else {
                view.setText(OnDotAppUtils.formatCurrency(context, Double.valueOf(TextUtils.isEmpty(normalized) ? value : Double.parseDouble(normalized)), currency));
            }
        } catch (TransactionUtils$NullPointerException e) {
        }
    }

    /**
     * Caches the two text views of one hours row, so binding does not repeat the findViewById
     * lookups.
     */
    public static class HourViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;

        public HourViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvHourDaytitle);
            time = (TextView) view.findViewById(R.id.tvHourDayTime);
        }
    }
}
