/*
 * Checks whether the device has a pending card application. checkPendingApplications sends device
 * info, built from the activity, to CheckPendingApplicationsInteractor, which reports back through
 * this controller's PendingApplicationsListener callbacks. On a result, the first entry of the
 * response list is stored as the shared pending-application info in the DcsManager singleton and
 * also shown by the view. An error only asks the view to show its error state. Unlike the other
 * controllers, this one keeps its own activity field instead of extending BasePresenter.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.CheckPendingApplicationsInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.PendingApplicationsListener;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.PendingApplicationsView;

public class CheckPendingApplicationsController implements PendingApplicationsListener {

    private PendingApplicationsView view;
    private CheckPendingApplicationsInteractor interactor;
    private Activity activity;

    public CheckPendingApplicationsController(Activity activity,
                                              PendingApplicationsView view) {
        this.activity = activity;
        this.view = view;
        this.interactor = new CheckPendingApplicationsInteractor();
    }

    public void checkPendingApplications() {
        // Integer.parseInt("0") yields 0, so both conditional expressions evaluate to the
        // activity; that same activity serves as the request context and as the source of the
        // device-info string.
        interactor.fetchPendingApplications(
                Integer.parseInt("0") != 0 ? null : activity,
                CardIssuanceRequestBuilder.buildDeviceInfoString(Integer.parseInt("0") != 0 ? null : this.activity),
                this
        );
    }

    @Override
    public void onPendingApplicationsChecked(CheckPendingApplicationsResponse checkPendingApplicationsResponse) {
        try {
            // info stays null for a null response, a null list or an empty list, and that null is
            // still stored and passed to the view, so both DcsManager and the view receive null in
            // those cases.
            CheckPendingApplicationsResponse.PendingApplicationInfo info = null;
            if (checkPendingApplicationsResponse != null
                    && checkPendingApplicationsResponse.getResponseDataList() != null
                    && !checkPendingApplicationsResponse.getResponseDataList().isEmpty()) {
                // Only the first entry is used; any further pending applications in the list are
                // ignored.
                info = checkPendingApplicationsResponse.getResponseDataList().get(0);
            }

            // Every successful callback overwrites the stored info, even with null, before the
            // view is updated.
            DcsManager.getInstance().setPendingApplicationInfo(info);
            view.showPendingApplication(info);
        } catch (DcsServicesUtilsController$NullPointerException ignored) {
        }
    }

    @Override
    public void onPendingApplicationsError(ErrorType errorType, String message) {
        try {
            view.showPendingApplicationsError();
        } catch (DcsServicesUtilsController$NullPointerException ignored) {
        }
    }
}
