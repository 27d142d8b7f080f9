/*
 * Describes one push action: type, url, label, icon, campaign id and flagged state, all final and
 * set only by the constructor.
 */
package com.beltera.mcs.push.actions;

public class PushAction {

    private final String type;
    private final String url;
    private final String label;
    private final String icon;
    private final String campaignId;
    private final boolean flagged;

    public PushAction(String type, String url, String label, String icon, String campaignId, boolean flagged) {
        this.type = type;
        this.url = url;
        this.label = label;
        this.icon = icon;
        this.campaignId = campaignId;
        this.flagged = flagged;
    }
}
