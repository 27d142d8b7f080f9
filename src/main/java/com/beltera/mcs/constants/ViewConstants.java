package com.beltera.mcs.constants;

import java.util.ArrayList;
import java.util.List;

public final class ViewConstants {

    private ViewConstants() {
    }

    private static List<Object> resultChunkIds;

    /** Keeps the asset chunk entries of the last language fetch. */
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

    /** The asset groups of the last response, whose hashes are stored once the assets are synced. */
    public static List<Object> getAssetList() {
        return assetList;
    }

    public static void setAssetList(List<Object> assets) {
        assetList = assets;
    }

    /** Group ids of the merchant transactions received; the stored rows of other groups are deleted. */
    public static List<String> getGroupIds() {
        return groupIds;
    }

    /** Ids of the transactions that the server reported as expired. */
    public static List<String> getTransactionIdsToDelete() {
        return transactionIdsToDelete;
    }

    /** Ids of the transactions found by the current search. */
    public static List<String> getSearchResultIds() {
        return searchResultIds;
    }

    private static final List<String> filterIds = new ArrayList<>();
    private static final List<String> selection = new ArrayList<>();

    /** Ids of the cards and groups that the transaction list is filtered by. */
    public static List<String> getFilterIds() {
        return filterIds;
    }

    /** Ids of the transactions selected in the transaction list. */
    public static List<String> getSelection() {
        return selection;
    }

    private static final java.util.Map<String, Object> viewCache = new java.util.HashMap<>();

    /** The views and texts built from the assets, kept for reuse until the assets change. */
    public static java.util.Map<String, Object> getViewCache() {
        return viewCache;
    }
}
