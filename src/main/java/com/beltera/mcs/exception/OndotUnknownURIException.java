/*
 * Checked exception with only a serialization id and the default constructor.
 */
package com.beltera.mcs.exception;

public class OndotUnknownURIException extends Exception {
    private static final long serialVersionUID = -4475551963004383103L;
}
