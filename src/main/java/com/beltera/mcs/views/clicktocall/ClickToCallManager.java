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

/**
 * Lets the user call the bank from the card screens, when the app is built with click to call.
 */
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
        return context != null && context.getResources().getBoolean(R.bool.app_clickToCall_enabled);
    }

    /** Implemented by the screens that offer click to call. */
    public interface ClickToCallListener {

        /** Called when a call needs the phone permission, which the screen then asks for. */
        default void onCallPermissionRequired() {
        }

        /** Called when the card's status must be loaded again before the feature can go on. */
        default void onRetryRequested() {
        }

        /** Called when the card's status could not be loaded, so the feature can't go on. */
        default void onDataEmpty() {
        }

        /** Called when the screen should build its layout again. */
        default void onLayoutReady() {
        }
    }

    /** The card features that can be done by calling the bank. */
    public enum FEATURE_TYPE {
        ACTIVATE_CARD,
        REPORT_LOST,
        SET_PIN,
        CARD_CONTROLS,
        CLICK_TO_CALL
    }

    /** Ends the click to call flow: the next getInstance() starts with a new manager. */
    public void reset() {
        synchronized (ClickToCallManager.class) {
            instance = null;
        }
    }

    /** The click to call model of the card, or null when the card has none. */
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

    /** True when the app is built with click to call and offers the feature by phone. */
    public boolean isFeatureEnabled(Context context, FEATURE_TYPE type) {
        return isEnabled(context)
                && Arrays.asList(context.getResources().getStringArray(R.array.app_clickToCall_features)).contains(type.name());
    }

    /** True when the device can place calls and, when a model is given, the model has a number for the feature. */
    public boolean isFeatureAvailable(Context context, ClickToCallModel model, FEATURE_TYPE type) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && (model == null || getFeatureDetails(model, type) != null);
    }

    /**
     * The number to call for the feature, or null when there is none: the card's stored details name a number per
     * feature (by the feature type's name, as ClickToCallInfoActivity reads it, in any case), or are one number for all.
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
            if (name.equalsIgnoreCase(type.name()) && (number instanceof String || number instanceof Number)) {
                return number.toString();
            }
        }
        return null;
    }

    private Activity callActivity;

    private FEATURE_TYPE callFeature;

    private ClickToCallModel callModel;

    private ClickToCallListener callListener;

    private PhoneCaller phoneCaller;

    /**
     * Starts the feature by phone: when the card's status is not known yet, the screen loads it first and then
     * reports back with {@link #onRequestSucceeded()}; otherwise the user is offered the call right away.
     */
    public void handleFeatureClick(Activity activity, FEATURE_TYPE type, boolean statusUnknown, ClickToCallModel model,
                                   ClickToCallListener listener) {
        callActivity = activity;
        callFeature = type;
        callModel = model;
        callListener = listener;
        if (statusUnknown && listener != null) {
            listener.onRetryRequested();
        } else {
            offerCall();
        }
    }

    /** The card's status has been loaded: offers the call. */
    public void onRequestSucceeded() {
        offerCall();
    }

    /** The card's status could not be loaded. */
    public void onRequestFailed() {
        if (callListener != null) {
            callListener.onDataEmpty();
        }
    }

    /** The user has given the phone permission: places the call that waited for it. */
    public void onCallPermissionGranted() {
        if (phoneCaller != null) {
            phoneCaller.placeCall();
        }
    }

    /** The user turned the permission down but may be asked again: asks again. */
    public void onCallPermissionRationaleRequired() {
        if (callListener != null) {
            callListener.onCallPermissionRequired();
        }
    }

    /** The user has refused the phone permission for good: the call is dropped. */
    public void onCallPermissionDenied() {
        phoneCaller = null;
    }

    private void offerCall() {
        String number = getFeatureDetails(callModel, callFeature);
        if (callActivity == null || number == null) {
            return;
        }
        phoneCaller = new PhoneCaller(callActivity, number, callListener);
        phoneCaller.showCallDialog(callActivity.getString(R.string.app_appName_value), number, null);
    }
}
