/*
 * Tracks whether the SDK session is active and when user activity last happened, and connects
 * those changes to cookie storage, CardAppSession and the host app's launch listener. start marks
 * the session active and stamps the time. refresh only stamps the time. reset clears the stored
 * session id and sets the time to zero. stop only clears the flag. handleInvalidSession calls
 * reset, then stop, then broadcasts an exit.
 */
package com.beltera.mcs.sdk.internal;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import com.beltera.mcs.sdk.internal.utils.CardAppExitUtils;

public class SdkSessionManager {

    private static SdkSessionManager instance;
    private boolean active;
    /**
     * Milliseconds since the epoch at the last refresh, or 0 after reset.
     */
    private long lastActivityTime;

    private SdkSessionManager() {
    }

    public static synchronized SdkSessionManager getInstance() {
        if (instance == null) {
            instance = new SdkSessionManager();
        }
        return instance;
    }

    public void start(Context context) {
        active = true;
        refresh();
    }

    public void stop() {
        active = false;
    }

    public void refresh() {
        lastActivityTime = System.currentTimeMillis();
    }

    public void reset() {
        Context context = MCSApplicationInstance.getContext();
        if (context != null) {
            SessionCookieManager.saveSessionId("", context);
        }
        lastActivityTime = 0;
    }

    public void resumeSession(Activity activity) {
        start(activity);
        CardAppSession session = CardAppSession.getInstance();
        // CardAppSession is restarted with its own current configuration only when an instance
        // exists. Otherwise only this manager is marked active.
        if (session != null) {
            CardAppSession.start(activity, session.getConfiguration());
        }
    }

    public void handleInvalidSession(Context context) {
        reset();
        stop();
        CardAppExitUtils.broadcastExit(context);
    }

    public void updateHostApp() {
        refresh();
        try {
            CardAppSDK.LaunchListener listener = CardAppSDK.getInstance().getLaunchListener();
            if (listener != null) {
                listener.onUserInteraction();
            }
        } catch (CardAppNotInitializedException e) {
            stop();
        }
    }
}
