/*
 * Callbacks for a user identification step: progress, the user names to list, a message,
 * confirmation that the identity was submitted, or an error.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;
import java.util.List;

public interface UserIdentificationView {
    void showProgress(Activity activity);
    void hideProgress();
    void showUserName(List<String> userNames);
    void showMessage(String message);
    void showIdentitySubmitted();
    void showError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
