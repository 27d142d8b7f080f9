/*
 * Lazily created singleton that answers a location check by calling back exactly once,
 * synchronously. It calls onLocationMissing when BaseMcsFragment says location onboarding can be
 * shown, and onLocationReady otherwise. onDataReceived is never called from this class.
 */
package com.beltera.mcs.utils.subscriberlocation;

import android.app.Activity;

import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.views.fragment.BaseMcsFragment;

import java.util.Map;

public class SubscriberLocationHelper {

    public interface LocationResultCallback {
        void onLocationReady();

        void onDataReceived(Map<String, Object> data);

        void onLocationMissing();
    }

    private static SubscriberLocationHelper instance;

    /** The one helper; the check needs no server call, so the client is not kept. */
    public static synchronized SubscriberLocationHelper getInstance(ApiClient apiClient) {
        if (instance == null) {
            instance = new SubscriberLocationHelper();
        }
        return instance;
    }

    /**
     * No network or background work happens here, so the callback fires before checkLocation
     * returns.
     */
    public void checkLocation(Activity activity, LocationResultCallback callback) {
        if (BaseMcsFragment.canShowLocationOnBoarding()) {
            callback.onLocationMissing();
        } else {
            callback.onLocationReady();
        }
    }
}
