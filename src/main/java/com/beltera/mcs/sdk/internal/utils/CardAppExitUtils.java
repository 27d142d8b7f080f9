package com.beltera.mcs.sdk.internal.utils;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * This class contains utility methods for exiting the Card App.
 */
public class CardAppExitUtils {

    /**
     * Broadcasts that the Card App should exit and notifies the launch listener.
     *
     * @param context The application context.
     */
    public static void broadcastExit(final Context context) {
        final Intent exitIntent = new Intent(StringLookup.lookup(31, ""));

        LocalBroadcastManager.getInstance(context).sendBroadcast(exitIntent);

        try {
            final CardAppSDK sdk = CardAppSDK.getInstance();
            if (sdk.getLaunchListener() != null) {
                sdk.getLaunchListener().exitFromCardApp();
            }
        } catch (final CardAppNotInitializedException cni) {
            new AppLogger().logMessage(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : -23, ""),
                    cni.getMessage());
        }
    }
}
