/*
 * Checked exception with only a serialization id and the default constructor.
 */
package com.beltera.mcs.exception;

public class OndotMutualAuthHttpsClientNotCreated extends Exception {
    private static final long serialVersionUID = 2949551388905713146L;
}
