/*
 * Callbacks for one-time-password handling. Verifying the user returns a VerifyUserResponse,
 * resending returns a ResendOtpResponse, and each has a separate error callback.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;

public interface OtpListener {
    void onVerifyUserError(ErrorType errorType, String errorMsg);
    void onUserVerified(VerifyUserResponse response);

    void onOtpResendError(ErrorType errorType, String errorMsg);
    void onOtpResent(ResendOtpResponse response);
}
