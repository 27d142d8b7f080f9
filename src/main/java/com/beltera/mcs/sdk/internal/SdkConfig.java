package com.beltera.mcs.sdk.internal;

import android.content.Context;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.http.HttpAuthModeEnum;

/** The server the app talks to by default: its base URL, the deployment path after it and how connections are secured. */
public final class SdkConfig {

    private static SdkConfig instance;
    private final String baseUrl;
    private final String urlSuffix;
    private HttpAuthModeEnum authMode = HttpAuthModeEnum.NONE;
    private final String[] authIdentifiers;

    private SdkConfig(Context context) {
        baseUrl = context.getString(R.string.app_cbesUrl_value);
        urlSuffix = context.getString(R.string.app_server_deploymentType_value);
        int mode = Integer.parseInt(context.getString(R.string.app_connectionAuthMode_value));
        for (HttpAuthModeEnum value : HttpAuthModeEnum.values()) {
            if (value.getValue() == mode) {
                authMode = value;
            }
        }
        authIdentifiers = context.getResources().getStringArray(R.array.app_authIdentifiers);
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

    public String getDefaultValue() {
        return baseUrl;
    }

    public String getValue() {
        return baseUrl;
    }

    public String getDefaultPrefix() {
        return baseUrl;
    }

    public String getCountryCallingCode() {
        return baseUrl;
    }

    public String getDefaultEnvironment() {
        return baseUrl;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public String getPathSuffix() {
        return urlSuffix;
    }

    public String getCallingCodeSuffix() {
        return urlSuffix;
    }

    public String getPrefixSuffix() {
        return urlSuffix;
    }

    public HttpAuthModeEnum getAuthMode() {
        return authMode;
    }

    /** The identifiers the custom authorization headers are generated for. */
    public String[] getAuthIdentifiers() {
        return authIdentifiers;
    }
}
