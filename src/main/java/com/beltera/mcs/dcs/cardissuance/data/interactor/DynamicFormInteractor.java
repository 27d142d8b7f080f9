/*
 * Forwards a dynamic form load and a form submission to the DcsApi singleton and passes each
 * asynchronous outcome to a DynamicFormListener. The two operations have different success
 * callbacks, but both report failures through onDynamicFormError. A listener that needs to know
 * which request failed must track that itself. A NullPointerException raised while starting a
 * request or while calling the listener is discarded. In that case the caller gets neither a
 * callback nor an exception.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.DynamicFormListener;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.views.model.ApplicationForm;

import java.util.List;

public class DynamicFormInteractor {

    /**
     * formName is forwarded unchanged, and on success the listener receives the raw
     * DynamicFormResponse without any checks on its content.
     */
    public void loadDynamicForm(Context context, String formName, final DynamicFormListener listener) {
        try {
            DcsApi.getInstance(context).requestDynamicForm(formName, new ApiCallback<DynamicFormResponse>() {
                @Override
                public void onResponse(DynamicFormResponse response) {
                    try {
                        listener.onDynamicFormLoaded(response);
                    } catch (NullPointerException ne) {}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onDynamicFormError(errorType, extractUserMessage);
                    } catch (NullPointerException ne) {}
                }
            });
        } catch (NullPointerException ne) {}
    }

    /**
     * The list of forms is sent as given. A successful reply arrives as a BaseDcsResponse through
     * onDynamicFormSubmitted, and a failure goes to the same error callback that loading uses.
     */
    public void submitApplicationForms(Context context, List<ApplicationForm> applicationForms,
                                       final DynamicFormListener listener) {
        try {
            DcsApi.getInstance(context).submitApplicationForm(applicationForms, new ApiCallback<BaseDcsResponse>() {
                @Override
                public void onResponse(BaseDcsResponse response) {
                    try {
                        listener.onDynamicFormSubmitted(response);
                    } catch (NullPointerException ne) {}
                }

                @Override
                public void onError(ErrorType errorType, String extractUserMessage) {
                    try {
                        listener.onDynamicFormError(errorType, extractUserMessage);
                    } catch (NullPointerException ne) {}
                }
            });
        } catch (NullPointerException ne) {}
    }
}
