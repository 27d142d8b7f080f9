/*
 * Decides whether click-to-call is offered and places calls for card features. Phone numbers come
 * from a model whose phoneNumber is either one plain number or a JSON object keyed by feature
 * name. handleFeatureClick stores the activity, feature, model and listener in shared fields. It
 * then either asks the listener to retry or offers the call right away. After a retry,
 * onRequestSucceeded or onRequestFailed continues the same stored flow. The permission callbacks
 * act on the PhoneCaller created by the latest offer, so they must follow a handleFeatureClick.
 */
package com.beltera.mcs.views.clicktocall;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.beltera.mcs.R;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ClickToCallManager {

    private static ClickToCallManager instance;

    private ClickToCallManager() {
    }

    public static synchronized ClickToCallManager getInstance() {
        if (instance == null) {
            instance = new ClickToCallManager();
        }
        return instance;
    }

    public boolean isEnabled(Context context) {
        // A null context short-circuits to false, so resources are never read without one.
        return context != null && context.getResources().getBoolean(R.bool.app_clickToCall_enabled);
    }

    public interface ClickToCallListener {

        default void onCallPermissionRequired() {
        }

        default void onRetryRequested() {
        }

        default void onDataEmpty() {
        }

        default void onLayoutReady() {
        }
    }

    public enum FEATURE_TYPE {
        ACTIVATE_CARD,
        REPORT_LOST,
        SET_PIN,
        CARD_CONTROLS,
        CLICK_TO_CALL
    }

    /**
     * Clears the shared instance under the same class lock that getInstance uses; the next
     * getInstance builds a fresh manager, and the old one keeps its stored call state.
     */
    public void reset() {
        synchronized (ClickToCallManager.class) {
            instance = null;
        }
    }

    /**
     * Returns the first model whose key equals cardId exactly, skipping null entries; a null id or
     * list gives null.
     */
    public ClickToCallModel getCardModel(String cardId, List<ClickToCallModel> models) {
        if (cardId != null && models != null) {
            for (ClickToCallModel model : models) {
                if (model != null && cardId.equals(model.getKey())) {
                    return model;
                }
            }
        }
        return null;
    }

    public boolean isFeatureEnabled(Context context, FEATURE_TYPE type) {
        // The feature must be named, with the same case, in the configured string array, and the
        // whole click-to-call switch must be on.
        return isEnabled(context)
                && Arrays.asList(context.getResources().getStringArray(R.array.app_clickToCall_features)).contains(type.name());
    }

    public boolean isFeatureAvailable(Context context, ClickToCallModel model, FEATURE_TYPE type) {
        // Needs a telephony feature on the device. A null model passes, while a model must yield a
        // number for this feature.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && (model == null || getFeatureDetails(model, type) != null);
    }

    /**
     * Example: phoneNumber "123" is not JSON and is returned as is. Phone number {"set_pin":"123"}
     * with SET_PIN returns "123" because key matching ignores case, and a key with no match
     * returns null.
     */
    public String getFeatureDetails(ClickToCallModel model, FEATURE_TYPE type) {
        if (model == null) {
            return null;
        }
        JSONObject features;
        try {
            features = new JSONObject(model.getPhoneNumber());
        } catch (JSONException notJson) {
            return model.getPhoneNumber();
        }
        for (Iterator<String> names = features.keys(); names.hasNext(); ) {
            String name = names.next();
            Object number = features.opt(name);
            // Only string or numeric values count, so a nested object or array under a matching
            // key is skipped.
            if (name.equalsIgnoreCase(type.name()) && (number instanceof String || number instanceof Number)) {
                return number.toString();
            }
        }
        return null;
    }

    /**
     * Shared state for the call flow in progress; each handleFeatureClick overwrites all four
     * fields.
     */
    private Activity callActivity;

    private FEATURE_TYPE callFeature;

    private ClickToCallModel callModel;

    private ClickToCallListener callListener;

    private PhoneCaller phoneCaller;

    public void handleFeatureClick(Activity activity, FEATURE_TYPE type, boolean statusUnknown, ClickToCallModel model,
                                   ClickToCallListener listener) {
        callActivity = activity;
        callFeature = type;
        callModel = model;
        callListener = listener;
        // If the status is unknown but no listener is given, the call is offered right away.
        if (statusUnknown && listener != null) {
            listener.onRetryRequested();
        } else {
            offerCall();
        }
    }

    public void onRequestSucceeded() {
        offerCall();
    }

    public void onRequestFailed() {
        if (callListener != null) {
            callListener.onDataEmpty();
        }
    }

    public void onCallPermissionGranted() {
        if (phoneCaller != null) {
            phoneCaller.placeCall();
        }
    }

    public void onCallPermissionRationaleRequired() {
        if (callListener != null) {
            callListener.onCallPermissionRequired();
        }
    }

    public void onCallPermissionDenied() {
        phoneCaller = null;
    }

    private void offerCall() {
        String number = getFeatureDetails(callModel, callFeature);
        // Without an activity or a resolvable number, nothing happens and the listener is not
        // told.
        if (callActivity == null || number == null) {
            return;
        }
        // Replaces any earlier caller, so later permission callbacks act on this number only.
        phoneCaller = new PhoneCaller(callActivity, number, callListener);
        phoneCaller.showCallDialog(callActivity.getString(R.string.app_appName_value), number, null);
    }
}
