/*
 * Saves dynamic-link data in private SharedPreferences as JSON and adds values read from the app's
 * string resources. saveDynamicLinkData parses the previously stored JSON. It takes the nested
 * entry from the first list element of both the old and the new map, attaches a device-info map
 * built by buildDeviceInfo, copies the new entry's values over the old one and writes the result
 * back. buildDeviceInfo reads named string resources twice, once normally and once through a
 * night-mode configuration context, then restores uiMode. A lazily created singleton owns the
 * logger used when extraction or parsing fails.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DynamicLinkStore {
    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    private static DynamicLinkStore m_instance;
    private AppLogger m_logger = new AppLogger();

    /**
     * Creation happens inside a block synchronized on the class, so concurrent first calls still
     * build only one instance.
     */
    public static DynamicLinkStore getInstance() {
        synchronized (DynamicLinkStore.class) {
            if (m_instance == null) {
                m_instance = new DynamicLinkStore();
            }
        }
        return m_instance;
    }

    /**
     * Merges the new link payload into what is already stored and overwrites the stored JSON
     * string. The previous value is read back first, so the stored entry keeps its keys unless the
     * new entry replaces them.
     */
    public void saveDynamicLinkData(Context context, Map<String, Object> map) {
        // Null when nothing is stored or the stored JSON fails to parse; the failure is logged in
        // parseStoredDynamicLinkData.
        Map incoming = parseStoredDynamicLinkData(context);
        String flag = "";
        int parsed = Integer.parseInt("");
        String fallbackKey = null;
        Map stored;
        if (parsed != 0) {
            stored = null;
        } else {
            // On this branch, incoming becomes the nested entry of the new map and stored becomes
            // the map parsed from preferences.
            Map<String, Object> extracted = extractFirstEntry(map);
            stored = incoming;
            incoming = extracted;
        }
        // Returns a reference into stored, not a copy, so later puts on storedEntry also change
        // what stored serializes to.
        Map storedEntry = extractFirstEntry(stored);
        // Device info goes on the new entry when one exists, otherwise on the old one. If the new
        // entry is later merged, its device-info key travels with it.
        if (incoming != null) {
            putDeviceInfo(context, incoming);
        } else if (storedEntry != null) {
            putDeviceInfo(context, storedEntry);
        }
        // Merge the new entry's values into the previously stored entry
        if (storedEntry != null && !storedEntry.isEmpty() && incoming != null && !incoming.isEmpty()) {
            // Duplicate keys take the new value, for example an old "x"=1 and a new "x"=2 leave 2
            // in the stored entry.
            for (Map.Entry entry : (Set<Map.Entry>) incoming.entrySet()) {
                storedEntry.put((String) entry.getKey(), entry.getValue());
            }
        }
        // The merged stored map wins when non-empty; otherwise the raw new map is written, which
        // still carries device info because incoming points into it. If both maps are empty or
        // null, json is null.
        String json = stored != null && !stored.isEmpty() ? new Gson().toJson(stored)
                : map != null && !map.isEmpty() ? new Gson().toJson(map) : null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringLookup.lookup(91,
                ""), Context.MODE_PRIVATE);
        int step;
        String nextFlag;
        SharedPreferences.Editor editor;
        if (Integer.parseInt("") != 0) {
            step = 11;
            nextFlag = "";
            editor = null;
        } else {
            editor = sharedPreferences.edit();
            nextFlag = "";
            step = 14;
        }
        int keyIndex;
        if (step != 0) {
            keyIndex = 6;
        } else {
            keyIndex = 1;
            flag = nextFlag;
        }
        // apply() writes asynchronously, so a read right after this call returns the new value
        // from memory before the write reaches disk.
        editor.putString(Integer.parseInt(flag) == 0 ? StringLookup.lookup(keyIndex, "") : fallbackKey, json)
                .apply();
    }

    /**
     * Walks map -> list under one decoded key -> first element -> nested HashMap under a second
     * decoded key. A null map, missing list or empty list gives null. A wrong type throws inside
     * the try, is logged and also gives null.
     */
    private Map<String, Object> extractFirstEntry(Map<String, Object> map) {
        String flag = "";
        HashMap result = null;
        if (map != null) {
            int step = 6;
            try {
                Object links = map.get(StringDecoder.decode("", 6));
                Iterator iterator;
                if (Integer.parseInt("") != 0) {
                    iterator = null;
                } else {
                    // A missing list value makes this cast yield null, so the iterator() call
                    // throws and the catch path returns null.
                    iterator = ((ArrayList) links).iterator();
                }
                if (iterator.hasNext()) {
                    Object first = iterator.next();
                    // Only the first list element is inspected; any later elements are ignored.
                    result = (HashMap) (Integer.parseInt("") != 0 ? null : (HashMap) first)
                            .get(StringDecoder.decode("", 2));
                }
            } catch (Exception e) {
                int offset;
                String nextFlag;
                AppLogger logger;
                String tag;
                if (Integer.parseInt("") != 0) {
                    offset = 0;
                    nextFlag = "";
                    logger = null;
                    tag = null;
                } else {
                    logger = m_logger;
                    step = 5;
                    nextFlag = "";
                    offset = 64;
                    tag = "";
                }
                if (step != 0) {
                    offset += 99;
                    tag = StringDecoder.decode(tag, offset);
                } else {
                    flag = nextFlag;
                }
                int messageKey;
                String messageSeed;
                if (Integer.parseInt(flag) != 0) {
                    messageKey = 256;
                    messageSeed = null;
                } else {
                    messageSeed = "";
                    messageKey = 730;
                }
                // The message key is 730 / 133, which integer division makes 5.
                logger.logMessage(tag, StringDecoder.decode(messageSeed, messageKey / 133));
            }
        }
        return result;
    }

    /**
     * Returns the raw JSON string, or null when no value has been saved under the key.
     */
    public String getStoredDynamicLinkData(Context context) {
        String str = null;
        try {
            str = context.getSharedPreferences(StringDecoder.decode("", 3233), Context.MODE_PRIVATE)
                    .getString(StringDecoder.decode("", 435), null);
        } catch (DynamicLinkAssetHandler$ParseException unused) {
        }
        return str;
    }

    /**
     * Only writes when the map has the first looked-up key and a non-null value under the second.
     * The value under the third key must be a HashMap, or the cast throws.
     */
    private void putDeviceInfo(Context context, Map<String, Object> map) {
        try {
            if (map != null && !map.isEmpty() && map.containsKey(StringLookup.lookup(30, ""))
                    && map.get(StringLookup.lookup(15, "")) != null) {
                ((HashMap) map.get(StringLookup.lookup(4, "")))
                        .put(StringLookup.lookup(-57, ""), buildDeviceInfo(context));
            }
        } catch (DynamicLinkAssetHandler$ParseException unused) {
        }
    }

    /**
     * Builds a three-level map: root holds one section, and the section holds a day map and a
     * night map. Each of those two maps has twelve entries filled from getLocalizedResource.
     */
    public Map<String, Object> buildDeviceInfo(Context context) {
        Resources resources = context.getResources();
        String flag = "";
        int parsed = Integer.parseInt("");
        String altFlag = "";
        Configuration configuration;
        int savedUiMode;
        int step;
        String marker;
        if (parsed != 0) {
            marker = "";
            configuration = null;
            savedUiMode = 1;
            step = 14;
        } else {
            configuration = resources.getConfiguration();
            // uiMode is saved before getNightResources overwrites it on the configuration it
            // reads, and it is restored at the end of the method.
            savedUiMode = configuration.uiMode;
            step = 4;
            marker = "";
        }
        HashMap current;
        if (step != 0) {
            current = new HashMap<>();
            marker = "";
            step = 0;
        } else {
            step += 9;
            savedUiMode = 1;
            current = null;
        }
        HashMap root;
        if (Integer.parseInt(marker) != 0) {
            step += 7;
            root = null;
        } else {
            // Across the next two branches, the first HashMap becomes root, the second becomes
            // section and a third becomes current, which receives the day-mode values.
            HashMap created = new HashMap<>();
            step += 9;
            marker = "";
            root = current;
            current = created;
        }
        HashMap section;
        if (step != 0) {
            HashMap created = new HashMap<>();
            marker = "";
            section = current;
            current = created;
            step = 0;
        } else {
            step += 9;
            section = null;
        }
        if (Integer.parseInt(marker) != 0) {
            step += 8;
            current = null;
        } else {
            // Each put stores the processed resource string, or an empty string when the named
            // resource does not exist.
            current.put(StringDecoder.decode("", 129),
                    getLocalizedResource(context, StringDecoder.decode("", 4), false));
            step += 3;
            marker = "";
        }
        int step2;
        if (step != 0) {
            current.put(StringDecoder.decode("", -3),
                    getLocalizedResource(context, StringDecoder.decode("", 3), false));
            marker = "";
            step2 = 0;
        } else {
            step2 = step + 4;
        }
        if (Integer.parseInt(marker) != 0) {
            step2 += 13;
        } else {
            current.put(StringDecoder.decode("", -69),
                    getLocalizedResource(context, StringDecoder.decode("", 3), false));
            step2 += 5;
            marker = "";
        }
        if (step2 != 0) {
            current.put(StringDecoder.decode("", 6),
                    getLocalizedResource(context, StringDecoder.decode("", 35), false));
            marker = "";
            step2 = 0;
        } else {
            step2 += 12;
        }
        if (Integer.parseInt(marker) != 0) {
            step2 += 7;
        } else {
            current.put(StringDecoder.decode("", 89),
                    getLocalizedResource(context, StringDecoder.decode("", 235), false));
            step2 += 6;
            marker = "";
        }
        int step3;
        if (step2 != 0) {
            current.put(StringDecoder.decode("", 65),
                    getLocalizedResource(context, StringDecoder.decode("", 637), false));
            marker = "";
            step3 = 0;
        } else {
            step3 = step2 + 14;
        }
        if (Integer.parseInt(marker) != 0) {
            step3 += 10;
        } else {
            current.put(StringDecoder.decode("", 11),
                    getLocalizedResource(context, StringDecoder.decode("", 76), false));
            step3 += 4;
            marker = "";
        }
        int step4;
        if (step3 != 0) {
            current.put(StringDecoder.decode("", 225),
                    getLocalizedResource(context, StringDecoder.decode("", 16), false));
            marker = "";
            step4 = 0;
        } else {
            step4 = step3 + 11;
        }
        if (Integer.parseInt(marker) != 0) {
            step4 += 8;
        } else {
            current.put(StringDecoder.decode("", 16),
                    getLocalizedResource(context, StringDecoder.decode("", -92), false));
            step4 += 7;
            marker = "";
        }
        int step5;
        if (step4 != 0) {
            current.put(StringDecoder.decode("", 2),
                    getLocalizedResource(context, StringDecoder.decode("", 141), false));
            marker = "";
            step5 = 0;
        } else {
            step5 = step4 + 11;
        }
        if (Integer.parseInt(marker) != 0) {
            step5 += 15;
        } else {
            current.put(StringDecoder.decode("", 4),
                    getLocalizedResource(context, StringDecoder.decode("", 5), false));
            step5 += 9;
            marker = "";
        }
        if (step5 != 0) {
            current.put(StringDecoder.decode("", 5),
                    getLocalizedResource(context, StringDecoder.decode("", -105), false));
            marker = "";
            step5 = 0;
        } else {
            step5 += 8;
        }
        if (Integer.parseInt(marker) != 0) {
            step5 += 13;
        } else {
            // The finished day-mode map is nested into section under its own key.
            section.put(StringDecoder.decode("", 1935), current);
            step5 += 11;
            marker = "";
        }
        // Values read from the night-mode resources
        HashMap nightValues;
        if (step5 != 0) {
            nightValues = new HashMap<>();
            step5 = 0;
            marker = "";
        } else {
            step5 += 7;
            nightValues = null;
        }
        if (Integer.parseInt(marker) != 0) {
            step5 += 14;
            nightValues = null;
        } else {
            // Calls passing true resolve against night-mode resources, so the same resource name
            // can yield a different value than in the day map.
            nightValues.put(StringDecoder.decode("", 66),
                    getLocalizedResource(context, StringDecoder.decode("", 42), true));
            step5 += 2;
            marker = "";
        }
        if (step5 != 0) {
            nightValues.put(StringDecoder.decode("", 2091),
                    getLocalizedResource(context, StringDecoder.decode("", 146), true));
            marker = "";
            step5 = 0;
        } else {
            step5 += 10;
        }
        if (Integer.parseInt(marker) != 0) {
            step5 += 4;
        } else {
            nightValues.put(StringDecoder.decode("", 53),
                    getLocalizedResource(context, StringDecoder.decode("", 6), true));
            step5 += 7;
            marker = "";
        }
        int step6;
        if (step5 != 0) {
            nightValues.put(StringDecoder.decode("", 6),
                    getLocalizedResource(context,
                    StringDecoder.decode("", -68),
                    true));
            marker = "";
            step6 = 0;
        } else {
            step6 = step5 + 6;
        }
        int step7;
        if (Integer.parseInt(marker) != 0) {
            step7 = step6 + 5;
        } else {
            nightValues.put(StringDecoder.decode("", 74),
                    getLocalizedResource(context, StringDecoder.decode("", 6), true));
            step7 = step6 + 6;
            marker = "";
        }
        if (step7 != 0) {
            nightValues.put(StringDecoder.decode("", 198),
                    getLocalizedResource(context, StringDecoder.decode("", 3), true));
            marker = "";
            step7 = 0;
        } else {
            step7 += 12;
        }
        if (Integer.parseInt(marker) != 0) {
            step7 += 11;
        } else {
            nightValues.put(StringDecoder.decode("", -69),
                    getLocalizedResource(context, StringDecoder.decode("", 17), true));
            step7 += 8;
            marker = "";
        }
        int step8;
        if (step7 != 0) {
            nightValues.put(StringDecoder.decode("", 897),
                    getLocalizedResource(context, StringDecoder.decode("", 35), true));
            marker = "";
            step8 = 0;
        } else {
            step8 = step7 + 6;
        }
        if (Integer.parseInt(marker) != 0) {
            step8 += 15;
        } else {
            nightValues.put(StringDecoder.decode("", 5),
                    getLocalizedResource(context, StringDecoder.decode("", 1855), true));
            step8 += 10;
            marker = "";
        }
        if (step8 != 0) {
            nightValues.put(StringDecoder.decode("", 1083),
                    getLocalizedResource(context, StringDecoder.decode("", -57), true));
            marker = "";
            step8 = 0;
        } else {
            step8 += 8;
        }
        if (Integer.parseInt(marker) != 0) {
            step8 += 7;
            altFlag = marker;
        } else {
            nightValues.put(StringDecoder.decode("", 1953),
                    getLocalizedResource(context, StringDecoder.decode("", 1189), true));
            step8 += 8;
        }
        int step9;
        if (step8 != 0) {
            nightValues.put(StringDecoder.decode("", 96),
                    getLocalizedResource(context, StringDecoder.decode("", 207), true));
            step9 = 0;
        } else {
            step9 = step8 + 11;
            flag = altFlag;
        }
        if (Integer.parseInt(flag) == 0) {
            // The night-mode map sits beside the day-mode map inside section.
            section.put(StringDecoder.decode("", -71), nightValues);
        }
        step9 += 12;
        if (step9 != 0) {
            // Root holds only the section; callers receive root, which putDeviceInfo nests into
            // the link entry.
            root.put(StringDecoder.decode("", 121), section);
        }
        // Restore the UI mode changed while reading night-mode resources
        configuration.uiMode = savedUiMode;
        return root;
    }

    /**
     * Looks up a resource by name in the app's own package, with the type given by a decoded
     * string. A found value longer than seven characters loses its first three characters and is
     * upper-cased with Locale.ROOT. For example, "abcdefgh" becomes "DEFGH", while "abcdefg" is
     * returned unchanged.
     */
    private String getLocalizedResource(Context context, String name, boolean nightMode) {
        Resources resources = context.getResources();
        if (nightMode) {
            resources = getNightResources(context);
        }
        int identifier = resources.getIdentifier(name, StringDecoder.decode("", -12), context.getPackageName());
        String value;
        // getIdentifier returns 0 when no such resource exists, which leads to an empty string
        // rather than an exception.
        if (identifier > 0) {
            value = resources.getString(identifier);
            if (!TextUtils.isEmpty(value) && value.length() > 7) {
                StringBuilder sb = new StringBuilder();
                int step;
                if (Integer.parseInt("") != 0) {
                    step = 12;
                } else {
                    sb.append("");
                    step = 14;
                }
                // Locale.ROOT keeps the upper-casing the same on every device language, for
                // example with Turkish dotted i.
                value = sb.append((step != 0 ? value.substring(3) : null).toUpperCase(Locale.ROOT)).toString();
            }
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Returns Resources from a configuration context forced into night mode.
     */
    private Resources getNightResources(Context context) {
        Resources resources = context.getResources();
        int parsed = Integer.parseInt("");
        Context fallback = null;
        int step;
        Configuration configuration;
        if (parsed != 0) {
            step = 15;
            configuration = null;
        } else {
            configuration = resources.getConfiguration();
            // 32 is the value of Configuration.UI_MODE_NIGHT_YES. Assigning it replaces the whole
            // uiMode field, type bits included, on the configuration read from the shared
            // Resources.
            configuration.uiMode = 32;
            step = 11;
        }
        // createConfigurationContext gives a context whose resources resolve with the modified
        // configuration.
        return (step != 0 ? context.createConfigurationContext(configuration) : fallback).getResources();
    }

    /**
     * Turns the stored JSON into a map. Any parse exception is logged at debug level with its
     * message, and null is returned, so callers must handle null.
     */
    private Map<String, Object> parseStoredDynamicLinkData(Context context) {
        String storedDynamicLinkData = getStoredDynamicLinkData(context);
        Map<String, Object> parseJsonToMap;
        try {
            parseJsonToMap = JsonUtils.parseJsonToMap(storedDynamicLinkData);
        } catch (Exception e) {
            String flag = "";
            int parsed = Integer.parseInt("");
            String altFlag = "";
            int base = 13;
            int offset = 0;
            int step;
            String nextFlag;
            int tagKey;
            AppLogger appLogger;
            String tag;
            if (parsed != 0) {
                step = 4;
                nextFlag = "";
                tagKey = 0;
                appLogger = null;
                tag = null;
            } else {
                appLogger = m_logger;
                nextFlag = "";
                tagKey = 60;
                tag = "";
                step = 13;
            }
            int step2;
            if (step != 0) {
                tagKey += 14;
                tag = StringDecoder.decode(tag, tagKey);
                nextFlag = "";
                step2 = 0;
            } else {
                step2 = step + 13;
            }
            StringBuilder sb;
            if (Integer.parseInt(nextFlag) != 0) {
                step2 += 7;
                sb = null;
                altFlag = nextFlag;
            } else {
                sb = new StringBuilder();
                step2 += 14;
            }
            String prefix;
            if (step2 != 0) {
                prefix = "";
                offset = 34;
            } else {
                flag = altFlag;
                base = 0;
                prefix = null;
            }
            appLogger.logDebug(tag, sb.append(Integer.parseInt(flag) == 0 ? StringDecoder.decode(prefix, offset + base) : prefix)
                    .append(e.getMessage()).toString());
            parseJsonToMap = null;
        }
        return parseJsonToMap;
    }
}
