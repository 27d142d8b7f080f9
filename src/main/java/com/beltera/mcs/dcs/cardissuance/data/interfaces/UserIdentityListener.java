/*
 * Listener for identifying a user and submitting identity data. Identification returns a
 * UserIdentificationResponse, submission a UserIdentitySubmitResponse, and each has its own error
 * callback.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;

public interface UserIdentityListener {
    void onUserIdentified(UserIdentificationResponse response);
    void onUserIdentificationError(ErrorType errorType, String errorMsg);

    void onUserIdentitySubmitted(UserIdentitySubmitResponse response);
    void onUserIdentitySubmitError(ErrorType errorType, String errorMsg);
}
