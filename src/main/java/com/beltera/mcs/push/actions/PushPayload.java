/*
 * Carries a push message's actions as a raw JSONArray, with its campaign id and flagged state. The
 * array is stored as passed, not copied, so later changes the caller makes to it show through
 * getActions.
 */
package com.beltera.mcs.push.actions;

import org.json.JSONArray;

public class PushPayload {

    private final JSONArray actions;
    private final String campaignId;
    private final boolean flagged;

    public PushPayload(JSONArray actions, String campaignId, boolean flagged) {
        this.actions = actions;
        this.campaignId = campaignId;
        this.flagged = flagged;
    }

    public JSONArray getActions() {
        return actions;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
