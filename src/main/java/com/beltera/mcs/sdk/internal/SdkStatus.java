/*
 * Keeps the application context and starts SdkSession from a configuration. The configuration is
 * saved first, so SdkSession.getInstance can restore it in a later process.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.internal.utils.CardAppConfigStore;

public final class SdkStatus {

    private static Context context;

    private SdkStatus() {
    }

    public static boolean initialize(Context ctx, CardAppConfiguration configuration) {
        if (configuration == null) {
            return false;
        }
        // The application context is stored instead of the caller's context, so an Activity passed
        // in is never held by this static field.
        context = ctx.getApplicationContext();
        CardAppConfigStore.saveConfiguration(context, configuration);
        SdkSession.start(configuration);
        return true;
    }

    public static boolean isLoggingEnabled() {
        // Returns false until initialize succeeds. After that it returns true only when the app's
        // FLAG_DEBUGGABLE bit is set.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
