/*
 * Maps an action name to one of five apiClient requests through a two-stage switch and then sets
 * the request state to 1. The first stage turns the string into a branch index, and the second
 * stage sends the request. Only the session branch returns before the state update; every other
 * outcome, including no match, sets it.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class EventRouterController extends BaseActionController {

    public EventRouterController(Activity activity, AppStateListener listener) {
        super(activity, listener, StringLookup.lookup(85,""));
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        // resolve the action to a branch index via its hash, then confirm with equals
        int actionIndex;
        // A matching hash alone is not enough, because different strings can share a hash. Each
        // case therefore confirms the match with equals, and a mismatch falls back to -1.
        switch (action.hashCode()) {
            case -331990163:
                actionIndex = action.equals(StringDecoder.decode("",159)) ? 3 : -1;
                break;
            case -270958274:
                actionIndex = action.equals(StringDecoder.decode("",5)) ? 2 : -1;
                break;
            case 797655920:
                actionIndex = action.equals(StringDecoder.decode("",2)) ? 0 : -1;
                break;
            case 948265348:
                actionIndex = action.equals(StringDecoder.decode("",5)) ? 4 : -1;
                break;
            case 2113506651:
                actionIndex = action.equals(StringDecoder.decode("",82)) ? 1 : -1;
                break;
            default:
                // For example, a hash outside the five listed values gives -1. The second switch
                // then sends nothing, and execution goes on to the state update.
                actionIndex = -1;
                break;
        }

        switch (actionIndex) {
            case 0:
                apiClient.dispatchPrimary(getActionName(), activity, this, data);
                break;
            case 1:
                apiClient.beginSession(getActionName(), activity, this, data);
                // Returning here skips the state update below, unlike every other branch.
                return;
            case 2:
                apiClient.sendCrashReport(getActionName(), activity, this, data);
                break;
            case 3:
                apiClient.sendPurchase(getActionName(), activity, this, data);
                break;
            case 4:
                apiClient.sendSenary(getActionName(), activity, this, data);
                break;
        }

        requestHelper.setState((short) 1);
    }
}
