/*
 * Immutable display triple for one entry: an int icon resource plus a title and a summary string,
 * stored and returned exactly as passed, nulls included.
 */
package com.beltera.mcs.views.controlsalerts.model;

public class ControlAlertDisplay {

    private final int iconResource;
    private final String title;
    private final String summary;

    public ControlAlertDisplay(int iconResource, String title, String summary) {
        this.iconResource = iconResource;
        this.title = title;
        this.summary = summary;
    }

    public int getIconResource() {
        return iconResource;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
