/*
 * Adapts ApiService calls to ApiClient, using the held Activity as the request context and
 * forwarding responses and errors to a DismissListener.
 */
package com.beltera.mcs.api;

import android.app.Activity;

import com.beltera.mcs.dynamicworkflow.network.ApiService;
import com.beltera.mcs.dynamicworkflow.network.DismissListener;
import com.beltera.mcs.interfaces.ResponseListener;

import java.util.Map;

public class ApiCallbackHandler implements ApiService {
    private final Activity activity;
    private final ApiClient apiClient;

    public ApiCallbackHandler(Activity activity, ApiClient apiClient) {
        this.activity = activity;
        this.apiClient = apiClient;
    }

    @Override
    public void sendRequest(String name, Map<String, Object> request, final DismissListener listener) {
        // The name is passed twice; dispatchActivityPair posts with the second copy as the
        // operation, so the service name also becomes the operation name.
        apiClient.dispatchActivityPair(name, name, activity, new ResponseListener() {
            @Override
            public void onResponse(Map<String, Object> response) {
                listener.onResponse(response);
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onError(int statusCode, String message) {
                listener.onError(statusCode, message);
            }
        }, request);
    }
}
