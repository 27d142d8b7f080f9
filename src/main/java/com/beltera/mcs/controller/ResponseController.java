/*
 * Action controller that hands each response map to its listener unchanged and then signals that
 * the update is complete.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class ResponseController extends BaseActionController {

    public ResponseController(Activity activity, AppStateListener listener, String actionName) {
        super(activity, listener, actionName);
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        listener.onData(response);
        // Runs after onData, so the listener already holds the data when completion is signalled.
        notifyUpdateComplete();
    }
}
