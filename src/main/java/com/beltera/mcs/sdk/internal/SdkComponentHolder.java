/*
 * Eagerly created singleton that looks up the device configuration from the current SDK session on
 * every call, returning null when no session exists.
 */
package com.beltera.mcs.sdk.internal;

import com.beltera.mcs.sdk.CardAppDeviceConfiguration;

public final class SdkComponentHolder {

    private static final SdkComponentHolder INSTANCE = new SdkComponentHolder();

    private SdkComponentHolder() {
    }

    public static SdkComponentHolder getInstance() {
        return INSTANCE;
    }

    public CardAppDeviceConfiguration getConfig() {
        SdkSession session = SdkSession.getInstance();
        return session == null ? null : session.getCardAppConfiguration().getCardAppDeviceConfiguration();
    }
}
