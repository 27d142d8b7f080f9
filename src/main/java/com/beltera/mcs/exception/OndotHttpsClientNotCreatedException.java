/*
 * Checked exception with only a serialization id and the default constructor.
 */
package com.beltera.mcs.exception;

public class OndotHttpsClientNotCreatedException extends Exception {
    private static final long serialVersionUID = -5837107342735008608L;
}
