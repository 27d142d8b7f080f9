/*
 * Keeps the signed-in user's state in two places: session values in fields of one shared instance,
 * and lasting values in a private SharedPreferences file. Callers reach the instance through
 * getSharedInstance. resetValues clears only the fields, so the fi token, the fingerprint settings
 * and the stored subscriber credentials outlive it.
 */
package com.beltera.mcs.model;

import android.content.Context;

import com.beltera.mcs.R;

public class MCSUserModel {

    private static MCSUserModel sharedInstance;

    private final Context context;

    private MCSUserModel(Context context) {
        // Keeping the application context means the long-lived singleton never holds the Activity
        // or Service that was passed in.
        this.context = context.getApplicationContext();
    }

    private android.content.SharedPreferences prefs() {
        // Looked up on each call; the framework returns the same cached preferences object per
        // name, so repeated calls are cheap and see each other's writes.
        return context.getSharedPreferences("mcs_user_model", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls ignore their argument and return the
     * existing instance.
     */
    public static synchronized MCSUserModel getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new MCSUserModel(context);
        }
        return sharedInstance;
    }

    private String ondotSessionId = "";

    public String getOndotSessionId() {
        // Maps null to an empty string, so callers need no null check even after
        // setOndotSessionId(null).
        return ondotSessionId == null ? "" : ondotSessionId;
    }

    public void setOndotSessionId(String ondotSessionId) {
        this.ondotSessionId = ondotSessionId;
    }

    public String getFiToken() {
        // Until setFiToken stores a value, the bundled string resource is returned.
        return prefs()
                .getString("fi_token", context.getString(R.string.app_fiToken_value));
    }

    private String uniqueSubscriberCredentials;

    public String getUniqueSubscriberCredentials() {
        return uniqueSubscriberCredentials;
    }

    public void setUniqueSubscriberCredentials(String uniqueSubscriberCredentials) {
        this.uniqueSubscriberCredentials = uniqueSubscriberCredentials;
        // A null clears only the field and leaves the stored copy in place, so
        // getUniqueSubscriberCredentialsPermanent still finds the last non-null id.
        if (uniqueSubscriberCredentials != null) {
            prefs().edit()
                    .putString("unique_subscriber_credentials", uniqueSubscriberCredentials).apply();
        }
    }

    private int processorMigrationState;

    public void setProcessorMigrationState(int processorMigrationState) {
        this.processorMigrationState = processorMigrationState;
    }

    /** The id of the signed-in subscriber, kept on the device so that it is still known after sign-out. */
    public String getUniqueSubscriberCredentialsPermanent() {
        // The field is null after resetValues, which makes this fall back to the stored copy, or
        // to null if none was ever saved.
        if (uniqueSubscriberCredentials != null) {
            return uniqueSubscriberCredentials;
        }
        return prefs()
                .getString("unique_subscriber_credentials", null);
    }

    public void shouldFingerprintOptionEnabled(boolean enabled) {
        // apply writes to disk in the background; a read straight after already sees the new
        // value.
        prefs().edit().putBoolean("fingerprint_option_enabled", enabled).apply();
    }

    public void setFingerPrintAuthToken(String token) {
        prefs().edit().putString("fingerprint_auth_token", token).apply();
    }

    public void setFingerPrintForSub(String subscriberId) {
        // Uses the same preference key as setFingerPrintAttemptedSubscriberId, so the two can
        // never hold different ids.
        setFingerPrintAttemptedSubscriberId(subscriberId);
    }

    public void setFingerPrintAttemptedSubscriberId(String subscriberId) {
        prefs().edit().putString("fingerprint_attempted_subscriber", subscriberId).apply();
    }

    private boolean dynamicLinkWebViewInitialized;

    public boolean isDynamicLinkWebViewInitialized() {
        return dynamicLinkWebViewInitialized;
    }

    public void setDynamicLinkWebViewInit(boolean initialized) {
        dynamicLinkWebViewInitialized = initialized;
    }

    public void setFiToken(String fiToken) {
        prefs().edit().putString("fi_token", fiToken).apply();
    }

    public String getFingerprintAuthToken() {
        return prefs().getString("fingerprint_auth_token", null);
    }

    public boolean isFingerprintOptionEnabled() {
        return prefs().getBoolean("fingerprint_option_enabled", false);
    }

    public String getFingerPrintAttemptedSubscriberId() {
        return prefs().getString("fingerprint_attempted_subscriber", null);
    }

    private String pageRef;

    public String getPageRef() {
        return pageRef;
    }

    public void resetValues() {
        ondotSessionId = "";
        uniqueSubscriberCredentials = null;
        processorMigrationState = 0;
        pageRef = null;
        dynamicLinkWebViewInitialized = false;
    }
}
