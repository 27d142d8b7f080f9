/*
 * Listener for two channel calls, fetching tenure channel data and updating a channel, each with
 * its own success and error callback.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;

public interface ChannelListener {
    void onTenureChannelReceived(TenureChannelResponse response);
    void onTenureChannelError(ErrorType errorType, String errorMsg);

    void onUpdateChannelReceived(UpdateChannelResponse response);
    void onUpdateChannelError(ErrorType errorType, String errorMsg);
}
