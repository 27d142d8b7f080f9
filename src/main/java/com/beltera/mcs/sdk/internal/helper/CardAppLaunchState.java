/*
 * Keeps one shared instance that holds a launch callback and the screen parameters for the next
 * Card App launch. A caller registers the callback first. launch then stores the parameters and
 * calls onLaunch, so the callback can read them back through getScreenParams. If no callback is
 * registered, launch only stores the parameters.
 */
package com.beltera.mcs.sdk.internal.helper;

import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.CardAppLauncher;

/**
 * This class is a singleton helper class which keeps track of the current state
 * of the Card App launch.
 */
public class CardAppLaunchState {
    private static CardAppLaunchState instance;
    private CardAppLauncher.CardAppLaunchCallback launchCallback;
    private CardAppScreenParams screenParams;

    private CardAppLaunchState() {
    }

    /**
     * Synchronized, so two threads making the first call cannot each create a separate instance.
     */
    public static synchronized CardAppLaunchState getInstance() {
        if (instance == null) {
            instance = new CardAppLaunchState();
        }
        return instance;
    }

    public void setLaunchCallback(CardAppLauncher.CardAppLaunchCallback cardAppLaunchCallback) {
        try {
            this.launchCallback = cardAppLaunchCallback;
        } catch (CardAppPushNotificationHelper$NullPointerException unused) {
        }
    }

    public void setScreenParams(CardAppScreenParams cardAppScreenParams) {
        try {
            this.screenParams = cardAppScreenParams;
        } catch (CardAppPushNotificationHelper$NullPointerException unused) {
        }
    }

    /**
     * The parameters are stored before the callback runs, so onLaunch reads the new values rather
     * than the previous ones.
     */
    public void launch(CardAppScreenParams cardAppScreenParams) {
        try {
            setScreenParams(cardAppScreenParams);
            notifyLaunchCallback();
        } catch (CardAppPushNotificationHelper$NullPointerException unused) {
        }
    }

    public CardAppScreenParams getScreenParams() {
        return this.screenParams;
    }

    public void notifyLaunchCallback() {
        // Copying the field into a local means the null check and the call use the same reference,
        // even if another thread replaces the callback between them.
        CardAppLauncher.CardAppLaunchCallback cardAppLaunchCallback = this.launchCallback;
        if (cardAppLaunchCallback != null) {
            cardAppLaunchCallback.onLaunch();
        }
    }
}
