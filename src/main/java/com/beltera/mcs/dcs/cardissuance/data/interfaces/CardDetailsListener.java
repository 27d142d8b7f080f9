/*
 * Listener for the card details steps, with one success callback and one error callback for each
 * step: risk assessment, verification method, location validation, credit decisioning, product
 * details, credit check, duplicate card check and adding a card. Each error callback carries an
 * ErrorType and a message.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;

public interface CardDetailsListener {
    void onRiskAssessed(RiskAssessmentResponse response);
    void onRiskAssessmentError(ErrorType errorType, String errorMsg);

    void onVerificationMethodReceived(VerificationMethodTypeResponse response);
    void onVerificationError(ErrorType errorType, String errorMsg);

    /**
     * Location validation reports success as a plain DcsResponse and is grouped with the generally
     * named onCardDetailsError, not a location-named error method.
     */
    void onLocationValidated(DcsResponse dcsResponse);
    void onCardDetailsError(ErrorType errorType, String errorMsg);

    void onCreditDecisionReceived(CreditDecisioningResponse response);
    void onCreditDecisionError(ErrorType errorType, String errorMsg);

    void onProductDetailsReceived(ProductDetailsResponse response);
    void onProductDetailsError(ErrorType errorType, String errorMsg);

    void onCreditCheckReceived(CreditCheckResponse response);
    void onCreditCheckError(ErrorType errorType, String errorMsg);

    void onDuplicateCardChecked(DuplicateCardCheckResponse response);
    void onDuplicateCheckError(ErrorType errorType, String errorMsg);

    void onCardAdded(AddCardResponse response);
    void onAddCardError(ErrorType errorType, String errorMsg);
}
