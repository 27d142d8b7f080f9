/*
 * Eagerly created singleton that reads the branding from the current SDK session on every call
 * instead of caching it, and returns null when no session exists.
 */
package com.beltera.mcs.sdk.internal;

import com.beltera.mcs.sdk.CardAppBrandingConfiguration;

public final class BrandingHolder {

    private static final BrandingHolder INSTANCE = new BrandingHolder();

    private BrandingHolder() {
    }

    public static BrandingHolder getInstance() {
        return INSTANCE;
    }

    public CardAppBrandingConfiguration getBrandingConfiguration() {
        SdkSession session = SdkSession.getInstance();
        return session == null ? null : session.getCardAppConfiguration().getCardAppBrandingConfiguration();
    }
}
