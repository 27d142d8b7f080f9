/*
 * Listener for reading and updating instant card info. Both success callbacks receive an
 * InstantCardInfoResponse, while each operation reports errors through its own method.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;

public interface InstantCardListener {
    void onInstantCardInfoLoaded(InstantCardInfoResponse response);
    void onInstantCardInfoError(ErrorType errorType, String errorMsg);

    void onInstantCardInfoUpdated(InstantCardInfoResponse response);
    void onInstantCardUpdateError(ErrorType errorType, String errorMsg);
}
