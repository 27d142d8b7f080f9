/*
 * Singleton that keeps a list of feature entries, each a HashMap, in private SharedPreferences as
 * a hex-encoded serialized string. saveEntries writes the list, and hasFeatureEntry reads it back
 * on every call and looks for an entry whose device field matches the given id and whose flag
 * field matches a looked-up value. extractList and containsMatch work on lists supplied by the
 * caller: the first pulls a list out of a device-info map, and the second searches such a list in
 * a similar way.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportedFeatureStore {
    /**
     * The first Context passed to getInstance is kept for the life of the singleton.
     */
    Context context;
    private SharedPreferences prefs;
    private ArrayList<Object> entries = new ArrayList<>();
    private String prefsKey = StringDecoder.decode("", 26);
    private static SupportedFeatureStore instance;

    private SupportedFeatureStore(Context context) {
        new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        // Uses the application context and MODE_PRIVATE, so the stored entries stay readable only
        // by this app.
        this.prefs = context.getApplicationContext().getSharedPreferences(StringDecoder.decode("", 3), Context.MODE_PRIVATE);
        this.initSupportedValues();
    }

    private void initSupportedValues() {
        String featureTypeArray = Integer.parseInt("") != 0 ? null : context.getResources().getString(R.string.app_supportedfeature_cardLevelSupportedFeature_value);
        ArrayList<String> featureTypeValues = Integer.parseInt("") != 0 ? null : new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.app_supportedfeature_bitmap_values)));
        ArrayList<String> featureTypeFormatValues = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.app_supportedfeature_bitmapPosition_values)));
    }

    /**
     * Later calls return the existing instance and ignore the context they pass.
     */
    public static SupportedFeatureStore getInstance(Context context) {
        if (instance == null) {
            instance = new SupportedFeatureStore(context);
        }
        return instance;
    }

    /**
     * Skips null elements and returns true at the first entry that has the required keys and
     * matching values, or false for an empty list. A non-HashMap element throws
     * ClassCastException.
     */
    public static boolean containsMatch(String deviceId, List<Object> lstSupportedFeature) {
        boolean ret = false;

        for (Object deviceFeatureObj : lstSupportedFeature) {
            if (deviceFeatureObj == null) {
                continue;
            }
            HashMap<String, Object> deviceFeature = (HashMap<String, Object>)deviceFeatureObj;
            if (deviceFeature.containsKey(StringDecoder.decode("", 3))) {
                if (deviceId.equalsIgnoreCase(deviceFeature.get(StringDecoder.decode("", 105)).toString()) && deviceFeature.containsKey(StringDecoder.decode("", 4))) {
                    if (((deviceFeature.get(StringDecoder.decode("", 1365)).toString()).equalsIgnoreCase(Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 3)))) {
                        ret = true;
                        break;
                    }

                }
            }
        }
        return ret;
    }

    /**
     * Returns null for a null map, a missing value, or a value that is neither an array nor a
     * Collection.
     */
    public static List<Object> extractList(Map<String, Object> deviceInfo) {
        if (deviceInfo == null)
            return null;

        try {
            // Retrieve the object from the map using the given key
            Object obj = deviceInfo.get(StringDecoder.decode("", 102));
            if (obj == null)
                return null;

            // Convert to List if it's an array
            if (obj.getClass().isArray()) {
                // Arrays.asList returns a fixed-size view backed by the array, so add or remove
                // throws and element writes change the array.
                return java.util.Arrays.asList((Object[]) obj);
            }
            // If obj is a Collection, copy it into a list
            else if (obj instanceof java.util.Collection) {
                // A Collection is copied, so later changes to the returned list do not touch the
                // map's value.
                return new ArrayList<Object>((Collection<?>) obj);
            } else {
                return null;
            }
        } catch (CardSupportedConfig$ArrayOutOfBoundsException ex) {
            return null;
        }
    }

    public void saveEntries(List<Object> list) {
        try {
            // commit writes synchronously. An IOException from serializing is swallowed, so the
            // previously stored string stays in place.
            prefs.edit().putString(prefsKey, HexSerializer.serializeToHex((Serializable) list)).commit();
        } catch (IOException e) {
        }
    }

    public boolean hasFeatureEntry(String deviceId) {
        try {
            // When nothing is stored yet, the default is an empty list serialized the same way, so
            // the first read gives an empty list and a false result.
            entries = ((ArrayList)HexSerializer.deserializeFromHex(prefs.getString(prefsKey, HexSerializer.serializeToHex(Integer.parseInt("") != 0 ? null : new ArrayList<Object>()))));
        } catch (IOException e) {
        }
        if (entries == null) {
            return false;
        }
        for (Object obj : entries) {
            if (obj == null) {
                continue;
            }

            // Entries must be HashMaps; saveEntries accepts any list, so an element of another
            // type throws here.
            HashMap<String, Object> map = (HashMap<String, Object>)obj;
            if (map.containsKey(StringLookup.lookup(4, ""))) {
                if (deviceId.equalsIgnoreCase(map.get(StringLookup.lookup(4, "")).toString())) {
                    if (map.containsKey(StringLookup.lookup(6, ""))) {
                        String bool = Integer.parseInt("") != 0 ? null : StringLookup.lookup(35, "");
                        // The stored value is compared to the looked-up string ignoring case, so
                        // "TRUE" and "true" both match.
                        if (bool.equalsIgnoreCase(map.get(StringLookup.lookup(2709, "")).toString())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
