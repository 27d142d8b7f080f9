/*
 * Reports the closing page response on success, or an error type and message on failure.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

public interface ClosingPageListener {
    void onClosingPageLoaded(ClosingPageResponse response);
    void onClosingPageError(ErrorType errorType, String errorMsg);
}
