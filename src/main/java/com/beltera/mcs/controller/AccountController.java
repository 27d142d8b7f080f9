package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class AccountController extends BaseActionController{

    public AccountController(Activity activity, AppStateListener listener) {
        super(activity, listener, StringLookup.a(79, ""));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> actionParams) {
        if (actionName.equals(StringLookup.a(675, ""))){
            apiClient.notifyContext(getActionName(), activity, this, actionParams);
        }else if (actionName.equals(StringLookup.a(192, ""))){
            apiClient.sendContextNotice(getActionName(), activity, this, actionParams);
        }else if (actionName.equals(StringLookup.a(43, ""))){
            apiClient.sendContextUpdate(getActionName(), activity, this, actionParams);
        }else if (actionName.equals(StringLookup.a(110, ""))){
            apiClient.sendStatus(getActionName(), activity, this, actionParams);
        }else {
            apiClient.sendUpdate2(getActionName(), activity, this, actionParams);
        }
        requestHelper.setState((short) 1);
    }

    @Override
    public void onFailure(String errMsg) {
        try{
            listener.onUpdateComplete(null);
        }catch (NullPointerException nullPointerException){}
    }
}
