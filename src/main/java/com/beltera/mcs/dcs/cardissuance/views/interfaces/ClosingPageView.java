/*
 * Callbacks for a closing page: either the loaded ClosingPageResponse, or an error with its type,
 * message and a flag for showing a title.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

public interface ClosingPageView {
    void showClosingPage(ClosingPageResponse response);
    void showClosingPageError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
