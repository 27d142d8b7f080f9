/*
 * Fetches and updates the tenure channel settings of a card through the DcsApi singleton and
 * reports each outcome to a ChannelListener. The fetch is keyed by a card reference number string,
 * while the update sends a caller-built parameter map. The fetch and the update each have their
 * own success and error callbacks. Any Exception from starting a request or from a listener
 * callback is discarded, leaving the caller without a notification.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ChannelListener;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;

import java.util.Map;

public class TenureChannelInteractor {

    /**
     * cardReferenceNo is passed to requestTenureChannel as given. Success is delivered as a
     * TenureChannelResponse through onTenureChannelReceived.
     */
    public void loadTenureChannel(Context context, String cardReferenceNo, final ChannelListener listener) {
        try {
            DcsApi.getInstance(context).requestTenureChannel(cardReferenceNo, new ApiCallback<TenureChannelResponse>() {
                @Override
                public void onResponse(TenureChannelResponse response) {
                    try {
                        listener.onTenureChannelReceived(response);
                    } catch (Exception e) {}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onTenureChannelError(errorType, extractUserMessage);
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e){}
    }

    /**
     * The params map goes to the API's updateChannel unchanged, so the caller is responsible for
     * every key and value the update needs.
     */
    public void updateTenureChannel(Context context, Map<String, String> params, final ChannelListener listener) {
        try {
            DcsApi.getInstance(context).updateChannel(params, new ApiCallback<UpdateChannelResponse>() {
                @Override
                public void onResponse(UpdateChannelResponse response) {
                    try {
                        listener.onUpdateChannelReceived(response);
                    } catch (Exception e) {}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onUpdateChannelError(errorType, extractUserMessage);
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

}
