/*
 * Callbacks VerificationTokenActivity receives from its presenter: loading, a message, success, a
 * code error, a resent code, or a general error. That activity uses only the code error's message
 * and ignores its numeric code.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;

public interface UserVerificationView {
    void showLoading(Activity activity);
    void hideLoading();
    void showMessage(String message);
    void onVerificationSuccess();
    void showVerificationError(int errorCode, String message);
    void onOtpResendSuccess();
    void showError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
