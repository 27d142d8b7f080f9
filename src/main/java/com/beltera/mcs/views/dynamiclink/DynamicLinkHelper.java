/*
 * Keeps static state for dynamic-link handling and answers lookups against it. `storeParams` turns
 * a parameter map into a cached JSON string, and `findJsonObject` and `getJsonString` later search
 * that string for an entry by id. `setCards` supplies the card list that `findCard` scans.
 * `isValueRejected` picks one of seven fixed rejection lists by parameter name and tests a value
 * against it. Each lookup returns null or false until the matching setter has run, and every
 * caller shares the same static fields.
 */
package com.beltera.mcs.views.dynamiclink;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLinkHelper {

    /**
     * Set only by `storeParams` and replaced on each call; while it is null, `findJsonObject`
     * returns null without parsing anything.
     */
    private static String cachedJson;
    /**
     * Holds the reference given to `setCards` with no copy, so later changes to that list affect
     * `findCard`.
     */
    private static ArrayList<OndotCard> cards;

    /**
     * Serializes the entry found by `findJsonObject`. It returns null when nothing is cached, no
     * entry matches or the cached text fails to parse.
     */
    public static String getJsonString(String str) {
        JSONObject json = findJsonObject(str);
        return json != null ? json.toString(): null;
    }

    /**
     * Scans the list in order and returns the first card whose id equals `documentId` ignoring
     * case, so "AB12" finds a card stored as "ab12". Null cards and cards with a null id are
     * skipped. An empty id, a null or empty list, or no match gives null.
     */
    public static OndotCard findCard(String documentId){
        try {
            if (!TextUtils.isEmpty(documentId)) {
                if (cards != null && !cards.isEmpty()){
                    for (OndotCard card: cards){
                        if (card != null && card.getcardId() != null && card.getcardId().equalsIgnoreCase(documentId))
                        {
                            return card;
                        }
                    }
                }
            }
        } catch (DynamicLinkPageDataUtils$IOException ex){}
        return null;
    }

    /**
     * Re-parses the cached string on every call, then walks an array in it and returns the first
     * entry whose id field, as text, equals `documentId` exactly. Unlike `findCard`, this match is
     * case-sensitive.
     */
    public static JSONObject findJsonObject(String documentId) {
        JSONObject result = null;
        if (cachedJson != null) {
            try {
                JSONObject json = new JSONObject(cachedJson);
                // `getJSONArray` throws `JSONException` when the key is missing or is not an
                // array, so that case ends in the logging catch block below with `result` still
                // null.
                if (json.getJSONArray(StringDecoder.decode("", 221)) != null) {
                    JSONArray array = json.getJSONArray(StringDecoder.decode("", 71));
                    for (int i = 0; i < array.length(); i++) {
                        // The cast is unchecked, so each array element must be a JSON object.
                        JSONObject localResult = (JSONObject) array.get(i);
                        if (localResult != null && localResult.get(StringDecoder.decode("", 19)) != null) {
                            // `toString()` lets a numeric id match its text form; for example, a
                            // stored value of 42 matches the argument "42".
                            String source = localResult.get(StringDecoder.decode("", 6)).toString();
                            if (source.equals(documentId)) {
                                result = localResult;
                                // Stopping here keeps the first match when several entries share
                                // an id.
                                break;
                            }
                        }
                    }
                } else {
                    result = null;
                }
            } catch (JSONException e) {
                // On a parse failure, a debug line is logged with a decoded tag, a decoded prefix
                // and the exception message, and null is returned.
                AppLogger log = logger;
                String countText = "";
                int flag = Integer.parseInt("");
                String pendingText = "";
                int step;
                String tag;
                int tagKeyHigh;
                int tagKeyLow;
                String stepText;
                if (flag != 0) {
                    step = 11;
                    tag = null;
                    tagKeyHigh = 0;
                    tagKeyLow = 0;
                    stepText = "";
                } else {
                    stepText = "";
                    tag = "";
                    step = 13;
                    tagKeyLow = -39;
                    tagKeyHigh = -19;
                }
                if (step != 0) {
                    tag = StringDecoder.decode(tag, tagKeyHigh - tagKeyLow);
                    step = 0;
                    stepText = "";
                } else {
                    step += 12;
                }
                StringBuilder builder;
                if (Integer.parseInt(stepText) != 0) {
                    step += 6;
                    builder = null;
                    pendingText = stepText;
                } else {
                    builder = new StringBuilder();
                    step += 5;
                }
                String prefix;
                int prefixKeyHigh;
                int prefixKeyLow;
                if (step != 0) {
                    prefix = "";
                    prefixKeyHigh = 36;
                    prefixKeyLow = -9;
                } else {
                    prefixKeyHigh = 0;
                    countText = pendingText;
                    prefix = null;
                    prefixKeyLow = 0;
                }
                // Writes the message through the static logger created in the class initializer.
                log.logDebug(tag, builder.append(Integer.parseInt(countText) == 0 ? StringDecoder.decode(prefix, prefixKeyHigh - prefixKeyLow) : prefix)
                        .append(e.getMessage()).toString());
            }
        }
        return result;
    }

    /**
     * Replaces the cached JSON with a Gson serialization of `params`. A null map leaves the
     * earlier cache in place. Because of the cast, the map must be a `HashMap`.
     */
    public static void storeParams(Map params) {
        if (params != null) {
            HashMap parsed = (HashMap) params;
            HashMap source;
            if (Integer.parseInt("") != 0) {
                source = null;
            } else {
                // The entries are copied into a new map, so the caller's map is not modified when
                // it is serialized.
                HashMap copy = new HashMap();
                source = parsed;
                parsed = copy;
            }
            parsed.putAll(source);
            // This overwrites the earlier cache completely, so entries from a previous call do not
            // carry over.
            cachedJson = new Gson().toJson(parsed);
        }
    }

    /**
     * Returns the raw serialized text, unlike `getJsonString`, which returns one parsed entry.
     */
    public static String getCachedJson() {
        return cachedJson;
    }

    /**
     * Builds a new list on each call from two decoded entries, so a caller that changes the result
     * does not affect other callers.
     */
    public static ArrayList<String> getBaseBlockList() {
        ArrayList<String> rejectedValues = new ArrayList<String>();
        if (Integer.parseInt("") != 0) {
            rejectedValues = null;
        } else {
            rejectedValues.add(StringDecoder.decode("", 170));
        }
        rejectedValues.add(StringDecoder.decode("", 153));
        return rejectedValues;
    }

    /**
     * Compares `linkParam`, ignoring case, against seven decoded names in a fixed order, and the
     * first match chooses the list. The value check uses `contains`, which is exact and
     * case-sensitive. An unmatched name returns false, meaning not rejected. `linkParam` must be
     * non-null because it is dereferenced first.
     */
    public static boolean isValueRejected(String linkParam, String value) {
        try {
            if (linkParam.equalsIgnoreCase(StringLookup.decode(369, "")))
                return getPrimaryBlockList().contains(value);
            else if (linkParam.equalsIgnoreCase(StringLookup.decode(119, "")))
                return getSecondaryBlockList().contains(value);
            else if (linkParam.equalsIgnoreCase(StringLookup.decode(28, "")))
                return getTertiaryBlockList().contains(value);
            else if (linkParam.equalsIgnoreCase(StringLookup.decode(715, "")))
                return getQuaternaryBlockList().contains(value);
            else if (linkParam.equalsIgnoreCase(StringLookup.decode(1581, "")))
                return getBaseBlockList().contains(value);
            else if (linkParam.equalsIgnoreCase(StringLookup.decode(5, "")))
                return getExtraBlockList().contains(value);
            else if (linkParam.equalsIgnoreCase(StringLookup.decode(3, "")))
                return getDefaultBlockList().contains(value);
            else
                return false;
        }catch (DynamicLinkPageDataUtils$IOException ex){
            return false;
        }
    }

    /**
     * One-entry list, rebuilt on every call.
     */
    public static ArrayList<String> getExtraBlockList() {
        try {
            ArrayList<String> rejectedValues = new ArrayList<String>();
            rejectedValues.add(StringDecoder.decode("", 575));
            return rejectedValues;
        }catch (DynamicLinkPageDataUtils$IOException ex){
            return null;
        }
    }

    /**
     * Unlike the other lists, the entries come from `StringLookup` rather than `StringDecoder`.
     */
    public static ArrayList<String> getDefaultBlockList() {
        ArrayList<String> rejectedValues = new ArrayList<String>();
        if (Integer.parseInt("") != 0) {
            rejectedValues = null;
        } else {
            rejectedValues.add(StringLookup.decode(172, ""));
        }
        rejectedValues.add(StringLookup.decode(5, ""));
        return rejectedValues;
    }

    /**
     * Appends decoded entries one after another. `step`, `nextStep`, `stepText` and `finalText`
     * only steer the branches and never go into the list. Some decode calls repeat, which does not
     * change the result of `contains`.
     */
    private static ArrayList<String> getPrimaryBlockList() {
        ArrayList<String> rejectedValues = new ArrayList<String>();
        String finalText = "";
        int flag = Integer.parseInt("");
        String pendingText = "";
        int step;
        String stepText;
        if (flag != 0) {
            step = 5;
            rejectedValues = null;
            stepText = "";
        } else {
            rejectedValues.add(StringDecoder.decode("", 1035));
            stepText = "";
            step = 2;
        }
        int nextStep = 0;
        if (step != 0) {
            rejectedValues.add(StringDecoder.decode("", 46));
            stepText = "";
            step = 0;
        } else {
            step += 15;
        }
        if (Integer.parseInt(stepText) != 0) {
            step += 10;
        } else {
            rejectedValues.add(StringDecoder.decode("", 6));
            step += 8;
            stepText = "";
        }
        if (step != 0) {
            rejectedValues.add(StringDecoder.decode("", 2279));
            stepText = "";
            step = 0;
        } else {
            step += 13;
        }
        if (Integer.parseInt(stepText) != 0) {
            step += 6;
        } else {
            rejectedValues.add(StringDecoder.decode("", 100));
            step += 10;
            stepText = "";
        }
        if (step != 0) {
            rejectedValues.add(StringDecoder.decode("", 3));
            stepText = "";
        } else {
            nextStep = step + 9;
        }
        if (Integer.parseInt(stepText) != 0) {
            nextStep += 7;
            pendingText = stepText;
        } else {
            rejectedValues.add(StringDecoder.decode("", -14));
            nextStep += 11;
        }
        if (nextStep != 0) {
            rejectedValues.add(StringDecoder.decode("", 6));
        } else {
            finalText = pendingText;
        }
        if (Integer.parseInt(finalText) == 0) {
            rejectedValues.add(StringDecoder.decode("", 279));
        }
        rejectedValues.add(StringDecoder.decode("", -73));
        return rejectedValues;
    }

    /**
     * Built the same way as the primary list: the step variables choose branches and only the
     * decoded strings are added.
     */
    private static ArrayList<String> getTertiaryBlockList() {
        ArrayList<String> rejectedValues = new ArrayList<String>();
        String finalText = "";
        int flag = Integer.parseInt("");
        String pendingText = "";
        String stepText;
        int step;
        if (flag != 0) {
            rejectedValues = null;
            stepText = "";
            step = 12;
        } else {
            rejectedValues.add(StringDecoder.decode("", 6));
            step = 10;
            stepText = "";
        }
        int nextStep = 0;
        if (step != 0) {
            rejectedValues.add(StringDecoder.decode("", -33));
            stepText = "";
            step = 0;
        } else {
            step += 14;
        }
        if (Integer.parseInt(stepText) != 0) {
            step += 9;
            pendingText = stepText;
        } else {
            rejectedValues.add(StringDecoder.decode("", 113));
            step += 12;
        }
        if (step != 0) {
            rejectedValues.add(StringDecoder.decode("", 693));
        } else {
            nextStep = step + 9;
            finalText = pendingText;
        }
        if (Integer.parseInt(finalText) != 0) {
            nextStep += 8;
        } else {
            rejectedValues.add(StringDecoder.decode("", 71));
            nextStep += 9;
        }
        if (nextStep != 0) {
            rejectedValues.add(StringDecoder.decode("", 133));
        }
        rejectedValues.add(StringDecoder.decode("", 6));
        return rejectedValues;
    }

    /**
     * Follows the same branch-driven pattern, adding decoded entries in sequence; the step
     * counters do not become list values.
     */
    private static ArrayList<String> getSecondaryBlockList() {
        ArrayList<String> rejectedValues = new ArrayList<String>();
        String finalText = "";
        int flag = Integer.parseInt("");
        String pendingText = "";
        int step;
        String stepText;
        if (flag != 0) {
            step = 15;
            rejectedValues = null;
            stepText = "";
        } else {
            rejectedValues.add(StringDecoder.decode("", 2303));
            stepText = "";
            step = 11;
        }
        int nextStep = 0;
        if (step != 0) {
            rejectedValues.add(StringDecoder.decode("", 5));
            stepText = "";
            step = 0;
        } else {
            step += 12;
        }
        if (Integer.parseInt(stepText) != 0) {
            step += 12;
            pendingText = stepText;
        } else {
            rejectedValues.add(StringDecoder.decode("", 5));
            step += 12;
        }
        if (step != 0) {
            rejectedValues.add(StringDecoder.decode("", 45));
        } else {
            nextStep = step + 8;
            finalText = pendingText;
        }
        int lastStep;
        if (Integer.parseInt(finalText) != 0) {
            lastStep = nextStep + 4;
        } else {
            rejectedValues.add(StringDecoder.decode("", 149));
            lastStep = nextStep + 5;
        }
        if (lastStep != 0) {
            rejectedValues.add(StringDecoder.decode("", 18));
        }
        rejectedValues.add(StringDecoder.decode("", 4));
        return rejectedValues;
    }

    /**
     * Two decoded entries, in a new list on each call.
     */
    private static ArrayList<String> getQuaternaryBlockList() {
        ArrayList<String> rejectedValues = new ArrayList<String>();
        if (Integer.parseInt("") != 0) {
            rejectedValues = null;
        } else {
            rejectedValues.add(StringDecoder.decode("", 1617));
        }
        rejectedValues.add(StringDecoder.decode("", -61));
        return rejectedValues;
    }

    /**
     * Stores the reference with no copy; passing null makes `findCard` return null for any id.
     */
    public static void setCards(ArrayList<OndotCard> value) {
        cards = value;
    }

    /**
     * Shared by all static methods and set once in the static initializer; only the
     * `JSONException` handler in `findJsonObject` uses it.
     */
    private static AppLogger logger;

    static {
        // Runs once when the class loads, so the logger exists before any lookup can fail.
        try {
            DynamicLinkHelper.logger = new AppLogger();
        } catch (DynamicLinkPageDataUtils$IOException ex) {
        }
    }


}
