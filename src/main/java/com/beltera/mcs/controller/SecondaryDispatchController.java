package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

/**
 * Sends its actions through {@link com.beltera.mcs.api.ApiClient#dispatchSecondary} and reports each answer as
 * complete.
 */
public class SecondaryDispatchController extends ResponseController {

    public SecondaryDispatchController(Activity activity, AppStateListener listener) {
        super(activity, listener, SecondaryDispatchController.class.getName());
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> params) {
        apiClient.dispatchSecondary(getActionName(), activity, this, params);
        requestHelper.setState((short) 1);
    }
}
