package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class SignInController extends BaseActionController {

    public SignInController(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringLookup.lookup(4, ""));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> parameters) {
        BaseActionController baseActionController = null;
        if (actionName.equalsIgnoreCase(StringDecoder.decode("", 3))) {
            ApiClient apiClient = this.apiClient;
            if (Integer.parseInt("") == 0) {
                actionName = getActionName();
                baseActionController = this;
            } else {
                actionName = null;
            }
            apiClient.sendActivityEvent2(actionName, baseActionController.activity, this, parameters);
        } else if (actionName.equalsIgnoreCase(StringDecoder.decode("", 145))) {
            ApiClient apiClient2 = this.apiClient;
            if (Integer.parseInt("") == 0) {
                actionName = getActionName();
                baseActionController = this;
            } else {
                actionName = null;
            }
            apiClient2.sendEventWithActivity(actionName, baseActionController.activity, this, parameters);
        } else if (actionName.equalsIgnoreCase(StringDecoder.decode("", -31))) {
            this.apiClient.requestActivity(getActionName(), this.activity, this, parameters);
        }
        this.requestHelper.setState((short) 1);
    }
}
