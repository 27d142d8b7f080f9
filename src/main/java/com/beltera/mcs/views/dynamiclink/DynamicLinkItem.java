/*
 * Holds an integer sort order, read through its only getter.
 */
package com.beltera.mcs.views.dynamiclink;

public class DynamicLinkItem {
    private int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }
}
