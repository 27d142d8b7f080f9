/*
 * Callbacks for a card update: progress shown and hidden, success, the returned card reference id,
 * or an error.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;

public interface CardUpdateListener {
    void showProgress(Activity activity);
    void hideProgress();
    void showSuccess();
    void showCardReferenceId(String cardReferenceId);
    void showError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
