/*
 * Loads card product data for the selection screen through the DcsApi singleton, forwarding each
 * response or failure to a ProductListListener without checking response status.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ProductListListener;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

public class CardSelectionInteractor {

    /**
     * Sends the raw query string to requestBaseDcs; success delivers only a status envelope
     * through onBaseResponse, while failure arrives as onProductListFailed.
     */
    public void fetchProducts(Context context, String queryParams, final ProductListListener listener) {
        DcsApi.getInstance(context).requestBaseDcs(queryParams, new ApiCallback<BaseDcsResponse>() {
            @Override
            public void onResponse(BaseDcsResponse response) {
                listener.onBaseResponse(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onProductListFailed(errorType, errorMessage);
            }
        });
    }

    public void loadCardOptions(Context context, String journeyType, final ProductListListener listener) {
        DcsApi.getInstance(context).requestProductList(journeyType, new ApiCallback<ProductListResponse>() {
            @Override
            public void onResponse(ProductListResponse response) {
                listener.onProductListLoaded(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                // Failures here use onProductListError, a different listener method from the
                // onProductListFailed used by fetchProducts, so listeners must handle both.
                listener.onProductListError(errorType, errorMessage);
            }
        });
    }
}
