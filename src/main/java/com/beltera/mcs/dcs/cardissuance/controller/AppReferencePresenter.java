/*
 * Drives the screen that fetches an application reference id. requestAppReference shows progress
 * and asks the interactor for the id, passing this presenter as the listener. The interactor then
 * calls back onAppReferenceIdLoaded or onAppReferenceIdError. The activity held by BasePresenter
 * is used both for the request and for the view's progress and error dialogs.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.AppReferenceInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.AppReferenceIdListener;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.AppReferenceView;

public class AppReferencePresenter extends BasePresenter implements AppReferenceIdListener {
    private AppReferenceView view;
    private AppReferenceInteractor interactor;

    public AppReferencePresenter(Activity activity, AppReferenceView view) {
        super(activity);
        this.view = view;
        interactor = new AppReferenceInteractor();
    }

    public void requestAppReference() {
        view.showProgress(activity);
        interactor.fetchApplicationReferenceId(activity, this);
    }

    @Override
    public void onAppReferenceIdLoaded(AppReferenceIdResponse response) {
        // A null response, a null data list or an empty list only hides progress, so the user sees
        // no message in any of these cases.
        if (response == null || response.getResponseDataList() == null || response.getResponseDataList().isEmpty()) {
            view.hideProgress();
            return;
        }
        // The whole response goes to the view, not just its first entry, so the view decides which
        // entry it reads.
        view.showAppReference(response);
    }

    @Override
    public void onAppReferenceIdError(ErrorType errorType, String message) {
        view.hideProgress();
        // Show error
        view.showError(activity, errorType, message, false);
    }
}
