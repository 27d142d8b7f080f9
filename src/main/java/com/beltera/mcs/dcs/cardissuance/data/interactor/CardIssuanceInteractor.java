/*
 * Connects card-issuance screens to the DcsApi singleton: each method fetches the shared instance
 * for the given Context, starts one request, and has its callback forward the typed response or
 * the failure to a matching CardDetailsListener method. Responses are passed on exactly as
 * received, with no look at their status, so listeners must read getResponseStatus themselves to
 * tell a server-reported failure from a success. The class keeps no state, so any order of steps,
 * such as credit check before risk assessment, is up to the caller, and calls may be repeated.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.CardDetailsListener;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;

import java.util.Map;

public class CardIssuanceInteractor {

    /**
     * The caller's params map goes to requestProductDetails unchanged; this method adds or checks
     * nothing.
     */
    public void loadProductDetails(Context context, Map<String, String> params, final CardDetailsListener listener) {
        DcsApi.getInstance(context).requestProductDetails(params, new ApiCallback<ProductDetailsResponse>() {
            @Override
            public void onResponse(ProductDetailsResponse response) {
                // Forwarded even when the response code reports a failure;
                // onProductDetailsReceived has to make that decision.
                listener.onProductDetailsReceived(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onProductDetailsError(errorType, errorMessage);
            }
        });
    }

    /**
     * The credit check is made for the stored application, so the params are not sent.
     */
    public void loadCreditCheck(Context context, Map<String, String> params, final CardDetailsListener listener) {
        DcsApi.getInstance(context).checkCredit(new ApiCallback<CreditCheckResponse>() {
            @Override
            public void onResponse(CreditCheckResponse response) {
                listener.onCreditCheckReceived(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onCreditCheckError(errorType, errorMessage);
            }
        });
    }

    /**
     * No caller parameters are given to requestCreditDecisioning; only the callback is supplied,
     * so the request content is decided entirely by DcsApi.
     */
    public void loadCreditDecisioning(Context context, final CardDetailsListener listener) {
        DcsApi.getInstance(context).requestCreditDecisioning(new ApiCallback<CreditDecisioningResponse>() {
            @Override
            public void onResponse(CreditDecisioningResponse response) {
                listener.onCreditDecisionReceived(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onCreditDecisionError(errorType, errorMessage);
            }
        });
    }

    public void loadRiskAssessment(Context context, final CardDetailsListener listener) {
        // Unlike the map-taking methods, the params here are not supplied by the caller but
        // rebuilt from the Context by CardIssuanceRequestBuilder.buildBaseParams on every call.
        DcsApi.getInstance(context).assessRisk(CardIssuanceRequestBuilder.buildBaseParams(context),
                new ApiCallback<RiskAssessmentResponse>() {
            @Override
            public void onResponse(RiskAssessmentResponse response) {
                listener.onRiskAssessed(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onRiskAssessmentError(errorType, errorMessage);
            }
        });
    }

    /**
     * DuplicateCardCheckResponse carries only the inherited status, so onDuplicateCardChecked
     * learns the outcome from the response code and user message alone.
     */
    public void checkDuplicateCard(Context context, Map<String, String> params, final CardDetailsListener listener) {
        DcsApi.getInstance(context).checkDuplicateCard(params, new ApiCallback<DuplicateCardCheckResponse>() {
            @Override
            public void onResponse(DuplicateCardCheckResponse response) {
                listener.onDuplicateCardChecked(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onDuplicateCheckError(errorType, errorMessage);
            }
        });
    }

    /**
     * On success the new card reference ids sit inside AddCardResponse.responseDataList, each
     * entry holding its own list of ids.
     */
    public void addCard(Context context, Map<String, String> params, final CardDetailsListener listener) {
        DcsApi.getInstance(context).addCard(params, new ApiCallback<AddCardResponse>() {
            @Override
            public void onResponse(AddCardResponse response) {
                listener.onCardAdded(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onAddCardError(errorType, errorMessage);
            }
        });
    }

    /**
     * Takes a ValidateLocationRequest object instead of a params map, so the request shape is
     * fixed by that model.
     */
    public void validateLocation(Context context, ValidateLocationRequest request, final CardDetailsListener listener) {
        DcsApi.getInstance(context).validateLocation(request, new ApiCallback<DcsResponse>() {
            @Override
            public void onResponse(DcsResponse response) {
                listener.onLocationValidated(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                // Failures go to onCardDetailsError, the listener's general card-details error
                // method, as no location-specific error method is called here.
                listener.onCardDetailsError(errorType, errorMessage);
            }
        });
    }

    public void loadVerificationChannels(Context context, Map<String, String> params, final CardDetailsListener listener) {
        // The verification-channel lookup maps to requestVerificationMethods; the params map is
        // passed through untouched.
        DcsApi.getInstance(context).requestVerificationMethods(params, new ApiCallback<VerificationMethodTypeResponse>() {
            @Override
            public void onResponse(VerificationMethodTypeResponse response) {
                listener.onVerificationMethodReceived(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onVerificationError(errorType, errorMessage);
            }
        });
    }
}
