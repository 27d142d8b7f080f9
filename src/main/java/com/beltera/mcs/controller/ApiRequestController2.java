package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.utils.MenuFlags;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApiRequestController2 extends RecentItemsController {

    public ApiRequestController2(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringDecoder.decode("", 117));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> parameters) {
        if (actionName.equalsIgnoreCase(StringLookup.lookup(192, ""))) {
            loadRecentItems();
        }
        if (actionName.equals(StringLookup.lookup(3, ""))) {
            this.apiClient.sendContextUpdate(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equals(StringLookup.lookup(13, ""))) {
            this.apiClient.sendUpdate2(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equals(StringLookup.lookup(205, ""))) {
            this.apiClient.notifyContext(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(171, ""))) {
            this.apiClient.notifyContextFailure(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(3, ""))) {
            this.apiClient.sendContextNotice(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(741, ""))) {
            this.apiClient.sendQuaternary(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(-54, ""))) {
            ApiClient apiClient = this.apiClient;
            String name;
            BaseActionController controller;
            if (Integer.parseInt("") != 0) {
                name = null;
                controller = null;
            } else {
                name = getActionName();
                controller = this;
            }
            apiClient.sendQuinary(name, controller.activity, this, null);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(22, ""))) {
            this.apiClient.sendContextRequest(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(47, ""))) {
            this.apiClient.dispatchContextRequestSafely(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(4, ""))) {
            this.apiClient.notifyContextWarning(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(4, ""))) {
            ApiClient apiClient2 = this.apiClient;
            String name;
            BaseActionController controller;
            if (Integer.parseInt("") != 0) {
                name = null;
                controller = null;
            } else {
                name = getActionName();
                controller = this;
            }
            apiClient2.sendTertiary(name, controller.activity, this, null);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(5, ""))) {
            this.apiClient.notifyActivity(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(87, ""))) {
            this.apiClient.sendActivityEvent2(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(79, ""))) {
            this.apiClient.dispatchContextRequest(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(6, ""))) {
            this.apiClient.sendContextStatus(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(1485, ""))) {
            this.apiClient.sendContextRequest3(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(385, ""))) {
            this.apiClient.sendUploadRequest(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(49, ""))) {
            this.apiClient.sendQueryRequest(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(83, ""))) {
            this.apiClient.dispatchSecondary(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(-14, ""))) {
            this.apiClient.sendActivityUpdate(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(105, ""))) {
            this.apiClient.sendActivityMessage(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(68, ""))) {
            this.apiClient.sendReport(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(75, ""))) {
            this.apiClient.sendEventWithContext(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(4, ""))) {
            this.apiClient.sendSenary2(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(-4, ""))) {
            this.apiClient.sendActivityAlert(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(-82, ""))) {
            this.apiClient.sendQuinary2(getActionName(), this.activity, this, parameters);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(5, ""))) {
            this.apiClient.sendQuaternary2(getActionName(), this.activity, this, parameters);
        }
        if (!actionName.equalsIgnoreCase(StringLookup.lookup(-66, ""))) {
            this.requestHelper.setState((short) 1);
        }
        if (actionName.equalsIgnoreCase(StringLookup.lookup(5, ""))) {
            this.apiClient.sendPrimary(getActionName(), this.activity, this, parameters);
        }
    }
}
