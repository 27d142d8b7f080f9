/*
 * Builds an IOException that carries another throwable's message, stack trace and cause.
 */
package com.beltera.mcs.utils;

import java.io.IOException;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

public class WrappedIOException extends Exception {
    /**
     * The constructor is private and throws, so the class serves only its static method.
     */
    private WrappedIOException() {
        throw new IllegalStateException(StringDecoder.a("", 43));
    }

    public static IOException wrap(String str, Throwable t) {
        // A null message from t appears as the text null, and a null t throws here.
        IOException iOException = new IOException(new StringBuilder().append(str).append(StringLookup.a(29, "")).append(t.getMessage()).append("").toString());
        // The copied trace points at where t was thrown, not at this helper.
        iOException.setStackTrace(t.getStackTrace());
        iOException.initCause(t);
        return iOException;
    }
}
