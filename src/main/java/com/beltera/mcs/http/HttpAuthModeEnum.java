package com.beltera.mcs.http;

/**
 * How HTTPS connections are secured: default platform checks, the app's own key store, public key pinning,
 * or custom authorization headers.
 */
public enum HttpAuthModeEnum {
    NONE(0),
    CUSTOM_SSL_FACTORY(1),
    PUBLIC_KEY_PINNING(2),
    CUSTOM(3);

    private final int value;

    HttpAuthModeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
