/*
 * Fetches a list of recent items and saves their names in a preference-backed store.
 * loadRecentItems sends a one-entry request map through apiClient, and the reply arrives in
 * onResponse. When the reply's status field matches, onResponse gathers the names, and in every
 * case it passes the reply on and signals completion.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecentItemsController extends BaseActionController {

    public RecentItemsController(Activity activity, AppStateListener listener, String actionName) {
        super(activity, listener, actionName);
    }

    public void loadRecentItems() {
        Map<String, Object> items = new HashMap<>();
        // The request carries a single fixed key/value pair.
        items.put(StringDecoder.decode("",2223), StringDecoder.decode("",1665));
        apiClient.dispatchActivityRequest(getActionName(), activity, this, items);
    }

    @Override
    public void onResponse(Map<String, Object> traces) {
        // The status comparison ignores case. A missing status yields null, which fails the test,
        // so the stored names are left untouched.
        if (StringDecoder.decode("",14).equalsIgnoreCase((String) traces.get(StringDecoder.decode("",4)))) {
            ArrayList<String> results = new ArrayList<>();
            // If the value is not an ArrayList, this cast throws a ClassCastException.
            ArrayList<Object> responses = (ArrayList<Object>) traces.get(StringDecoder.decode("",1325));
            if (responses != null && !responses.isEmpty()) {
                for (Object response: responses) {
                    // Entries that are not HashMaps are skipped.
                    if (response instanceof HashMap) {
                        HashMap<String, Object> item = (HashMap<String, Object>) response;
                        if (item.containsKey(StringDecoder.decode("",-113))) {
                            Object value = item.get(StringDecoder.decode("",-32));
                            // For example, three map entries whose values are "a", "" and null
                            // store just ["a"].
                            if (value != null && !TextUtils.isEmpty(value.toString())) {
                                results.add(value.toString());
                            }
                        }
                    }
                }
            }
            // The call runs even when nothing was collected, so an empty response stores an empty
            // list.
            PreferenceListStore.getInstance(activity).setNames(results);
        }

        // The reply is forwarded whether or not the status matched.
        listener.onData(traces);
        notifyUpdateComplete();
    }
}
