/*
 * Callbacks for a signature agreement screen: progress, a title and message with the SignatureItem
 * list, the terms text, a message, success, or an error for an activity.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureItem;
import java.util.ArrayList;

public interface SignatureAgreementView {
    void showProgress(Activity activity);
    void hideProgress();
    void showSignatureAgreement(String title, String message, ArrayList<SignatureItem> items);
    void showTerms(String terms);
    void showMessage(String message);
    void showSuccess();
    void showError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
