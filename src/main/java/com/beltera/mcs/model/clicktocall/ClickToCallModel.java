/*
 * Pairs a final key with a final phone number.
 */
package com.beltera.mcs.model.clicktocall;

import android.text.TextUtils;

import java.io.Serializable;

public class ClickToCallModel implements Serializable {
    private final String key;
    private final String phoneNumber;

    public ClickToCallModel(String key, String phoneNumber) {
        this.key = key;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns null instead of an object when either argument is null or empty; otherwise it trims
     * both, so " help " is stored as "help". A value of only spaces passes the empty check and is
     * stored as an empty string.
     */
    public static ClickToCallModel create(String key, String phoneNumber) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        return new ClickToCallModel(key.trim(), phoneNumber.trim());
    }

    public String getKey() {
        return key;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
