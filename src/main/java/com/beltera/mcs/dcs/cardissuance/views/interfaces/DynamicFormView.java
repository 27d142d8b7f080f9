/*
 * Callbacks for a dynamic form screen. It receives progress changes, the InputField list to
 * render, a message, the submit result as a BaseDcsResponse, or an error with its type, message
 * and title flag.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import java.util.List;

public interface DynamicFormView {
    void showProgress(Activity activity);
    void hideProgress();
    void showForm(List<DynamicFormResponse.InputField> fields);
    void showMessage(String message);
    void showSubmitSuccess(BaseDcsResponse response);
    void showError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
