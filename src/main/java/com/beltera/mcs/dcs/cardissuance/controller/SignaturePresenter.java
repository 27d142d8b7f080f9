/*
 * Runs the signature-agreement step through one SignatureInteractor, which reports back to this
 * presenter as its TermsListener. The step loads the agreement title, message and options, loads
 * the terms text, and uploads a signature image. A loaded response counts as good only when
 * ResponseChecks.isSuccessful passes and the data list is non-empty, and then only the first entry
 * is read. Failed responses go to handleFailure, and transport errors go to showError. Terms
 * content arrives as Base64 and is decoded to UTF-8 text before it is shown.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;
import android.util.Base64;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseChecks;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.api.volley.MultipartRequest;
import com.beltera.mcs.dcs.cardissuance.data.interactor.SignatureInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.TermsListener;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.utils.QueryStringBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.SignatureAgreementView;
import com.beltera.mcs.logger.AppLogger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignaturePresenter extends BasePresenter implements TermsListener {
    private SignatureAgreementView view;
    private SignatureInteractor interactor;

    public SignaturePresenter(Activity activity, SignatureAgreementView view) {
        super(activity);
        this.view = view;
        interactor = new SignatureInteractor();
    }

    /**
     * Progress shown here is hidden at the start of onSignatureReceived, whatever the outcome.
     */
    public void requestSignature(int requestTermsId) {
        view.showProgress(activity);
        interactor.loadSignature(activity, requestTermsId, this);
    }

    public void requestTerms(int termsId) {
        interactor.loadTerms(activity, termsId, this);
    }

    @Override
    public void onSignatureReceived(SignatureResponse signatureResponse) {
        view.hideProgress();
        if (ResponseChecks.isSuccessful(signatureResponse) && signatureResponse.getResponseDataList() != null && !signatureResponse.getResponseDataList().isEmpty()) {

            // The options stay null when the first entry has no items, so showSignatureAgreement
            // must accept a null list.
            ArrayList radioOptions = null;
            if (signatureResponse.getResponseDataList().get(0).getItems() != null) {
                radioOptions = (ArrayList) signatureResponse.getResponseDataList().get(0).getItems();
            }
            view.showSignatureAgreement(signatureResponse.getResponseDataList().get(0).getTitle(), signatureResponse.getResponseDataList().get(0).getMessage(), radioOptions);
        } else {
            handleFailure(signatureResponse);
        }
    }

    @Override
    public void onSignatureError(ErrorType errorType, String message) {
        // Show error
        view.showError(activity, errorType, message, false);
    }

    /**
     * Joins the selected ids onto a looked-up base query string with
     * QueryStringBuilder.joinQueryParams. It wraps the image bytes as a single multipart file part
     * and sends these with reason and isPin, passing this presenter as the listener for the
     * result.
     */
    public void submitSignature(List<Integer> signatureIds, String reason, String isPin, byte[] signatureImage) {
        view.showProgress(activity);
        String queryString = StringLookup.lookup(152, "");
        queryString = QueryStringBuilder.joinQueryParams(queryString, signatureIds);

        // Each map in the list is one group of parts keyed by field name. Here the list holds a
        // single map with one entry, the signature image.
        List<Map<String, MultipartRequest.FilePart>> fileParts = new ArrayList<>();
        // Add data fileParts
        Map<String, MultipartRequest.FilePart> imagePart = new HashMap<>();
        imagePart.put(StringLookup.lookup(215, ""), new MultipartRequest.FilePart(StringLookup.lookup(6, ""), signatureImage, StringLookup.lookup(133, "")));
        fileParts.add(imagePart);

        interactor.submitSignature(activity, queryString, reason, isPin, fileParts, this);
    }

    @Override
    public void onTermsReceived(TermsResponse termsResponse) {
        view.hideProgress();
        if (ResponseChecks.isSuccessful(termsResponse) && termsResponse.getResponseDataList() != null && !termsResponse.getResponseDataList().isEmpty()
                && termsResponse.getResponseDataList().get(0).getContent() != null) {

            String base64Message = termsResponse.getResponseDataList().get(0).getContent();
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which the catch
            // below only logs. In that case the view gets neither terms nor an error, and progress
            // has already been hidden.
            try {
                // Try to decode the message as Base64
                byte[] decodedMessage = Base64.decode(base64Message, Base64.DEFAULT);
                String termsMessage = new String(decodedMessage, StandardCharsets.UTF_8);

                view.showTerms(termsMessage);
            } catch (Exception ignored) {
                // Log error
                new AppLogger().logMessage(StringLookup.lookup(6, ""), ignored.getMessage());
            }
        } else {
            handleFailure(termsResponse);
        }
    }

    @Override
    public void onTermsError(ErrorType errorType, String message) {
        // Show error
        view.showError(activity, errorType, message, false);
    }

    @Override
    public void onTermsSubmitError(ErrorType errornType, String message) {
        // Show error
        view.showError(activity, errornType, message, false);
    }

    /**
     * Shows the user message extracted from the failed response. When extractUserMessage returns
     * null the failure gives no visible feedback.
     */
    private void handleFailure(BaseDcsResponse response) {
        String message = ResponseMessages.extractUserMessage(response);
        if (message != null) {
            view.showMessage(message);
        }
    }

    @Override
    public void onTermsBaseReceived(BaseDcsResponse termsBaseResponse) {
        // Only the status check decides success here, and no data list is required.
        if (ResponseChecks.isSuccessful(termsBaseResponse)) {
            view.showSuccess();
        } else {
            handleFailure(termsBaseResponse);
        }
    }
}
