package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class DataSyncController extends BaseActionController {

    public DataSyncController(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringLookup.lookup(3, ""));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> parameters) {
        BaseActionController baseActionController = null;
        if (actionName.equalsIgnoreCase(StringLookup.lookup(4, ""))) {
            ApiClient apiClient = this.apiClient;
            if (Integer.parseInt("") == 0) {
                actionName = getActionName();
                baseActionController = this;
            } else {
                actionName = null;
            }
            apiClient.sendErrorReport(actionName, baseActionController.activity, this, parameters);
        } else if (actionName.equalsIgnoreCase(StringLookup.lookup(-61, ""))) {
            this.apiClient.sendActivityUpdate2(getActionName(), this.activity, this, parameters);
        }
        this.requestHelper.setState((short) 1);
    }

    @Override
    public void onEvent(String event) {
    }
}
