package com.beltera.mcs.dcs.cardissuance.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.InstallationId;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

/**
 * Values the card issuance (DCS) requests are built from; the DCS ones are kept in their own
 * preferences file.
 */
public class DcsPreference {

    private static final String PREFERENCES_NAME = "dcs_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Base URL of the DCS services: the server the app is set up to talk to (its own settings, or the
     * host app's server configuration in SDK mode).
     */
    public static String getStoredData(Context context) {
        return OnDotAppUtils.getBaseUrl(context) + SdkConfig.getInstance().getUrlSuffix();
    }

    /**
     * Configuration id the DCS journey is run with.
     */
    public static String getStoredConfig(Context context) {
        return getPreferences(context).getString("config_id", "");
    }

    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString("registration_id", "");
    }

    /** The push token that the app's start-up (or the messaging service) stored. */
    public static String getPushToken(Context context) {
        return OnDotAppUtils.getPushNotificationToken(context);
    }

    public static String getInstallationId(Context context) {
        return new InstallationId(context).getUuid().toString();
    }

    public static String getFiToken(Context context) {
        return MCSUserModel.getSharedInstance(context).getFiToken();
    }

    public static String getSessionId(Context context) {
        return SessionCookieManager.getSessionId(context);
    }

    public static String getDeviceToken(Context context) {
        return OnDotApiUtils.getDeviceId(context);
    }
}
