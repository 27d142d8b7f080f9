package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class ReportController extends BaseActionController {

    public ReportController(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringLookup.lookup(228, ""));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> parameters) {
        if (actionName.equals(StringLookup.lookup(209, ""))) {
            this.apiClient.sendContextNotice2(getActionName(), this.activity, this, parameters);
        }
        this.requestHelper.setState((short) 1);
    }

    @Override
    public void onEvent(String event) {
    }
}
