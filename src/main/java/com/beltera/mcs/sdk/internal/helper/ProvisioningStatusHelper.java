/*
 * Sends one request through ApiClient and reports the outcome to a ProvisioningCallback, either as
 * success or as a CardAppError with CODE_API_FAILED. create only wraps the client. setCallback
 * does not store the callback: it dispatches the request at once, and the callback is reached only
 * through the anonymous ResponseListener. Each call to setCallback therefore sends a new request.
 */
package com.beltera.mcs.sdk.internal.helper;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.CardAppErrorConstant;

import java.util.HashMap;
import java.util.Map;

public class ProvisioningStatusHelper {

    public interface ProvisioningCallback {
        void onSuccess();

        void onError(CardAppError error);
    }

    private final ApiClient apiClient;

    private ProvisioningStatusHelper(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static ProvisioningStatusHelper create(ApiClient apiClient) {
        return new ProvisioningStatusHelper(apiClient);
    }

    public void setCallback(ProvisioningCallback callback) {
        // The map is sent empty, because no request parameters are added.
        Map<String, Object> params = new HashMap<>();
        String cardList = StringLookup.lookup(2, "");
        apiClient.dispatchActivityPair(cardList, cardList, MCSApplicationInstance.getAppContext(), new ResponseListener() {
            @Override
            public void onResponse(Map<String, Object> response) {
                Object status = response.get(StringDecoder.decode("", 5));
                Object code = status instanceof Map ? ((Map<?, ?>) status).get(StringDecoder.decode("", 10)) : null;
                // The response counts as success when the status entry is missing or not a Map,
                // when it has no code, or when the code's string form is "0". Any other code, for
                // example 1, becomes an error that carries that code's text.
                if (code == null || "0".equals(code.toString())) {
                    callback.onSuccess();
                } else {
                    callback.onError(CardAppError.create(CardAppErrorConstant.CODE_API_FAILED, code.toString()));
                }
            }

            @Override
            public void onMessage(String message) {
                // A plain message response is treated as success without looking at its content.
                callback.onSuccess();
            }

            @Override
            public void onError(int statusCode, String message) {
                // statusCode is not passed on, so only the message reaches the CardAppError.
                callback.onError(CardAppError.create(CardAppErrorConstant.CODE_API_FAILED, message));
            }
        }, params);
    }
}
