/*
 * Groups three signature-and-terms requests to the DcsApi singleton, all reporting to one
 * TermsListener. The first fetches a signature by reference number. The second uploads documents
 * as a multipart request. The third fetches terms for a card reference number. Each operation has
 * its own success and error callbacks on the listener, so callers can tell outcomes apart. Any
 * Exception raised while starting a request or inside a listener callback is discarded.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.volley.MultipartRequest;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.TermsListener;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;

import java.util.List;
import java.util.Map;

public class SignatureInteractor {

    /**
     * Despite its name, this method calls the API's submitSignature with the integer reference
     * number. The resulting SignatureResponse is delivered to onSignatureReceived.
     */
    public void loadSignature(Context context, int referenceNo, final TermsListener listener) {
        try {
            DcsApi.getInstance(context).submitSignature(referenceNo, new ApiCallback<SignatureResponse>() {
                @Override
                public void onResponse(SignatureResponse response) {
                    try {
                        listener.onSignatureReceived(response);
                    } catch (Exception ne){}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onSignatureError(errorType, extractUserMessage);
                    } catch (Exception e){}
                }
            });
        } catch (Exception ne){}
    }

    /**
     * The directory path, file path, content type and list of multipart file maps are all
     * forwarded unchanged to uploadDocuments. Success returns a BaseDcsResponse to
     * onTermsBaseReceived, and failure goes to onTermsSubmitError.
     */
    public void submitSignature(Context context, String directoryPath, String filePath, String contentType, List<Map<String, MultipartRequest.FilePart>> fileParams, final TermsListener listener) {
        try {
            // Each map in fileParams pairs names with MultipartRequest.FilePart entries. How they
            // are encoded into the upload is left entirely to the API layer.
            DcsApi.getInstance(context).uploadDocuments(directoryPath, filePath, contentType, fileParams, new ApiCallback<BaseDcsResponse>() {
                @Override
                public void onResponse(BaseDcsResponse response) {
                    try {
                        listener.onTermsBaseReceived(response);
                    } catch (Exception ne){}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onTermsSubmitError(errorType, extractUserMessage);
                    } catch (Exception e) {}
                }
            });
        } catch (Exception ne){}
    }


    /**
     * This uses the same requestTerms API call as
     * TermsAndConditionsInteractor.loadTermsAndConditions but reports to a TermsListener. The same
     * terms fetch therefore reaches different callbacks depending on which class starts it.
     */
    public void loadTerms(Context context, int cardInfoReferenceNo, final TermsListener listener) {
        try {
            DcsApi.getInstance(context).requestTerms(cardInfoReferenceNo, new ApiCallback<TermsResponse>() {
                @Override
                public void onResponse(TermsResponse response) {
                    try {
                        listener.onTermsReceived(response);
                    } catch (Exception ne){}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onTermsError(errorType, extractUserMessage);
                    } catch (Exception ne){}
                }
            });
        } catch (Exception ne){}
    }

}
