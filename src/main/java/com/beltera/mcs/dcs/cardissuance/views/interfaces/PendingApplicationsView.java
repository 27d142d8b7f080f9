/*
 * Receives either one pending application's info, or an error signal that carries no detail.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;

public interface PendingApplicationsView {
    void showPendingApplication(CheckPendingApplicationsResponse.PendingApplicationInfo info);
    void showPendingApplicationsError();
}
