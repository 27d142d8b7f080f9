/*
 * Callbacks for refreshing and updating terms. A refresh yields a TermsResponse, an update a
 * TermsUpdateResponse, and failures arrive through two separate error methods.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;

public interface TermsUpdateListener {
    void onTermsRefreshed(TermsResponse response);
    void onTermsUpdated(TermsUpdateResponse response);
    void onTermsUpdateFailed(ErrorType errorType, String errorMsg);
    void onTermsUpdateError(ErrorType errorType, String errorMsg);
}
