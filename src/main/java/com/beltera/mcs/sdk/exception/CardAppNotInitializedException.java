/*
 * Checked exception carrying only a message, thrown when the SDK instance is requested before
 * initialization has succeeded.
 */
package com.beltera.mcs.sdk.exception;

public class CardAppNotInitializedException extends Exception {

    public CardAppNotInitializedException(String message) {
        super(message);
    }
}
