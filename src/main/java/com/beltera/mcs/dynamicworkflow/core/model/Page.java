package com.beltera.mcs.dynamicworkflow.core.model;

/**
 * A page of the workflow page list asset: its name and the view (class and type) that shows it.
 */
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
