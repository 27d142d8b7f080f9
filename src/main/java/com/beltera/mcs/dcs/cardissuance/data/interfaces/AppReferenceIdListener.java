/*
 * Callback pair for loading an app reference id: the response on success, or an error type and
 * message.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;

public interface AppReferenceIdListener {
    void onAppReferenceIdLoaded(AppReferenceIdResponse response);
    void onAppReferenceIdError(ErrorType errorType, String errorMsg);
}
