/*
 * Callbacks for a terms screen: hiding progress, the terms text, a message, confirmation that the
 * terms were updated, or an error.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;

public interface TermsView {
    void hideProgress();
    void showTerms(String terms);
    void showMessage(String message);
    void showTermsUpdated();
    void showError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
