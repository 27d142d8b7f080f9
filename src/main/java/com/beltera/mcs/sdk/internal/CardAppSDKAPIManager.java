/*
 * Lazily created shared holder for one pending screen to show, whose only defined value is
 * ERROR_SCREEN; setPendingScreen overwrites any earlier choice, and passing null clears it.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;

public final class CardAppSDKAPIManager {

    private static CardAppSDKAPIManager instance;
    private PendingScreensToShow pendingScreen;

    public static synchronized CardAppSDKAPIManager getInstance(Context context) {
        if (instance == null) {
            instance = new CardAppSDKAPIManager();
        }
        return instance;
    }

    public void setPendingScreen(PendingScreensToShow pendingScreen) {
        this.pendingScreen = pendingScreen;
    }

    public enum PendingScreensToShow {
        ERROR_SCREEN
    }
}
