/*
 * Static helpers that give the card issuance code one place to read device, session and app
 * values. getString, putString, getStoredConfig and getRegistrationId all go to one private
 * preferences file. The other getters forward to app-wide helpers for the base URL, push token,
 * installation id, token, session id and device id. The class keeps no state, so every call
 * reopens the preferences through the given Context.
 */
package com.beltera.mcs.dcs.cardissuance.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.InstallationId;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

public class DcsPreference {

    private static final String PREFERENCES_NAME = "dcs_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent, whereas getStoredConfig and getRegistrationId fall
        // back to an empty string.
        return getPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes in the background without blocking. Putting a null value removes the key,
        // which is how DcsManager.reset clears its entries.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getStoredData(Context context) {
        // Built on each call by joining the app base URL with the SDK configuration's URL suffix.
        // Nothing is read from the preferences file.
        return OnDotAppUtils.getBaseUrl(context) + SdkConfig.getInstance().getUrlSuffix();
    }

    public static String getStoredConfig(Context context) {
        return getPreferences(context).getString("config_id", "");
    }

    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString("registration_id", "");
    }

    public static String getPushToken(Context context) {
        return OnDotAppUtils.getPushNotificationToken(context);
    }

    public static String getInstallationId(Context context) {
        // Creates a new InstallationId on every call and returns its UUID as a string.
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
