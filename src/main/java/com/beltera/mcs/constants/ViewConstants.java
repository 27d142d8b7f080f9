/*
 * Holds screen state that the whole app shares in static fields: three string values, a result
 * chunk id list, an asset list, several id lists and a view cache map. The final lists and the map
 * are created once and handed out by reference, so callers fill and clear them in place and every
 * caller sees the same contents. assetList and resultChunkIds are replaced whole by their setters
 * and hold whatever list was passed; each is null until it is set.
 */
package com.beltera.mcs.constants;

import java.util.ArrayList;
import java.util.List;

public final class ViewConstants {

    private ViewConstants() {
    }

    private static List<Object> resultChunkIds;

    public static void setResultChunkIds(List<Object> ids) {
        resultChunkIds = ids;
    }

    private static String primaryValue;
    private static String secondaryValue;
    private static String tertiaryValue;

    public static void setPrimaryValue(String value) {
        primaryValue = value;
    }

    public static void setSecondaryValue(String value) {
        secondaryValue = value;
    }

    public static void setTertiaryValue(String value) {
        tertiaryValue = value;
    }

    private static List<Object> assetList;
    private static final List<String> groupIds = new ArrayList<>();
    private static final List<String> transactionIdsToDelete = new ArrayList<>();
    private static final List<String> searchResultIds = new ArrayList<>();

    public static List<Object> getAssetList() {
        return assetList;
    }

    public static void setAssetList(List<Object> assets) {
        assetList = assets;
    }

    public static List<String> getGroupIds() {
        return groupIds;
    }

    public static List<String> getTransactionIdsToDelete() {
        return transactionIdsToDelete;
    }

    public static List<String> getSearchResultIds() {
        return searchResultIds;
    }

    private static final List<String> filterIds = new ArrayList<>();
    private static final List<String> selection = new ArrayList<>();

    public static List<String> getFilterIds() {
        return filterIds;
    }

    public static List<String> getSelection() {
        return selection;
    }

    /**
     * A plain HashMap with no synchronisation; every caller works on this one instance.
     */
    private static final java.util.Map<String, Object> viewCache = new java.util.HashMap<>();

    public static java.util.Map<String, Object> getViewCache() {
        return viewCache;
    }
}
