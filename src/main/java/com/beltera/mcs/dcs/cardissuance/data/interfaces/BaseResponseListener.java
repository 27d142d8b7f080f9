/*
 * Receives a base DCS response on success, or an error type with a message string on failure.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

public interface BaseResponseListener {
    void onBaseResponseReceived(BaseDcsResponse response);
    void onBaseResponseError(ErrorType errorType, String messageStr);
}
