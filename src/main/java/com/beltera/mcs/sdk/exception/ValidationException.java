package com.beltera.mcs.sdk.exception;

/** Thrown when an SDK configuration fails its validation. */
public class ValidationException extends Exception {

    private ValidationException(String message) {
        super(message);
    }

    public static ValidationException create(String message) {
        return new ValidationException(message);
    }
}
