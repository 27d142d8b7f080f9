/*
 * Loads and accepts terms and conditions for a given terms id through
 * TermsAndConditionsInteractor, with this presenter as the TermsUpdateListener for both calls. A
 * loaded response must be successful and have non-null content in its first data entry. That
 * content is Base64 text, which is decoded as UTF-8 and handed to the view. Failed responses show
 * the server's user message when one exists, and transport errors go to showError.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;
import android.util.Base64;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseChecks;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interactor.TermsAndConditionsInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.TermsUpdateListener;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.TermsView;
import com.beltera.mcs.logger.AppLogger;

import java.nio.charset.StandardCharsets;

public class TermsPresenter extends BasePresenter implements TermsUpdateListener {
    private TermsView view;
    private TermsAndConditionsInteractor interactor;

    public TermsPresenter(Activity activity, TermsView view) {
        super(activity);
        this.view = view;
        interactor = new TermsAndConditionsInteractor();
    }

    public void requestTerms(int termId) {
        interactor.loadTermsAndConditions(activity, termId, this);
    }

    @Override
    public void onTermsRefreshed(TermsResponse response) {
        view.hideProgress();
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty()
                && response.getResponseDataList().get(0).getContent() != null) {

            String base64Message = response.getResponseDataList().get(0).getContent();
            // Invalid Base64 throws inside this try, and the catch only logs it. The view then
            // receives neither terms nor an error, though progress is already hidden.
            try {
                // Try to decode the message as Base64
                byte[] decodedMessage = Base64.decode(base64Message, Base64.DEFAULT);
                String termsMessage = new String(decodedMessage, StandardCharsets.UTF_8);

                view.showTerms(termsMessage);
            } catch (Exception ignored) {
                // Log error
                new AppLogger().logMessage(StringLookup.lookup(27, ""), ignored.getMessage());
            }
        } else {
            handleFailure(response);
        }
    }

    @Override
    public void onTermsUpdateError(ErrorType errorType, String message) {
        // Show error
        view.showError(activity, errorType, message, false);
    }

    /**
     * When no user message can be extracted, the failure stays silent.
     */
    private void handleFailure(BaseDcsResponse response) {
        String message = ResponseMessages.extractUserMessage(response);
        if (message != null) {
            view.showMessage(message);
        }
    }

    /**
     * The outcome arrives through this presenter's TermsUpdateListener callbacks, since it is
     * passed as the listener.
     */
    public void submitTermsAcceptance(int termsId) {
        interactor.updateTermsAndConditions(activity, termsId, this);
    }

    @Override
    public void onTermsUpdateFailed(ErrorType errornType, String message) {
        view.hideProgress();
        view.showError(activity, errornType, message, false);
    }

    @Override
    public void onTermsUpdated(TermsUpdateResponse response) {
        // Success depends only on the status check, and the response body is not read.
        if (ResponseChecks.isSuccessful(response)) {
            view.showTermsUpdated();
        } else {
            handleFailure(response);
        }
    }
}
