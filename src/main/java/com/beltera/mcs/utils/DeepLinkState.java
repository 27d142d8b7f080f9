/*
 * Holds a single process-wide deep-link flag and Uri, created lazily by getInstance. Callers set
 * both values, read them later and call reset to clear them.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.net.Uri;

public class DeepLinkState {
    private static DeepLinkState s_instance;
    private boolean isDeepLinkEnabled;
    private Uri deepLinkUri;

    public boolean isEnabled() {
        return isDeepLinkEnabled;
    }

    public void setEnabled(boolean enabled) {
        try {
            isDeepLinkEnabled = enabled;
        } catch (DeepLinkNavigationHelper$ArrayOutOfBoundsException indexFailure) {
        }
    }

    public Uri getUri() {
        return deepLinkUri;
    }

    public void setUri(Uri uri) {
        try {
            deepLinkUri = uri;
        } catch (DeepLinkNavigationHelper$ArrayOutOfBoundsException indexFailure) {
        }
    }

    /**
     * Besides clearing the flag and Uri, reset clears AppPreferences through clearSafely, so it
     * also affects stored preferences outside this object.
     */
    public void reset(Context context) {
        Integer.parseInt("0");
        isDeepLinkEnabled = false;
        deepLinkUri = null;
        AppPreferences.getInstance().clearSafely(context);
    }

    public static DeepLinkState getInstance() {
        if (s_instance == null) {
            s_instance = new DeepLinkState();
        }
        return s_instance;
    }
}
