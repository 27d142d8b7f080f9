package com.beltera.mcs.model;

import android.content.Context;

import com.beltera.mcs.R;

/**
 * The signed-in user's session state, one per process.
 */
public class MCSUserModel {

    private static MCSUserModel sharedInstance;

    private final Context context;

    private MCSUserModel(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The user's values kept on the device. */
    private android.content.SharedPreferences prefs() {
        return context.getSharedPreferences("mcs_user_model", Context.MODE_PRIVATE);
    }

    public static synchronized MCSUserModel getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new MCSUserModel(context);
        }
        return sharedInstance;
    }

    private String ondotSessionId = "";

    /** The session id of the signed-in user, or an empty string when there is none. */
    public String getOndotSessionId() {
        return ondotSessionId == null ? "" : ondotSessionId;
    }

    public void setOndotSessionId(String ondotSessionId) {
        this.ondotSessionId = ondotSessionId;
    }

    /** The token of the financial institution that the app is deployed for. */
    public String getFiToken() {
        return prefs()
                .getString("fi_token", context.getString(R.string.app_fiToken_value));
    }

    private String uniqueSubscriberCredentials;

    /** The id of the signed-in subscriber, or null before sign-in. */
    public String getUniqueSubscriberCredentials() {
        return uniqueSubscriberCredentials;
    }

    public void setUniqueSubscriberCredentials(String uniqueSubscriberCredentials) {
        this.uniqueSubscriberCredentials = uniqueSubscriberCredentials;
        if (uniqueSubscriberCredentials != null) {
            prefs().edit()
                    .putString("unique_subscriber_credentials", uniqueSubscriberCredentials).apply();
        }
    }

    private int processorMigrationState;

    /** The state of the subscriber's migration to a new card processor, as the server reports it. */
    public void setProcessorMigrationState(int processorMigrationState) {
        this.processorMigrationState = processorMigrationState;
    }

    /** The id of the signed-in subscriber, kept on the device so that it is still known after sign-out. */
    public String getUniqueSubscriberCredentialsPermanent() {
        if (uniqueSubscriberCredentials != null) {
            return uniqueSubscriberCredentials;
        }
        return prefs()
                .getString("unique_subscriber_credentials", null);
    }

    /** Turns the fingerprint sign-in option on or off for this device. */
    public void shouldFingerprintOptionEnabled(boolean enabled) {
        prefs().edit().putBoolean("fingerprint_option_enabled", enabled).apply();
    }

    public void setFingerPrintAuthToken(String token) {
        prefs().edit().putString("fingerprint_auth_token", token).apply();
    }

    /** The subscriber whose fingerprint sign-in is set up, which sign-in compares with the one signing in. */
    public void setFingerPrintForSub(String subscriberId) {
        setFingerPrintAttemptedSubscriberId(subscriberId);
    }

    /** The subscriber that last tried to sign in with a fingerprint. */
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

    /** Keeps the FI token that the workflow server handed out for this session. */
    public void setFiToken(String fiToken) {
        prefs().edit().putString("fi_token", fiToken).apply();
    }

    /** The token that signs the user in with a fingerprint, or null when fingerprint sign-in is not set up. */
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

    /** The page of the app that the user is on, handed to the parent app when the user switches to it. */
    public String getPageRef() {
        return pageRef;
    }

    /** Forgets the signed-in user's session state. */
    public void resetValues() {
        ondotSessionId = "";
        uniqueSubscriberCredentials = null;
        processorMigrationState = 0;
        pageRef = null;
        dynamicLinkWebViewInitialized = false;
    }
}
