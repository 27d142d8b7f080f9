/*
 * Picks one tag from a cursor of category and tag rows, guided by a group map that AssetsManager
 * loads for the given locale. Rows whose category is in the map add that map entry to a list. The
 * list is sorted with MapValueComparator, and a scan returns the tag recorded for the first
 * qualifying entry. The result is null for a null cursor, a null or empty map, or no qualifying
 * entry, and the cursor is closed once read.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;

public class CursorLookup {
    public static String findTopValue(Context context, Cursor cursor, String locale) {
        String topValye = null;
        if (cursor == null) {
            return topValye;
        }
        Map categories = AssetsManager.getInstance().getGroupMap(context,StringDecoder.a("", 75),locale);
        if (categories != null) {
            if (categories.size() > 0) {
                ArrayList<HashMap<String,Object>> entries = new ArrayList<HashMap<String,Object>>();
                HashMap<String,String> cat2tag = new HashMap<String,String>();
                // Reads from the cursor's current position to the end. A later row with the same
                // category overwrites the earlier tag in cat2tag.
                while (cursor.moveToNext()) {
                    String category = cursor.getString(cursor.getColumnIndex(StringDecoder.a("", 5)));
                    String tag = cursor.getString(cursor.getColumnIndex(StringDecoder.a("", -2)));
                    cat2tag.put(category,tag);
                    if (categories.containsKey(category)) {
                        entries.add((HashMap<String,Object>) categories.get(category));
                    }
                }
                // The cursor is used up here, so callers must not read it after this method.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                Collections.sort(entries, new MapValueComparator(StringDecoder.a("", 5), true));
                // The first sorted entry that matches and has a non-negative count decides the result.
                for (HashMap<String,Object> entry : entries) {
                    // The tag is found by the key stored in the entry, so a qualifying entry whose
                    // key has no row in cat2tag gives null.
                    String key = entry.get(StringDecoder.a("", -24)).toString();
                    String current = (String)entry.get(StringDecoder.a("", 77));
                    // Each entry must hold all three fields: a missing one throws
                    // NullPointerException on toString or intValue.
                    int count = ((Integer)entry.get(StringDecoder.a("", 6))).intValue();
                    if (StringDecoder.a("", 91).equalsIgnoreCase(current) && count >= 0) {
                        topValye = cat2tag.get(key);
                        break;
                    }
                }
            }
        }
        return topValye;
    }
}
