/*
 * Sends spend-insight requests through the apiClient inherited from BaseActionController, passing
 * itself as the callback along with the caller's parameter map. handleAction uses sendSecondary,
 * and requestInsights uses dispatchActivityStatus, discarding any IOException.
 */
package com.beltera.mcs.spendinsights.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class InsightRequestController extends BaseActionController {

    /**
     * Passes an empty string as the third constructor argument of the base controller.
     */
    public InsightRequestController(Activity parent, AppStateListener listener){
        super(parent, listener, "");
    }

    @Override
    public void handleAction(String act, Map<String, Object> params){
        apiClient.sendSecondary((Integer.parseInt("") == 0 ? StringDecoder.decode("", 11*23) : StringDecoder.decode(null, 0)), activity, this, params);
    }

    @Override
    public void notifyUpdateComplete() {
    }

    public void requestInsights(Map<String, Object> params){
        try {
            apiClient.dispatchActivityStatus((Integer.parseInt("") == 0 ? StringLookup.get(4, "") : StringLookup.get(1, "")), activity, this, params);
        }
        catch(java.io.IOException weep){

        }
    }
}
