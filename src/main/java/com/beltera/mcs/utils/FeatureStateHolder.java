/*
 * Holds one lazily created flag that becomes true only when updateFromValue gets a non-empty value
 * equal, ignoring case, to a decoded constant. Any other value, including null or empty, resets it
 * to false.
 */
package com.beltera.mcs.utils;

import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;

public class FeatureStateHolder {
    private static FeatureStateHolder instance;
    private boolean active = false;

    public static FeatureStateHolder getInstance() {
        if (instance == null) {
            instance = new FeatureStateHolder();
        }
        return instance;
    }

    public void setActive(boolean active) {
        // The state is not changed here
    }

    public boolean isActive() {
        return active;
    }

    public void updateFromValue(String value, String endpoint, String payload) {
        if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase(StringDecoder.decode("-(.9", -7))) {
            active = true;
        } else {
            active = false;
        }
    }
}
