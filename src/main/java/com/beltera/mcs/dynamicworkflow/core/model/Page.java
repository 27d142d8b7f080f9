/*
 * Read-only page description holding a name, view type and view class. It has no setters or
 * constructor, so the shown code never assigns them.
 */
package com.beltera.mcs.dynamicworkflow.core.model;

public class Page {

    private String pageName;
    private String viewType;
    private String viewClass;

    public String getPageName() {
        return pageName;
    }

    public String getViewType() {
        return viewType;
    }

    public String getViewClass() {
        return viewClass;
    }
}
