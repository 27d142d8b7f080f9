/*
 * Covers both loading and submitting a dynamic form. Loading yields a DynamicFormResponse,
 * submitting yields a BaseDcsResponse, and each path has its own error callback.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

public interface DynamicFormListener {
    void onDynamicFormLoaded(DynamicFormResponse response);
    void onDynamicFormSubmitted(BaseDcsResponse response);
    void onDynamicFormError(ErrorType errorType, String errorMsg);
    void onDynamicFormSubmitError(ErrorType errorType, String errorMsg);
}
