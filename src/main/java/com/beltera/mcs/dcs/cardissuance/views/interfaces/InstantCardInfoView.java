/*
 * Callbacks for an instant card info screen: the card data entry, a message, and enabling or
 * disabling its button. It has two error paths; showUpdateError, unlike showError, carries no
 * activity or title flag.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;

public interface InstantCardInfoView {
    void hideProgress();
    void showMessage(String message);
    void showCardInfo(InstantCardInfoResponse.ResponseDataList cardInfo);
    void setButtonEnabled(boolean enabled);
    void showUpdateError(ErrorType errorType, String message);
    void showError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
