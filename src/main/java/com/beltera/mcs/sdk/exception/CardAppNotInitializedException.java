package com.beltera.mcs.sdk.exception;

/** Thrown when the Card App SDK is used before it has been initialized. */
public class CardAppNotInitializedException extends Exception {

    public CardAppNotInitializedException(String message) {
        super(message);
    }
}
