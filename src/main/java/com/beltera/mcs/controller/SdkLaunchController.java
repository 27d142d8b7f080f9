package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.HashMap;
import java.util.Map;

public class SdkLaunchController extends BaseActionController{


    public SdkLaunchController(Activity activity, AppStateListener listener) {
        super(activity, listener, StringDecoder.a("", 115));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> actionParams) {
        if (actionName.equals(StringLookup.a(39, ""))){
            apiClient.sendContextUpdate(getActionName(), activity, this, actionParams);
        }
        if (actionName.equals(StringLookup.a(3599, ""))) {
            apiClient.notifyContext(getActionName(), activity, this, actionParams);
        }
        if (actionName.equalsIgnoreCase(StringLookup.a(459, "")))
            apiClient.sendEventWithContext(getActionName(), activity, this, actionParams);
        if (actionName.equalsIgnoreCase(StringLookup.a(50, "")))
           apiClient.sendWithDefaultParams(getActionName(), activity, this, actionParams);
        requestHelper.setState((short)1);
    }

    public void startLoad(Context context){
        loadDeviceInfo(context);
        requestStart();
        requestSummary();
        requestDefault();
    }

    public void requestStart(){
        handleAction(StringLookup.a(6, ""), null);
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        try{
            super.onResponse(response);
            listener.onUpdateComplete(null);
        }catch (NullPointerException nullPointerException){}
    }

    private void loadDeviceInfo(Context context){
        Map<String, Object> eventParams = new HashMap<String, Object>();
        int menuFlags = MenuFlags.getMenuItemFlags(context);
        eventParams.put(StringDecoder.a("", 5), menuFlags);
        handleAction(StringDecoder.a("", 945), eventParams);
    }

    private void requestDefault(){
        Map<String, Object> actionParams = new HashMap<String, Object>();
        handleAction(StringLookup.a(56, ""), actionParams);
    }

    private void requestSummary(){
        Map<String, Object> summaryParams = new HashMap<String, Object>();
        int summaryFlags[] = new int[4];
        summaryFlags[0] = 0;
        summaryFlags[1] = 1;
        summaryFlags[2] = 5;
        summaryFlags[3] = 11;
        int summaryFlag = OnDotApiUtils.sumPowersOfTwo(summaryFlags);
        summaryParams.put(StringLookup.a(351, ""), summaryFlag);
        handleAction(StringLookup.a(253, ""), summaryParams);
    }
}
