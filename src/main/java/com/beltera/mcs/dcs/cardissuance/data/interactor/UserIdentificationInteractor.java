/*
 * Identifies a user and submits the user's identity details through the DcsApi singleton, passing
 * the outcome of each to a UserIdentityListener. Both requests take a string map built by the
 * caller. The identification request sends reference data and the submission sends form data. Each
 * has its own success and error callbacks. Any Exception raised while starting a request or inside
 * a listener callback is discarded.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.UserIdentityListener;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;

import java.util.Map;

public class UserIdentificationInteractor {

    /**
     * The refNo map is forwarded unchanged to identifyUser. The result arrives through
     * onUserIdentified or onUserIdentificationError.
     */
    public void loadUserIdentification(Context context, Map<String, String> refNo, final UserIdentityListener listener) {

        try {
            DcsApi.getInstance(context).identifyUser(refNo, new ApiCallback<UserIdentificationResponse>() {
                @Override
                public void onResponse(UserIdentificationResponse response) {
                    try {
                        listener.onUserIdentified(response);
                    } catch (Exception ne) {}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onUserIdentificationError(errorType, extractUserMessage);
                        } catch (Exception e){}
                    }
                });
            } catch (Exception ne) {}
        }


    /**
     * formData is sent as given to submitUserIdentity. The API layer's reply reaches
     * onUserIdentitySubmitted, and failures reach onUserIdentitySubmitError.
     */
    public void submitUserIdentity(Context context, Map<String, String> formData, final UserIdentityListener listener) {
        try {
            DcsApi.getInstance(context).submitUserIdentity(formData, new ApiCallback<UserIdentitySubmitResponse>() {
                @Override
                public void onResponse(UserIdentitySubmitResponse response) {
                    try {
                        listener.onUserIdentitySubmitted(response);
                    } catch (Exception e) {}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onUserIdentitySubmitError(errorType, extractUserMessage);
                    } catch (Exception e){}
                }
            });
        } catch (Exception e) {}
    }
}
