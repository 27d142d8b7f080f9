/*
 * Sends one of three status-related requests, chosen by the action name, and reports outcomes to
 * the listener as fixed completion strings. handleAction uses independent equality checks and
 * always sets the request state to 1. The completion, message and response callbacks each pass a
 * different fixed string to onUpdateComplete.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class StatusUpdateController extends BaseActionController {

    public StatusUpdateController(Activity activity, AppStateListener listener){
        super(activity, listener, StringLookup.lookup(4,""));
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        if(action.equals(StringLookup.lookup(153,""))){
            apiClient.requestStatus(getActionName(), activity, this, data);
        }
        if(action.equals(StringLookup.lookup(3,""))){
            apiClient.resumeSession(getActionName(), activity, this, data);
        }
        if(action.equals(StringLookup.lookup(5,""))){
            apiClient.sendEventReport(getActionName(), activity, this, data);
        }

        requestHelper.setState((short) 1);
    }

    @Override
    public void notifyUpdateComplete() {
        listener.onUpdateComplete(StringDecoder.decode("",575));
    }

    @Override
    public void onMessage(String message) {
        // The incoming message text is ignored; the listener receives a fixed string.
        listener.onUpdateComplete(StringDecoder.decode("",17));
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        logger.logMessage((StringLookup.lookup(2793,"")), (StringLookup.lookup(3,"") + response));
        // Completion is signalled before onData delivers the response, so the listener sees the
        // two calls in that order.
        listener.onUpdateComplete(StringLookup.lookup(5,""));
        listener.onData(response);
    }
}
