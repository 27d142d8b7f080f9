/*
 * Listener for terms and signature steps. Terms arrive as a TermsResponse, a signature as a
 * SignatureResponse, and a further success callback takes a BaseDcsResponse. Errors are split into
 * general terms, terms submit and signature callbacks.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;

public interface TermsListener {
    void onTermsReceived(TermsResponse response);
    void onTermsSubmitError(ErrorType errorType, String errorMsg);
    void onTermsError(ErrorType errorType, String errorMsg);

    void onSignatureReceived(SignatureResponse signatureResponse);
    void onSignatureError(ErrorType errorType, String errorMsg);
    void onTermsBaseReceived(BaseDcsResponse response);
}
