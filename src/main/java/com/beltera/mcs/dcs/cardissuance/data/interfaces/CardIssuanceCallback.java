/*
 * Callback set for starting issuance. Success callbacks cover the reference id, device Location,
 * base response and journey type. Separate error callbacks cover the reference id, location and
 * everything else, and onComplete takes no arguments.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import android.location.Location;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;

public interface CardIssuanceCallback {
    void onReferenceIdReceived(AppReferenceIdResponse referenceIdResponse);
    /**
     * Takes android.location.Location directly, so every implementer depends on the Android
     * platform.
     */
    void onLocationReceived(Location location);

    void onBaseSuccess(BaseDcsResponse response);
    void onJourneyTypeReceived(JourneyTypeResponse typeResponse);

    void onReferenceIdError(ErrorType errorType, String mMessage);
    void onLocationError(ErrorType errorType, String mMessage);
    void onGeneralError(ErrorType errorType, String mMessage);

    void onComplete();
}
