/*
 * Drives the start of the issuance flow: opening a session for an application reference id,
 * registering device status, reading a cached device location and fetching journey type settings,
 * each reporting to a CardIssuanceCallback. Network steps go through the DcsApi singleton, while
 * the location read is local and finishes before fetchLocation returns. Only registerDevice
 * inspects the server status itself, turning a non-successful response into a RESPONSE error; the
 * other methods forward responses as received. Several failures share onGeneralError, so callers
 * tell them apart by ErrorType.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseChecks;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.CardIssuanceCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;

import java.util.Map;

public class DcsFlowInteractor {

    public void startSession(Context context, Map<String, String> params, final CardIssuanceCallback callback) {
        DcsApi.getInstance(context).requestAppReferenceId(params, new ApiCallback<AppReferenceIdResponse>() {
            @Override
            public void onResponse(AppReferenceIdResponse response) {
                callback.onReferenceIdReceived(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                callback.onReferenceIdError(errorType, errorMessage);
            }
        });
    }

    public void registerDevice(Context context, final CardIssuanceCallback callback) {
        // The device status params are derived from the Context by CardIssuanceRequestBuilder, not
        // passed in by the caller.
        DcsApi.getInstance(context).submitDetails(CardIssuanceRequestBuilder.buildDeviceStatusParams(context),
                new ApiCallback<BaseDcsResponse>() {
            @Override
            public void onResponse(BaseDcsResponse response) {
                // A response can arrive yet report failure; such responses become a RESPONSE error
                // carrying the extracted user message, so onBaseSuccess only ever receives
                // responses that pass ResponseChecks.
                if (ResponseChecks.isSuccessful(response)) {
                    callback.onBaseSuccess(response);
                } else {
                    callback.onGeneralError(ErrorType.RESPONSE, ResponseMessages.extractUserMessage(response));
                }
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                callback.onGeneralError(errorType, errorMessage);
            }
        });
    }

    public void fetchLocation(Context context, CardIssuanceCallback callback) {
        // Without fine or coarse location permission, getLastKnownLocation would throw a
        // SecurityException, so the flow completes with no location; either permission alone is
        // enough to continue.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onComplete();
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        // Only enabled providers are asked, and only for their cached last fix; no fresh location
        // is requested, so the result may be stale or absent.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the newest fix by timestamp: with one fix at time 1000 and another at 2000,
            // the 2000 fix wins; on equal times the provider seen first is kept because the
            // comparison is strict.
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        // Every path calls exactly one of onLocationReceived or onComplete, so the caller must
        // treat either as the end of this step.
        if (latest != null) {
            callback.onLocationReceived(latest);
        } else {
            callback.onComplete();
        }
    }

    public void fetchJourneyType(Context context, String journeyType, final CardIssuanceCallback callback) {
        DcsApi.getInstance(context).requestJourneyType(journeyType, new ApiCallback<JourneyTypeResponse>() {
            @Override
            public void onResponse(JourneyTypeResponse response) {
                callback.onJourneyTypeReceived(response);
            }

            @Override
            public void onError(ErrorType errorType, String errorMessage) {
                // Journey type failures share onGeneralError with device registration,
                // distinguished only by the ErrorType passed.
                callback.onGeneralError(errorType, errorMessage);
            }
        });
    }
}
