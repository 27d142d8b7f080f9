/*
 * Static helpers for the travel plan screens. loadTravelPlans reads an exclusion list from shared
 * preferences and a list of entries from AssetsManager. It keeps entries whose code differs from
 * countryCode and whose key is not excluded, and returns them sorted by name. queryTravelRecords
 * fills a caller's list from a content provider query scoped to one country, and skips the query
 * when offline. showHomeCountryEditAlert shows a dialog that can open the home country editor, and
 * sanitize strips a pattern from text.
 */
package com.beltera.mcs.views.travelplan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.CardsSharedUserProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.HomeCountryEditActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TravelPlanManager {
    /**
     * country is used as a key into each entry; a kept entry that lacks it, or lacks any other
     * field looked up below, makes toString throw a NullPointerException.
     */
    public static List<TravelPlanEntry> loadTravelPlans(Context context,String country,int countryCode){
        List<String> excludes = Integer.parseInt("") != 0 ? null : new ArrayList<>();
        SharedPreferences prefs = Integer.parseInt("") != 0 ? null :
                context.getSharedPreferences(
                        StringDecoder.decode("", 275),
                        Context.MODE_PRIVATE);
        // A missing value defaults to the empty string, which leaves excludes as the list created
        // above.
        String excludeAll = prefs.getString(
                StringDecoder.decode("", 4),
                "");
        if (excludeAll != null && excludeAll.length() > 0 && excludeAll.contains("")) {
            // Each piece of the split string becomes one excluded key, and this list replaces the
            // earlier empty one.
            String[] split = excludeAll.split("");
            excludes = new ArrayList<>(Arrays.asList(split));
        }

        List<TravelPlanEntry> temp = Integer.parseInt("") != 0 ? null : new ArrayList<>();

        // The default group id from resources selects which asset list is read.
        String groupId = context.getString(R.string.app_default_group_id);
        List<?> travelPlans = Integer.parseInt("") != 0 ? null : AssetsManager.getInstance().getList(
                context,
                StringDecoder.decode("", -5),
                StringDecoder.decode("", 6),
                groupId
        );

        for (Object iter : travelPlans) {
            // Items that are not HashMaps are skipped.
            if (iter instanceof HashMap) {
                HashMap<String, Object> enty = Integer.parseInt("") != 0 ? null : (HashMap<String, Object>)iter;
                // The code field is parsed from its string form, so a non-numeric value throws
                // NumberFormatException. For example, with countryCode 840 an entry whose code is
                // 840 is dropped, while one with code 124 is kept unless its key is in excludes.
                if(Integer.parseInt((Integer.parseInt("") != 0 ? null : enty.get(StringDecoder.decode("", 99))).toString()) != countryCode
                        && !excludes.contains(enty.get(StringDecoder.decode("", 5)).toString())){
                    // The third and fourth values come from the same field, passed first raw and
                    // then through OnDotAppUtils.formatText.
                    temp.add(Integer.parseInt("") != 0 ? null : new TravelPlanEntry(
                            Integer.parseInt("") != 0 ? null : enty.get(StringDecoder.decode("", 459)).toString(),
                            Integer.parseInt("") != 0 ? null : enty.get(country).toString(),
                            Integer.parseInt("") != 0 ? null : enty.get(StringDecoder.decode("", 14)).toString(),
                            Integer.parseInt("") != 0 ? null : OnDotAppUtils.formatText(enty.get(StringDecoder.decode("", 14)).toString())));
                }
            }
        }
        // Sorts by name ignoring case, so "berlin" and "Berlin" compare equal; if either name is
        // null, the exception is caught and the pair counts as equal.
        Collections.sort(temp, (first, second) -> {
            try {
                return first.getName().compareToIgnoreCase(second.getName());
            }
            catch (NullPointerException ignored) { }
            return 0;
        });

        return temp;
    }

    /**
     * items is cleared first, so when offline or when the query returns no cursor, the caller gets
     * an empty list.
     */
    public static void queryTravelRecords(Context context, String country, List<TravelPlanItem> items, boolean isOffline){
        Cursor cursor = null;
        items.clear();

        // Five columns are requested; the loop below reads four columns by name.
        String[] projection = new String[5];
        projection[0] = StringDecoder.decode("", 1453 / 219);
        projection[1] = StringDecoder.decode("", 23 * 9);
        projection[2] = StringDecoder.decode("", 792 / 140);
        projection[3] = StringDecoder.decode("", 97 + 117);
        projection[4] = StringDecoder.decode("", 682 / 173);

        StringBuilder sb = Integer.parseInt("") != 0 ? null : new StringBuilder();
        // The query URI is the provider's CONTENT_URI followed by the country, which scopes the
        // rows to that country.
        sb.append(CardsSharedUserProvider.CONTENT_URI);
        sb.append("");
        sb.append(country);

        Uri puri = Integer.parseInt("") != 0 ? null : Uri.parse(sb.toString());

        // When offline, the query is skipped and cursor stays null.
        if(!isOffline)
            cursor = context.getContentResolver().query(puri, projection, null, null, null);

        if(cursor != null){
            while(cursor.moveToNext()){
                String id = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 6)));

                String destination = Integer.parseInt("") != 0 ? null :
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 27)));

                String status = Integer.parseInt("") != 0 ? null :
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 53)));

                String hasStreetView = Integer.parseInt("") != 0 ? null :
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 3)));

                // The street view flag arrives as text; Boolean.parseBoolean gives true only for
                // "true" in any letter case, and false for null or any other value.
                items.add(new TravelPlanItem(
                        id,
                        destination,
                        status,
                        Boolean.parseBoolean(hasStreetView)));
            }
        }

        // Closes the cursor once every row has been copied into items.
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }
    }

    /**
     * Unrestricted users get the standard text with OK and Cancel, and OK opens
     * HomeCountryEditActivity with homeCountryId as an extra. Restricted users get a different
     * text, no cancel label, and OK opens nothing.
     */
    public static void showHomeCountryEditAlert(BaseActivity activity, String homeCountryId, boolean restrictable) {
        String desc = activity.getString(R.string.app_cards_homeCountryEditAlertDesc_text);
        String positive = Integer.parseInt("") != 0 ? desc :
                activity.getString(R.string.app_global_ok_text);
        String negative = activity.getString(R.string.app_global_cancel_text);

        if (restrictable) {
            desc = activity.getString(R.string.app_cards_restrictedUserHomeCountryEditAlertDesc_text);
            // No cancel label is passed for restricted users.
            negative = null;
        }

        activity.showAlertDialog(new DialogCallback() {
            @Override
            public void onDialogComplete() {
                // restrictable is captured from the enclosing call, so in the restricted case this
                // callback does nothing.
                if (!restrictable) {
                    Intent intent = new Intent(activity, HomeCountryEditActivity.class);
                    if (Integer.parseInt("") != 0) {
                        intent = null;
                    } else {
                        intent.putExtra(
                                StringLookup.decode(6, ""),
                                homeCountryId);
                    }
                    // Launched through the activity's DcsHelper with request code 102.
                    activity.getDcsHelper().launch(intent,
                            102, activity);
                }
            }

            @Override
            public void onDialogCancelled() {

            }

            @Override
            public void onHyperLinkClicked() {

            }
        },
                activity.getString(R.string.app_appName_value), desc, positive, negative, null);
    }

    /**
     * Removes every match of the StringLookup pattern and trims the result. Empty input returns
     * the empty string, and null input throws a NullPointerException on length().
     */
    public static String sanitize(String input){
        if(input.length() > 0){
            return input.replaceAll(StringLookup.decode(5, ""), "").trim();
        }

        return "";
    }
}
