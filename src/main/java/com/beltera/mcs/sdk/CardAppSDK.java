/*
 * Entry point for running the Card App inside a host app. internalInit prepares the application
 * context, server settings and SDK status, and creates the process-wide instance only when
 * SdkStatus.initialize reports success. getInstance then returns that instance or throws, so
 * internalInit must run first. The logger is static and works without initialization.
 */
package com.beltera.mcs.sdk;

import android.content.Context;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.sdk.internal.SdkStatus;
import com.beltera.mcs.sdk.internal.helper.CardAppLaunchState;

import java.util.HashMap;
import java.util.Map;

public final class CardAppSDK {

    private static CardAppSDK instance;
    private static Logger logger;
    private final Context context;
    private LaunchListener launchListener;

    private CardAppSDK(Context context) {
        this.context = context;
    }

    public static void internalInit(Context context, CardAppConfiguration configuration) {
        MCSApplicationInstance.initialize(context);
        if (configuration != null) {
            SdkConfig.configure(context, configuration.getCardAppServerConfiguration());
        }
        // On failure, any earlier instance is kept and the launcher type is left unchanged.
        if (SdkStatus.initialize(context, configuration)) {
            // Stores the application context rather than the one passed in, which keeps an
            // Activity context out of this long-lived singleton.
            instance = new CardAppSDK(context.getApplicationContext());
            CardAppLauncher.getInstance().setLauncherType(CardAppLauncher.LauncherType.SDK);
        }
    }

    public static CardAppSDK getInstance() throws CardAppNotInitializedException {
        if (instance == null) {
            throw new CardAppNotInitializedException(
                    CardAppErrorConstant.getMessageForCode(CardAppErrorConstant.CODE_SDK_INITIALIZE_FAILED));
        }
        return instance;
    }

    /**
     * True once internalInit has succeeded at least once; unlike getInstance, it never throws.
     */
    public static boolean isNavigationSupported() {
        return instance != null;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static void setLogger(Logger logger) {
        CardAppSDK.logger = logger;
    }

    public LaunchListener getLaunchListener() {
        return launchListener;
    }

    public void setLaunchListener(LaunchListener launchListener) {
        this.launchListener = launchListener;
    }

    public boolean getDarModeSupported() {
        return context.getResources().getBoolean(R.bool.dark_mode);
    }

    public void launchCardDetailFragmentOnParentActivity(HashMap<String, Object> paramsMap) {
        // Every launch from here asks for screen 1. The map's entries are copied, so later changes
        // to paramsMap do not reach the request, and a null map launches with no parameters.
        CardAppScreenParams screenParams = new CardAppScreenParams(1);
        if (paramsMap != null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                screenParams.addParams(entry.getKey(), entry.getValue());
            }
        }
        CardAppLaunchState.getInstance().launch(screenParams);
    }

    public interface Logger {
        void log(String message);
    }

    public interface LaunchListener {
        void exitFromCardApp();

        void onUserInteraction();
    }
}
