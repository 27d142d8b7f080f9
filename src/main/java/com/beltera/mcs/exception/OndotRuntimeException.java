/*
 * An unchecked exception built from either a message or a cause; Throwable then derives the
 * message from the cause.
 */
package com.beltera.mcs.exception;

public class OndotRuntimeException extends RuntimeException {

    public OndotRuntimeException(String message) {
        super(message);
    }

    public OndotRuntimeException(Throwable cause) {
        super(cause);
    }
}
