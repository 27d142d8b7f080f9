/*
 * Four HTTP authentication modes, each carrying a fixed integer from 0 to 3 that getValue returns.
 */
package com.beltera.mcs.http;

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
