package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class MessageController2 extends BaseActionController{

    public MessageController2(Activity activity, AppStateListener listener) {
        super(activity, listener, StringDecoder.a("", 205));
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> otherActionParams) {
        if (actionName.equalsIgnoreCase(StringLookup.a(4, ""))){
            apiClient.sendActivityAlert(getActionName(), activity, this, otherActionParams);
        }else if (actionName.equalsIgnoreCase(StringLookup.a(129, ""))){
            apiClient.sendActivityUpdate(getActionName(), activity, this, otherActionParams);
        }
        requestHelper.setState((short) 1);
    }

    @Override
    public void onFailure(String errMsg) {
        try{
            listener.onUpdateComplete(null);
        }catch (NullPointerException nullPointerException){}
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Map<String, Object> response) {

        logger.logMessage(StringLookup.a(1947, ""), new StringBuilder(StringLookup.a(77, "")).append(response).toString());
        listener.onUpdateComplete(null);

        if (response == null)
            return;

        Object responseObj = response.get(StringLookup.a(12, ""));
        Map<String, ?> responeMap = responseObj instanceof Map ? (Map<String, ?>)responseObj : null;
        int status = -1;
        try{
            if (responeMap != null && responeMap.containsKey(StringLookup.a(25, ""))){
                Object statusObj = responeMap.get(StringLookup.a(100, ""));
                status = statusObj instanceof String ? Integer.parseInt(String.valueOf(statusObj)) :
                        (statusObj instanceof Integer ? ((Integer)statusObj) : -1);
            }
        }catch (ClassCastException classCastException){}

        Object type_obj = response.get(StringLookup.a(5, ""));
        String type = (String) type_obj;

        if (StringLookup.a(130, "").equalsIgnoreCase(type))
            listener.onData(response);
        else if (4 == status || status == 0) {
            listener.onData(response);
        }
    }
}
