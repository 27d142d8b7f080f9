/*
 * Sends one of three API requests, chosen by the action name, and on a response signals completion
 * to the listener. handleAction compares the action against looked-up names, calls the matching
 * request on the inherited apiClient, and sets the request state to 1. onResponse runs the base
 * handling first and only then reports completion.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class ActionDispatchController extends BaseActionController {

    public ActionDispatchController(final Activity activity, AppStateListener listener){
        super(activity, listener, StringDecoder.decode("",4));
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        // Each of the three checks is a separate if rather than an else-if. An action that matches
        // none of them still reaches the state update below.
        if(action.equals((StringLookup.lookup(135,"")))){
            apiClient.sendSenary(getActionName(), activity, this, data);
        }
        if(action.equals((StringLookup.lookup(65,"")))){
            apiClient.sendLogin(getActionName(), activity, this, data);
        }
        if(action.equals((StringLookup.lookup(10,"")))){
            apiClient.sendEvent(getActionName(), activity, this, data);
        }

        requestHelper.setState((short) 1);
    }

    @Override
    public void onResponse(Map<String, Object> results) {
        try {
            super.onResponse(results);
            // Only reached when the base handling returns without throwing; otherwise the
            // exception is swallowed and completion is not reported.
            listener.onUpdateComplete(null);
        } catch(TransactionDetailsViewController.Exception e) {
            //ignore the exception
        }
    }
}
