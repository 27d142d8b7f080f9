/*
 * Builds a parameter map and asks the DcsApi singleton for an application reference id. The map's
 * values come from the installation UUID, the FI token, session id and device token stored in
 * DcsPreference, a literal "true", and the subscriber credentials from the shared MCSUserModel.
 * Its keys come from StringDecoder.decode. The integer flags and stage counters choose which of
 * these entries go in. In the asynchronous callback, a non-empty id from the first response entry
 * is saved through DcsManager and reported as loaded. Any other response becomes an
 * INVALID_RESPONSE error, and transport errors go straight to the listener.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.AppReferenceIdListener;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.InstallationId;

import java.util.HashMap;
import java.util.Map;

public class AppReferenceInteractor {

    public void fetchApplicationReferenceId(final Context context,
                                            final AppReferenceIdListener listener) {

        // Each key is the result of a StringDecoder.decode call, so the map holds whatever names
        // those calls return for their argument pairs.
        Map<String, String> params = new HashMap<>();

        String apiFlag = "";
        int initialFlag = Integer.parseInt("");
        DcsApi dcsApi = null;
        String carriedFlag = "";
        int stage;
        String flag;

        // Branch flags decide which request parameters are added.
        if (initialFlag != 0) {
            stage = 12;
            flag = "";
            params = null;
        } else {
            // Sends the installation UUID as its string form.
            params.put(StringDecoder.decode("", -17), new InstallationId(context).getUuid().toString());
            flag = "";
            stage = 14;
        }

        int nextStage = 0;
        if (stage != 0) {
            // Sends the FI token read from DcsPreference for this context.
            params.put(StringDecoder.decode("", 5), DcsPreference.getFiToken(context));
            flag = "";
            stage = 0;
        } else {
            stage += 10;
        }

        if (Integer.parseInt(flag) != 0) {
            stage += 4;
        } else {
            // Sends the session id stored in DcsPreference.
            params.put(StringDecoder.decode("", 90), DcsPreference.getSessionId(context));
            stage += 3;
            flag = "";
        }

        if (stage != 0) {
            // Sends the device token stored in DcsPreference.
            params.put(StringDecoder.decode("", 11),
                    DcsPreference.getDeviceToken(context));
            flag = "";
        } else {
            nextStage = stage + 10;
        }

        if (Integer.parseInt(flag) != 0) {
            nextStage += 13;
            carriedFlag = flag;
        } else {
            // String.valueOf(true) yields the text "true", so the value goes out as a string like
            // every other entry in the map.
            params.put(StringDecoder.decode("", 3), String.valueOf(true));
            nextStage += 11;
        }

        if (nextStage != 0) {
            // Sends the subscriber credentials from the MCSUserModel shared instance for this
            // context.
            params.put(StringDecoder.decode("", 87),
                    MCSUserModel.getSharedInstance(context)
                    .getUniqueSubscriberCredentials());
        } else {
            apiFlag = carriedFlag;
        }

        (Integer.parseInt(apiFlag) == 0 ? DcsApi.getInstance(context) : dcsApi)
                .requestAppReferenceId(params, new ApiCallback<AppReferenceIdResponse>() {

            @Override
            public void onResponse(AppReferenceIdResponse response) {

                // Stays null unless a first entry exists, so a null response, null list or empty
                // list all fall through to the error branch below.
                String applicationReferenceId = null;

                // The three checks run left to right and stop early, so get(0) is reached only on
                // a non-null, non-empty list.
                if(response != null && response.getResponseDataList() != null
                        && !response.getResponseDataList().isEmpty()) {

                    AppReferenceIdResponse.Content content = response.getResponseDataList().get(0);
                    applicationReferenceId = content.getApplicationReferenceId();
                }

                // TextUtils.isEmpty is true for both null and "", so a missing id and a blank id
                // are both reported as INVALID_RESPONSE rather than loaded.
                if (!TextUtils.isEmpty(applicationReferenceId)) {
                    DcsManager manager = DcsManager.getInstance();
                    if (Integer.parseInt("") == 0) {
                        manager.saveApplicationReferenceId(context, applicationReferenceId);
                    }
                    // The listener gets the whole response rather than just the extracted id, so
                    // callers read the id from the response themselves.
                    listener.onAppReferenceIdLoaded(response);
                } else {
                    // The user-facing text is taken from the response itself, so the listener can
                    // show a server message even though the id was unusable.
                    String extractUserMessage = ResponseMessages.extractUserMessage(response);
                    listener.onAppReferenceIdError(ErrorType.INVALID_RESPONSE, extractUserMessage);
                }
            }

            @Override
            public void onError(ErrorType errorType,
                    String extractUserMessage) {
                // Any exception thrown by the listener is swallowed here, so it never travels back
                // into the ApiCallback caller.
                try {
                    listener.onAppReferenceIdError(errorType, extractUserMessage);

                } catch (Exception e) {

                }
            }
        });
    }
}
