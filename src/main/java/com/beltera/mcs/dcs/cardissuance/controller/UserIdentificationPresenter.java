/*
 * Identifies the user for card issuance in two steps through UserIdentificationInteractor. First
 * it loads the user's full name using location parameters built from the activity. Then it submits
 * an acceptance code as keyed parameters and compares the returned identification status with a
 * decoded constant. Both steps show progress before the call, and the callbacks hide it except
 * when identification is confirmed.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseChecks;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interactor.UserIdentificationInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.UserIdentityListener;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentificationResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UserIdentitySubmitResponse;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.UserIdentificationView;

public class UserIdentificationPresenter extends BasePresenter implements UserIdentityListener {
    private UserIdentificationView view;
    private UserIdentificationInteractor interactor;

    public UserIdentificationPresenter(Activity activity, UserIdentificationView view) {
        super(activity);
        this.view = view;
        interactor = new UserIdentificationInteractor();
    }

    public void requestUserIdentification() {
        view.showProgress(activity);
        interactor.loadUserIdentification(activity, CardIssuanceRequestBuilder.buildLocationParams(activity), this);
    }

    @Override
    public void onUserIdentified(UserIdentificationResponse response) {
        view.hideProgress();
        // This check also requires a non-null first entry, and only that entry's full names are
        // shown.
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0) != null) {
            view.showUserName(response.getResponseDataList().get(0).getUserFullNames());
        } else {
            String message = ResponseMessages.extractUserMessage(response);
            if (message != null) {
                view.showMessage(message);
            }
        }
    }

    @Override
    public void onUserIdentificationError(ErrorType errorType, String message) {
        view.hideProgress();
        // Show error
        view.showError(activity, errorType, message, false);
    }

    /**
     * The acceptance code is folded into the keyed parameters by CardIssuanceRequestBuilder, not
     * sent on its own.
     */
    public void submitUserIdentity(String acceptanceCode) {
        view.showProgress(activity);
        interactor.submitUserIdentity(activity, CardIssuanceRequestBuilder.buildKeyedParams(activity, acceptanceCode), this);
    }

    @Override
    public void onUserIdentitySubmitted(UserIdentitySubmitResponse response) {
        // The flag starts false, so every path other than a matching status falls through to the
        // message and progress handling below. Those paths are an unsuccessful response, an empty
        // list, a null entry, a null status, or a different status.
        boolean userIdentified = false;
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0) != null && response.getResponseDataList().get(0).getIdentificationStatus() != null) {
            // The comparison ignores letter case, so a status that differs in anything else counts
            // as not identified.
            if (response.getResponseDataList().get(0).getIdentificationStatus().equalsIgnoreCase(StringDecoder.decode("", 37))) {
                // User is validated
                view.showIdentitySubmitted();
                userIdentified = true;
            }
        }

        if (!userIdentified) {
            String message = ResponseMessages.extractUserMessage(response);
            if (message != null) {
                view.showMessage(message);
            }
        }
        // Progress is hidden only when identification did not succeed. On success it stays visible
        // after showIdentitySubmitted.
        if(!userIdentified){view.hideProgress();}
    }

    @Override
    public void onUserIdentitySubmitError(ErrorType errorType, String message) {
        view.hideProgress();
        // Show error
        view.showError(activity, errorType, message, false);
    }
}
