/*
 * A checked exception, so callers must catch or declare it.
 */
package com.beltera.mcs.exception;

public class OndotBlankValueError extends Exception {

    public OndotBlankValueError(String message) {
        super(message);
    }
}
