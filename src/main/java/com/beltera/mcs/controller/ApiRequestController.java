/*
 * Routes an action name to one of five apiClient requests and then sets the inherited request
 * state to 1. Matching ignores case, and the chain stops at the first name that matches. An
 * unmatched action sends nothing but still updates the state.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class ApiRequestController extends BaseActionController {

    public ApiRequestController(Activity activity, AppStateListener listener){
        super(activity, listener, (StringLookup.lookup(-4,"")));
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        // A null action throws a NullPointerException here before any request is sent.
        if(action.equalsIgnoreCase(StringLookup.lookup(4,""))){
            apiClient.sendStatusReport(getActionName(), activity, this, data);
        } else if(action.equalsIgnoreCase((StringLookup.lookup(6,"")))){
            apiClient.sendEvent(getActionName(), activity, this, data);
        } else if(action.equalsIgnoreCase((StringLookup.lookup(135,"")))){
            apiClient.sendActionRequest(getActionName(), activity, this, data);
        } else if(action.equalsIgnoreCase((StringLookup.lookup(65,"")))){
            apiClient.startSession(getActionName(), activity, this, data);
        } else if (action.equalsIgnoreCase(StringLookup.lookup(30,""))) {
            apiClient.sendAuthRequest(getActionName(), activity, this, data);
        }

        requestHelper.setState((short) 1);
    }
}
