package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class ChannelController extends RecentItemsController {

    public ChannelController(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringDecoder.decode("", 47));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> parameters) {
        BaseActionController baseActionController = null;
        if (actionName.equals(StringDecoder.decode("", 4))) {
            ApiClient apiClient = this.apiClient;
            if (Integer.parseInt("") == 0) {
                actionName = getActionName();
                baseActionController = this;
            } else {
                actionName = null;
            }
            apiClient.sendUpdate2(actionName, baseActionController.activity, this, parameters);
        } else if (actionName.equalsIgnoreCase(StringDecoder.decode("", 18))) {
            ApiClient apiClient2 = this.apiClient;
            if (Integer.parseInt("") == 0) {
                actionName = getActionName();
                baseActionController = this;
            } else {
                actionName = null;
            }
            apiClient2.sendEventWithContext(actionName, baseActionController.activity, this, parameters);
        } else if (actionName.equalsIgnoreCase(StringDecoder.decode("", -42))) {
            this.apiClient.sendContextUpdate(getActionName(), this.activity, this, parameters);
        }
        this.requestHelper.setState((short) 1);
    }
}
