package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class MessageController extends BaseActionController {

    public MessageController(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringDecoder.decode("", 156));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> parameters) {
        BaseActionController baseActionController = null;
        if (actionName.equalsIgnoreCase(StringDecoder.decode("", 134))) {
            ApiClient apiClient = this.apiClient;
            if (Integer.parseInt("") == 0) {
                actionName = getActionName();
                baseActionController = this;
            } else {
                actionName = null;
            }
            apiClient.sendActivityRequest3(actionName, baseActionController.activity, this, parameters);
        } else if (actionName.equalsIgnoreCase(StringDecoder.decode("", -10))) {
            this.apiClient.sendLogout2(getActionName(), this.activity, this, parameters);
        }
        this.requestHelper.setState((short) 1);
    }

    @Override
    public void onEvent(String event) {
    }
}
