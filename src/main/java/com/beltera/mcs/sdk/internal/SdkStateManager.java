/*
 * An eagerly created singleton that forwards screen-creation events to SdkSessionManager, so each
 * new screen refreshes the session's last-activity time.
 */
package com.beltera.mcs.sdk.internal;

public final class SdkStateManager {

    private static final SdkStateManager INSTANCE = new SdkStateManager();

    private SdkStateManager() {
    }

    public static SdkStateManager getInstance() {
        return INSTANCE;
    }

    /** A new screen counts as user activity in the session. */
    public void onScreenCreated() {
        SdkSessionManager.getInstance().refresh();
    }
}
