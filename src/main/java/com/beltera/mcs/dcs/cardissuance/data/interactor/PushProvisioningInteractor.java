/*
 * Passes push-provisioning traffic to the DcsApi singleton. One method sends a provisioning result
 * and reports back to a DcsResponseListener. The other fetches a card reference id and reports
 * directly to a PushProvisioningPresenter instead of a listener interface. In both, a
 * NullPointerException raised while starting the call or while calling back is discarded, and the
 * caller then receives no notification.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.PushProvisioningPresenter;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.DcsResponseListener;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.PushProvisioningSendResultRequest;

public class PushProvisioningInteractor {

    /**
     * The request object is passed through untouched. Success arrives as a DcsResponse through
     * onDcsResponse, and failure comes with the error type and the message extracted from the
     * response.
     */
    public void sendProvisioningResult(Context context, PushProvisioningSendResultRequest sendResultRequest, final DcsResponseListener listener) {
        try {

            // The singleton is held in a local variable, so the same instance starts the call that
            // the callback belongs to.
            DcsApi api = DcsApi.getInstance(context);

            api.sendPushProvisioningResult(sendResultRequest, new ApiCallback<DcsResponse>() {
                @Override
                public void onResponse(DcsResponse response) {
                    try {
                        listener.onDcsResponse(response);
                    } catch (NullPointerException ne){}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onDcsResponseError(errorType, extractUserMessage);
                    } catch (NullPointerException ne){}
                }
            });

        } catch (NullPointerException ne) {}
    }


    /**
     * requestData is forwarded as a plain string. The presenter itself is the receiver, so this
     * method depends on PushProvisioningPresenter exposing onCardRefIdResponse and onRequestError.
     */
    public void loadCardRefId(Context context, String requestData, final PushProvisioningPresenter presenter) {
         try {
             DcsApi.getInstance(context).getCardRefId(requestData, new ApiCallback<GetCardRefIdResponse>() {
                 @Override
                 public void onResponse(GetCardRefIdResponse cardRefIdResponse) {
                     try {
                         presenter.onCardRefIdResponse(cardRefIdResponse);
                     } catch (NullPointerException ne){}
                 }

                 @Override
                 public void onError(ErrorType errorType, String extractedMessage) {
                     try {
                         // Failures use the presenter's general onRequestError rather than a
                         // card-reference-specific callback.
                         presenter.onRequestError(errorType, extractedMessage);
                     } catch (NullPointerException ne){}
                 }
             });
         } catch (NullPointerException ne){}
    }
}
