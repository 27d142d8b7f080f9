package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class PaymentController extends BaseActionController {

    public PaymentController(Activity activity, AppStateListener listener) {
        super(activity, listener, StringDecoder.a("", 4));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> actionParams) {
        if (actionName.equalsIgnoreCase(StringLookup.a(5, "")))
            apiClient.sendContextUpdate(getActionName(), activity, this, actionParams);
        else if (actionName.equalsIgnoreCase(StringLookup.a(5, "")))
            apiClient.dispatchActivityNotify(getActionName(), activity, this, actionParams);
        else if (actionName.equalsIgnoreCase(StringLookup.a(22, "")))
            apiClient.sendReport(getActionName(), activity, this, actionParams);
        else if (actionName.equalsIgnoreCase(StringLookup.a(-7, "")))
            apiClient.sendContextUpdate(getActionName(), activity, this, actionParams);
        else if (actionName.equalsIgnoreCase(StringLookup.a(221, "")))
            apiClient.dispatchContextRequest(getActionName(), activity, this, actionParams);
        else if (actionName.equalsIgnoreCase(StringLookup.a(6, "")))
            apiClient.sendUpdate(getActionName(), activity, this, actionParams);
        else if (actionName.equalsIgnoreCase(StringLookup.a(45, "")))
            apiClient.dispatchActivityPair(getActionName(), StringLookup.a(957, ""), activity, this, actionParams);
        else if (actionName.equalsIgnoreCase(StringLookup.a(132, "")))
            apiClient.dispatchActivityPair(getActionName(), StringLookup.a(6, ""),
                    activity, this, actionParams);
        else if (actionName.equalsIgnoreCase(StringLookup.a(241, "")))
            apiClient.requestWithUrl(getActionName(), StringLookup.a(231, ""),
                    activity, this, actionParams);
        requestHelper.setState((short)1);
    }

    @Override
    public void onError(int erCode, String errMsg) {
        try{
            listener.onError();
            listener.onUpdateComplete(null);
        }catch (NullPointerException nullPointerException){}
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        logger.logMessage(StringDecoder.a("", -24), new StringBuilder(StringDecoder.a("", 697)).append(response).toString());
        listener.onData(response);
        listener.onUpdateComplete(null);
    }
}
