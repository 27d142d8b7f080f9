/*
 * Host-screen services for card issuance: showing and dismissing a loading view, requesting
 * phone-state permissions, and showing errors or toasts. A toast can also dismiss the loading
 * view.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;

public interface CardIssuanceListener {
    void showDcsLoadingView(Activity activity);
    void dismissDcsLoadingView();
    void requestPhoneStatePermissions();
    void showDcsError(Activity activity, ErrorType errorType, String errorMessage, boolean showTitle);
    void showDcsToast(Activity activity, String message, boolean dismissLoadingView);
}
