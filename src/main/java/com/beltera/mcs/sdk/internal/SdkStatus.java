package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.internal.utils.CardAppConfigStore;

/** Initializes the SDK state from a configuration and tells whether logging is on. */
public final class SdkStatus {

    private static Context context;

    private SdkStatus() {
    }

    /** Stores the configuration and starts the SDK session with it; false when there is none. */
    public static boolean initialize(Context ctx, CardAppConfiguration configuration) {
        if (configuration == null) {
            return false;
        }
        context = ctx.getApplicationContext();
        CardAppConfigStore.saveConfiguration(context, configuration);
        SdkSession.start(configuration);
        return true;
    }

    /** Logging is on once initialized in a debuggable build. */
    public static boolean isLoggingEnabled() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
