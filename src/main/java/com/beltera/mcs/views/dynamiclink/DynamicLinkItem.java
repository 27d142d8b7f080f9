package com.beltera.mcs.views.dynamiclink;

/**
 * An entry of a dynamic link list, ordered by its sort order.
 */
public class DynamicLinkItem {
    private int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }
}
