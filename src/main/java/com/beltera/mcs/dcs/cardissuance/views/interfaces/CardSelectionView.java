/*
 * Callbacks for a card-selection screen. It receives the product list, the result of a selection
 * as a BaseDcsResponse, a plain message, or an error tied to an activity.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

public interface CardSelectionView {
    void showSelectionResult(BaseDcsResponse response);
    void showSelectionMessage(String message);
    void showProducts(ProductListResponse response);
    void showSelectionError(Activity activity, ErrorType errorType, String message, boolean showTitle);
}
