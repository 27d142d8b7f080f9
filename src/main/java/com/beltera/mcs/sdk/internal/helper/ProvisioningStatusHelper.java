package com.beltera.mcs.sdk.internal.helper;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.CardAppErrorConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the user's cards, so that cards provisioned since the last sign-in are known, and reports
 * whether that worked.
 */
public class ProvisioningStatusHelper {

    private static final String REQUEST_NAME = "getCardsList";

    /** Receives the outcome of the provisioning check. */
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

    /** Starts the check; the callback gets its outcome. */
    public void setCallback(ProvisioningCallback callback) {
        Map<String, Object> params = new HashMap<>();
        apiClient.sendRequest(REQUEST_NAME, MCSApplicationInstance.getAppContext(), new ResponseListener() {
            @Override
            public void onResponse(Map<String, Object> response) {
                callback.onSuccess();
            }

            @Override
            public void onMessage(String message) {
                callback.onSuccess();
            }

            @Override
            public void onError(int statusCode, String message) {
                callback.onError(CardAppError.create(CardAppErrorConstant.CODE_API_FAILED, message));
            }
        }, params);
    }
}
