/*
 * Callbacks a screen implements to show and hide progress, show an app reference response, or show
 * an error for an activity with an optional title.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;

public interface AppReferenceView {
    void showProgress(Activity activity);
    void hideProgress();
    void showAppReference(AppReferenceIdResponse response);
    void showError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
