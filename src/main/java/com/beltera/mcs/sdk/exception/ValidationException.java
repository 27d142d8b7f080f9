/*
 * Checked exception whose message names the invalid setting; the constructor is private, so
 * instances come only from create.
 */
package com.beltera.mcs.sdk.exception;

public class ValidationException extends Exception {

    private ValidationException(String message) {
        super(message);
    }

    public static ValidationException create(String message) {
        return new ValidationException(message);
    }
}
