/*
 * Fetches a closing page's content by numeric id via DcsApi and hands the response, or the failure
 * category and message, to a ClosingPageListener.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ClosingPageListener;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

public class ClosingPageInteractor {

    /**
     * pageId is passed through without validation, so zero or negative ids reach
     * requestClosingPage as is.
     */
    public void loadClosingPage(Context context, int pageId, final ClosingPageListener listener) {
        DcsApi.getInstance(context).requestClosingPage(pageId, new ApiCallback<ClosingPageResponse>() {
            @Override
            public void onResponse(ClosingPageResponse response) {
                listener.onClosingPageLoaded(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                listener.onClosingPageError(errorType, errorMessage);
            }
        });
    }
}
