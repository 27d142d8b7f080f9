/*
 * Single success and error callback pair for calls answered with a plain DcsResponse.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;

public interface DcsResponseListener {
    void onDcsResponse(DcsResponse response);
    void onDcsResponseError(ErrorType error, String errorMsg);
}
