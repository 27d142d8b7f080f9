/*
 * Asks the server through DcsApi whether pending applications exist for the device and relays the
 * response, or the failure category and message, to a PendingApplicationsListener.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.PendingApplicationsListener;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;

public class CheckPendingApplicationsInteractor {

    /**
     * deviceInfo is sent as a single string, unchanged; the response reaches the listener even
     * when its status reports a failure, so the listener must check it.
     */
    public void fetchPendingApplications(Context context, String deviceInfo,
                                         final PendingApplicationsListener listener) {
        DcsApi.getInstance(context).checkPendingApplications(deviceInfo,
                new ApiCallback<CheckPendingApplicationsResponse>() {
            @Override
            public void onResponse(CheckPendingApplicationsResponse response) {
                listener.onPendingApplicationsChecked(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onPendingApplicationsError(errorType, errorMessage);
            }
        });
    }
}
