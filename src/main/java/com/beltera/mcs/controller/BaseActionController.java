/*
 * Routes named actions from an Android activity to the shared ApiClient and relays the client's
 * callbacks to an AppStateListener. handleAction passes the controller's own action name, the
 * requested action, the activity and the controller itself (as the response listener) to the
 * client, then sets the shared ControllerStateHolder to state 1. Responses go to listener.onData,
 * while messages and errors both end with onUpdateComplete(null). startListening registers a
 * broadcast receiver that sets state 2. Each startListening needs a matching stopListening so the
 * activity does not keep a registered receiver.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.MenuFlags;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseActionController implements ResponseListener {

    protected Activity activity;
    protected AppStateListener listener;
    protected ApiClient apiClient;
    protected ControllerStateHolder requestHelper;
    protected AppLogger logger = new AppLogger();
    private final String actionName;
    private BroadcastReceiver requestReceiver;

    public BaseActionController(Activity activity, AppStateListener listener, String actionName) {
        this.activity = activity;
        this.listener = listener;
        this.actionName = actionName;
        this.apiClient = ApiClient.getInstance();
        // The holder shares this controller's listener and starts in state 0; handleAction moves
        // it to 1, and onStart or a matching broadcast moves it to 2.
        this.requestHelper = new ControllerStateHolder(listener, (short) 0);
    }

    public void handleAction(String actionName, Map<String, Object> params) {
        apiClient.dispatchActivityPair(getActionName(), actionName, activity, this, params);
        // The state changes only after dispatch returns, so if dispatchActivityPair throws, the
        // holder keeps its previous state.
        requestHelper.setState((short) 1);
    }

    public void sendRequest(String actionName, Map<String, Object> params) {
        handleAction(actionName, params);
    }

    public void performAction(String actionName, Map<String, Object> params) {
        handleAction(actionName, params);
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * Returns the same field as getActionName.
     */
    public String getControllerName() {
        return actionName;
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        listener.onData(response);
    }

    @Override
    public void onMessage(String message) {
        notifyUpdateComplete();
    }

    @Override
    public void onError(int statusCode, String message) {
        onFailure(message);
    }

    /**
     * The message is not passed on; the listener gets onError before onUpdateComplete, so it sees
     * the failure ahead of the completion signal.
     */
    public void onFailure(String message) {
        listener.onError();
        listener.onUpdateComplete(null);
    }

    public void notifyUpdateComplete() {
        listener.onUpdateComplete(null);
    }

    /** Hook for events that a subclass wants to react to; none by default. */
    public void onEvent(String event) {
    }

    public void startListening() {
        // The null check on requestReceiver stops repeat calls from registering a second receiver;
        // without an action name nothing is registered.
        if (requestReceiver == null && actionName != null) {
            requestReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any broadcast whose action equals this controller's action name has the same
                    // effect as onStart.
                    requestHelper.setState((short) 2);
                }
            };
            activity.registerReceiver(requestReceiver, new IntentFilter(actionName));
        }
    }

    public void stopListening() {
        if (requestReceiver != null) {
            activity.unregisterReceiver(requestReceiver);
            // Clearing the field makes later stopListening calls do nothing and lets
            // startListening register again.
            requestReceiver = null;
        }
    }

    public void onStart() {
        requestHelper.setState((short) 2);
    }

    public Map<String, Object> nullToEmptyMap(String id) {
        int i;
        Map<String, Object> map = new HashMap<>();
        if (Integer.parseInt("") != 0) {
            map = null;
            i = 6;
        } else {
            map.put(StringLookup.lookup(49, ""), MenuFlags.getMenuItemFlags(this.activity));
            i = 12;
        }
        ArrayList ids = i != 0 ? new ArrayList<>() : null;
        if (Integer.parseInt("") != 0) {
            ids = null;
        } else {
            ids.add(new BigInteger(id));
        }
        map.put(StringLookup.lookup(589, ""), ids);
        return map;
    }
}
