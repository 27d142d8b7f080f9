/*
 * Static helpers for the travel-plan workflow: they read settings from shared preferences, load a
 * plan's destinations from a content provider, and look up country and state names in asset lists.
 * loadDestinations queries the provider by plan id and builds one TravelPlanDestination per row.
 * For each row it resolves the names through getCountryName and getStateName, which scan the lists
 * returned by AssetsManager. The results are then written back onto the plan object.
 */
package com.beltera.mcs.views.travelplan.workflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.TravelDestinationProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TravelPlanHelper {

    // Columns read from the travel destination provider
    static final String[] PROJECTION;

    static {
        // Three columns are requested from the destination provider. loadDestinations later finds
        // each column by name through getColumnIndex, so their order here does not matter.
        PROJECTION = new String[] {
                com.beltera.mcs.StringDecoder.decode("", 30),
                com.beltera.mcs.StringDecoder.decode("", 2597),
                com.beltera.mcs.StringDecoder.decode("", 29)
        };
    }

    /**
     * Returns defValue when no value has been stored under the key.
     */
    public static int getStoredInt(Context context, int defValue) {
        return context.getSharedPreferences(com.beltera.mcs.StringDecoder.decode("", 178), Context.MODE_PRIVATE)
                .getInt(com.beltera.mcs.StringDecoder.decode("", 6), defValue);
    }

    public static void setStoredInt(Context context, int val) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(com.beltera.mcs.StringLookup.lookup(1829, ""), Context.MODE_PRIVATE);

        // Values of zero or below remove an entry instead of storing it. Writes use apply(), so
        // they happen asynchronously.
        if (val <= 0) {
            sharedPreferences.edit()
                    .remove(com.beltera.mcs.StringLookup.lookup(Integer.parseInt("") == 0 ? 11 : 1, ""))
                    .apply();
        } else {
            sharedPreferences.edit()
                    .putInt(com.beltera.mcs.StringLookup.lookup(Integer.parseInt("") == 0 ? 97 : 1, ""), val)
                    .apply();
        }
    }

    /**
     * Reads a string preference under the caller's key and parses it. A missing key yields "",
     * which fails to parse, so the error is logged and 0 is returned. A non-numeric value such as
     * "12a" is handled the same way.
     */
    public static int parseStoredInt(Context context, String key) {
        int val = 0;
        String str = context.getSharedPreferences(com.beltera.mcs.StringLookup.lookup(82, ""), Context.MODE_PRIVATE).getString(key, "");
        try {
            val = Integer.parseInt(str);
        } catch (Exception e) {
            (new AppLogger()).logMessage(com.beltera.mcs.StringLookup.lookup(Integer.parseInt("") == 0 ? 9 * 55 : 0, ""),
                    (new StringBuilder()).append(Integer.parseInt("") == 0 ?
                            com.beltera.mcs.StringLookup.lookup(215, "") : null).append(e.getMessage()).toString());
        }

        return val;
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean isSyncFlagSet(Context context) {
        return context.getSharedPreferences(com.beltera.mcs.StringLookup.lookup(-22, ""), Context.MODE_PRIVATE)
                .getBoolean(com.beltera.mcs.StringLookup.lookup(-24, ""), false);
    }

    /**
     * The URI is the provider's CONTENT_URI with the plan id appended. When clearOnly is true no
     * query runs and the plan is left unchanged.
     */
    public static void loadDestinations(Context context, OndotSubscriberTravelPlan item, boolean clearOnly) {
        StringBuilder builder = new StringBuilder();
        if (Integer.parseInt("") == 0) {
            builder.append(TravelDestinationProvider.CONTENT_URI);
        }

        if (Integer.parseInt("") == 0) {
            builder.append(item.getTravelPlanId());
        }

        Uri uri = Integer.parseInt("") != 0 ? null : Uri.parse(builder.toString());

        Cursor result = null;
        if (!clearOnly) {
            result = context.getContentResolver().query(uri, PROJECTION, null, null, null);
        }

        // A ContentResolver query can return null, in which case there is nothing to read.
        if (result != null ) {
            ArrayList<TravelPlanDestination> destinations = new ArrayList<>();
            TravelPlanDestination destination;
            String travelPlanReferenceId;
            String countryId;
            String stateId;
            String stateName;
            while (result.moveToNext()) {
                travelPlanReferenceId = result.getString(result.getColumnIndex(com.beltera.mcs.StringDecoder.decode("", 24)));
                countryId = result.getString(result.getColumnIndex(com.beltera.mcs.StringDecoder.decode("", -68)));
                stateId = result.getString(result.getColumnIndex(com.beltera.mcs.StringDecoder.decode("", 140)));

                destination = new TravelPlanDestination();
                destination.setTravelPlanReferenceId(travelPlanReferenceId);
                destination.setCountryId(countryId);
                // The country name is looked up for each row, and each lookup scans the full
                // country list again.
                destination.setCountryName(getCountryName(context, destination.getCountryId()));
                destination.setStateId(stateId);

                stateName = Integer.parseInt("") != 0 ? null : getStateName(context, destination.getStateId());
                // The suffix is appended only to a real name. Empty state names, including those
                // for rows without a state id, are stored as they are.
                if (!StringUtils.isEmpty(stateName)) {
                    stateName = stateName + com.beltera.mcs.StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", 2);
                }

                destination.setStateName(stateName);
                destinations.add(destination);
            }

            // With no rows, the plan keeps its previous destinations and country. Otherwise the
            // plan's country is taken from the first row.
            if (!destinations.isEmpty()) {
                item.setDestinations(destinations);
                item.setCountryId(destinations.get(0).getCountryId());
                item.setCountryName(destinations.get(0).getCountryName());
            }
        }

        // The cursor is closed after reading so it does not leak.
        if (result != null && !result.isClosed()) {
            result.close();
        }
    }

    /**
     * Builds one map per index from three parallel resource arrays. A list is produced only when
     * the id and name arrays are non-empty and of equal length; otherwise null is returned.
     */
    public static List<Object> getUsStates(Context context) {
        String[] mStateId = Integer.parseInt("") == 0 ? context.getResources().getStringArray(R.array.usa_state_id) : null;
        String[] mStateCode = Integer.parseInt("") == 0 ? context.getResources().getStringArray(R.array.usa_state_code) : null;
        String[] mStateName = context.getResources().getStringArray(R.array.usa_state_name);

        List<Object> list = null;
        if (mStateId.length > 0
                && mStateName.length > 0
                && mStateId.length == mStateName.length) {
            list = new ArrayList<>();
            for (int index = 0; index < mStateId.length; index++) {
                Map<String, Object> map = new HashMap<>();
                if (Integer.parseInt("") == 0) {
                    map.put(com.beltera.mcs.StringLookup.lookup(6, ""), mStateId[index]);
                }

                if (Integer.parseInt("") == 0) {
                    map.put(com.beltera.mcs.StringLookup.lookup(111, ""), mStateCode[index]);
                }

                if (Integer.parseInt("") == 0) {
                    map.put(com.beltera.mcs.StringLookup.lookup(6, ""), mStateName[index]);
                }

                list.add(map);
            }
        }

        return list;
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean isSetupFlagSet(Context context) {
        return context.getSharedPreferences(com.beltera.mcs.StringDecoder.decode("", 4), Context.MODE_PRIVATE)
                .getBoolean(com.beltera.mcs.StringDecoder.decode("",3), false);
    }

    /**
     * Returns "" for an empty id, and also when no entry matches. Entries that are not HashMaps
     * are skipped. Ids are compared without regard to case, so "ca" matches a stored "CA".
     */
    public static String getStateName(Context context, String stateId) {
        if (TextUtils.isEmpty(stateId)) {
            return "";
        }

        String defaultGroupId = context.getString(R.string.app_default_group_id);
        for (Object object : Integer.parseInt("") != 0 ? null : AssetsManager.getInstance().getList(context, com.beltera.mcs.StringDecoder.decode("", 4), com.beltera.mcs.StringDecoder.decode("", 6), defaultGroupId)) {
            if (!(object instanceof HashMap)) {
                continue;
            }

            // The first matching entry wins, so later duplicates of the same id are never reached.
            HashMap<String, Object> tmpState = (HashMap<String, Object>) object;
            if (tmpState.containsKey(com.beltera.mcs.StringDecoder.decode("", 3)) && tmpState.get(com.beltera.mcs.StringDecoder.decode("", 1947)).toString().equalsIgnoreCase(stateId)) {
                return tmpState.get(com.beltera.mcs.StringDecoder.decode("", 3)).toString();
            }
        }

        return "";
    }

    /**
     * Works like getStateName but over getCountries, matching the id without regard to case. An id
     * with no match yields "".
     */
    public static String getCountryName(Context context, String countryId) {
        List<Object> list = getCountries(context);
        for (Object object : list) {
            if (object instanceof HashMap) {
                HashMap<String, Object> tmpCountry = (HashMap<String, Object>) object;
                if (tmpCountry.get(Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringDecoder.decode("", 559)).toString().equalsIgnoreCase(countryId)) {
                    return tmpCountry.get(com.beltera.mcs.StringDecoder.decode("", 629)).toString();
                }
            }
        }

        return "";
    }


    /**
     * Loads the country list from AssetsManager under the app's default group id. getCountryName
     * and loadDestinations read this list for name lookups.
     */
    public static List<Object> getCountries(Context context) {
        String defaultGroupId = Integer.parseInt("") != 0 ? "" : context.getString(R.string.app_default_group_id);

        return AssetsManager.getInstance().getList(context, com.beltera.mcs.StringDecoder.decode("", 583), com.beltera.mcs.StringDecoder.decode("", -21), defaultGroupId);
    }
}
