/*
 * Checked exception whose only constructor sets a fixed message obtained from StringDecoder.decode
 * with key 5.
 */
package com.beltera.mcs.exception;

import com.beltera.mcs.StringDecoder;

public class OndotConnectorIdNullException extends Exception {
    private static final long serialVersionUID = -5050964027224925222L;

    public OndotConnectorIdNullException() {
        super(StringDecoder.decode("", 5));
    }
}
