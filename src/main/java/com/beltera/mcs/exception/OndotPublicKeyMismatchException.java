/*
 * Checked exception with only a serialization id and the default constructor.
 */
package com.beltera.mcs.exception;

public class OndotPublicKeyMismatchException extends Exception {
    private static final long serialVersionUID = 2932581383448119991L;
}
