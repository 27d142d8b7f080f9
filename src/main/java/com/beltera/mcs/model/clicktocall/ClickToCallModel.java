package com.beltera.mcs.model.clicktocall;

import android.text.TextUtils;

import java.io.Serializable;

/** The click to call details stored for a card (its key): the numbers the user can call, per feature or one for all. */
public class ClickToCallModel implements Serializable {
    private final String key;
    private final String phoneNumber;

    public ClickToCallModel(String key, String phoneNumber) {
        this.key = key;
        this.phoneNumber = phoneNumber;
    }

    /** The model of a stored key and number, or null when either is missing. */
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
