package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class OfferController extends BaseActionController{

    public OfferController(Activity activity, AppStateListener listener) {
        super(activity, listener, StringLookup.a(25, ""));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> actionParams) {
        if (actionName.equalsIgnoreCase(StringLookup.a(5, "")))
            apiClient.sendQuery(getActionName(), activity, this, actionParams);
        if (actionName.equalsIgnoreCase(StringLookup.a(81, "")))
            apiClient.startSessionSafely(getActionName(), activity, this, actionParams);
        requestHelper.setState((short) 1);
    }

    @Override
    public void onFailure(String errMsg) {
    }

    @Override
    public void onError(int erCode, String errMsg) {
        try{
            listener.onError();
            listener.onUpdateComplete(null);
        }catch (NullPointerException nullPointerException){}
    }
}
