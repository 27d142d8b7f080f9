/*
 * The shared instance is chosen by call order. configure always replaces it with values from the
 * host's server configuration, while getInstance builds it lazily from app resources only if
 * configure has not run first.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.sdk.CardAppServerConfiguration;

/**
 * The server the app talks to: its base URL, the deployment path after it and how connections are secured; from the
 * app's resources, or from the host app's server configuration when the app runs as an SDK.
 */
public final class SdkConfig {

    private static SdkConfig instance;
    private final String baseUrl;
    private final String urlSuffix;
    private HttpAuthModeEnum authMode = HttpAuthModeEnum.NONE;
    private final String[] authIdentifiers;
    private final String[] publicKeys;

    private SdkConfig(Context context) {
        baseUrl = context.getString(R.string.app_cbesUrl_value);
        urlSuffix = context.getString(R.string.app_server_deploymentType_value);
        // The resource must hold an integer, or parseInt throws NumberFormatException. The loop
        // keeps the last enum constant whose value matches, and a number no constant uses leaves
        // the mode at NONE.
        int mode = Integer.parseInt(context.getString(R.string.app_connectionAuthMode_value));
        for (HttpAuthModeEnum value : HttpAuthModeEnum.values()) {
            if (value.getValue() == mode) {
                authMode = value;
            }
        }
        authIdentifiers = context.getResources().getStringArray(R.array.app_authIdentifiers);
        // Keys are read only in pinning mode; in every other mode getPublicKeys returns null.
        publicKeys = authMode == HttpAuthModeEnum.PUBLIC_KEY_PINNING ? context.getResources().getStringArray(R.array.pub_keys) : null;
    }

    private SdkConfig(Context context, CardAppServerConfiguration server) {
        baseUrl = server.getEndPoint();
        // The host's endpoint is taken whole, so the suffix is empty instead of being read from
        // resources.
        urlSuffix = "";
        publicKeys = server.getPublicKeys();
        // Disabling SSL wins over any keys supplied; otherwise a non-empty key array selects
        // pinning, and with no keys the default NONE stays. Example: keys given with disableSSL
        // false gives PUBLIC_KEY_PINNING; keys given with disableSSL true gives NONE, while
        // getPublicKeys still returns those keys.
        if (server.isDisableSSL()) {
            authMode = HttpAuthModeEnum.NONE;
        } else if (publicKeys != null && publicKeys.length > 0) {
            authMode = HttpAuthModeEnum.PUBLIC_KEY_PINNING;
        }
        authIdentifiers = context.getResources().getStringArray(R.array.app_authIdentifiers);
    }

    /**
     * Must run before the first getInstance for the host's settings to apply; a later call
     * replaces the instance, but code that already holds the old one keeps its values.
     */
    public static synchronized void configure(Context context, CardAppServerConfiguration server) {
        instance = new SdkConfig(context, server);
    }

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig(MCSApplicationInstance.getContext());
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public HttpAuthModeEnum getAuthMode() {
        return authMode;
    }

    public String[] getPublicKeys() {
        return publicKeys;
    }

    public String[] getAuthIdentifiers() {
        return authIdentifiers;
    }
}
