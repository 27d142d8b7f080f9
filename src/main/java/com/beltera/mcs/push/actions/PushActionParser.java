/*
 * Turns the JSON action array of a PushPayload into a list of PushAction objects, keeping array
 * order. Each entry yields a type, label, URL and icon, with missing keys left as empty strings.
 * Two action types take their label from a neighbouring entry instead. Entries without a URL, or
 * whose JSON reads fail, are skipped, and every action carries the payload's campaign id and flag.
 */
package com.beltera.mcs.push.actions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

public class PushActionParser {

    //
    // Private Class level variables
    //

    private PushPayload source;
    /**
     * Used by getNeighbourValue to record JSON errors when reading a neighbour's label.
     */
    private AppLogger logger = new AppLogger();


    //
    // Convenience Methods
    //

    public List<PushAction> parse() {
        List<PushAction> actions = new ArrayList<>();

        if ((this.source.getActions() != null)) {
            JSONArray jsonArrayActions = this.source.getActions();

            if (jsonArrayActions != null && jsonArrayActions.length() > 0) {
                for (int i = 0; i < jsonArrayActions.length(); i++) {
                    // Defaults stay empty when keys are absent; a URL left empty causes the entry
                    // to be dropped.
                    String type = "";
                    String label = "";
                    String url = "";
                    String icon = "";

                    try {
                        JSONObject JsonObjectValue = jsonArrayActions.getJSONObject(i);

                        // A key checked with has() and the key then read come from separate
                        // lookups, and a failed read throws JSONException, which drops the whole
                        // entry.
                        if ((JsonObjectValue != null) && (JsonObjectValue.has(StringDecoder.decode("", 114)))) {
                            type = JsonObjectValue.getString(StringDecoder.decode("", 609));
                        }
                        if ((JsonObjectValue != null) && (JsonObjectValue.has(StringDecoder.decode("", 5)))) {
                            // These two action types take their label from the neighbouring entry
                            if (type.equalsIgnoreCase(StringDecoder.decode("", 135)) || type.equalsIgnoreCase(StringDecoder.decode("", 391))) {
                                label = getNeighbourValue(i, jsonArrayActions);
                            } else {
                                label = JsonObjectValue.getString(StringDecoder.decode("", 6));
                            }
                            // The URL is read only inside the same key check as the label, so an
                            // entry without that key keeps an empty URL.
                            url = JsonObjectValue.getString(StringDecoder.decode("", 153));
                        }

                        // A separate try means a failed icon read leaves the icon empty but keeps
                        // the action.
                        try {
                            if ((JsonObjectValue != null) && (JsonObjectValue.has(StringDecoder.decode("", 29)))) {
                                icon = JsonObjectValue.getString(StringDecoder.decode("", 10));
                            }
                        } catch (JSONException ignored) {
                        }

                        final String campaignId = source.getCampaignId();
                        final boolean isFlagged = source.isFlagged();
                        // For example, an entry with only a type and a label has an empty URL and
                        // is not added.
                        if (url.length() > 0)
                            actions.add(new PushAction(type, url, label, icon, campaignId, isFlagged));
                    } catch (JSONException ignored) {
                    }
                }
            }
        }

        return actions;
    }

    /**
     * Uses entry 1 for index 0 and the previous entry otherwise, so index 3 reads entry 2. A
     * missing neighbour, such as in a one-element array, or a missing key is logged and yields an
     * empty label.
     */
    private String getNeighbourValue(int index, JSONArray actions) {
        String neighbourValue = "";

        try {
            int neighbourIndex = index == 0 ? (index + 1) : (index - 1);
            JSONObject jsonAction = actions.getJSONObject(neighbourIndex);
            neighbourValue = jsonAction.getString(StringLookup.lookup(891, ""));
        } catch (JSONException e) {
            logger.logMessage(StringLookup.lookup(212, ""), e.toString());
        }

        return neighbourValue;
    }

    public PushActionParser(PushPayload source) {
        this.source = source;
        logger.logMessage(StringLookup.lookup(-93, ""), StringLookup.lookup(77, ""));
    }
}
