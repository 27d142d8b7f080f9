/*
 * Runs two card-info requests against the DcsApi singleton, each with caller-supplied query
 * parameters, and passes the outcome to an InstantCardListener. The two methods use different API
 * calls and different callbacks. loadInstantCardInfo uses requestInstantCardInfo and answers
 * through onInstantCardInfoLoaded or onInstantCardUpdateError. requestInstantCardInfo uses
 * requestCardInfoDetails and answers through onInstantCardInfoUpdated or onInstantCardInfoError.
 * Any Exception from starting a request or from the listener is discarded.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.InstantCardListener;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;

import java.util.Map;

public class InstantIssuanceInteractor{

    /**
     * Despite the similar name of the second method, this one calls the API's
     * requestInstantCardInfo. Its failures are reported through onInstantCardUpdateError.
     */
    public void loadInstantCardInfo(Context context, Map<String, String> queryParams,
                                    final InstantCardListener listener) {

        try {
            DcsApi.getInstance(context).requestInstantCardInfo(queryParams, new ApiCallback<InstantCardInfoResponse>() {
                @Override
                public void onResponse(InstantCardInfoResponse response) {
                    try {
                        listener.onInstantCardInfoLoaded(response);
                    } catch (Exception e) {}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onInstantCardUpdateError(errorType, extractUserMessage);
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    /**
     * This method calls the API's requestCardInfoDetails rather than the API method of the same
     * name. Results go to the "updated" and "info error" callbacks.
     */
    public void requestInstantCardInfo(Context context, Map<String, String> queryParams,
                                       final InstantCardListener listener) {

        try {
            DcsApi.getInstance(context).requestCardInfoDetails(queryParams, new ApiCallback<InstantCardInfoResponse>() {
                @Override
                public void onResponse(InstantCardInfoResponse response) {
                    try {
                        listener.onInstantCardInfoUpdated(response);
                    } catch (Exception ne) {}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onInstantCardInfoError(errorType, extractUserMessage);
                    } catch (Exception ne) {}
                }
            });
        } catch (Exception ne) {}


    }

}
