/*
 * Two success and error pairs: one delivers a ProductListResponse, the other a plain
 * BaseDcsResponse with onProductListFailed as its error callback.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

public interface ProductListListener {
    void onProductListLoaded(ProductListResponse response);
    void onProductListError(ErrorType errorType, String errorMsg);

    void onBaseResponse(BaseDcsResponse response);
    void onProductListFailed(ErrorType errorType, String errorMsg);
}
