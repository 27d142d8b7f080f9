/*
 * Receives the result of checking for pending applications, or an error type and message when the
 * check fails.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;

public interface PendingApplicationsListener {
    void onPendingApplicationsChecked(CheckPendingApplicationsResponse response);
    void onPendingApplicationsError(ErrorType errorType, String errorMsg);
}
