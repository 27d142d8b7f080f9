/*
 * Public unchecked exception with no members; it extends RuntimeException, not
 * java.io.IOException.
 */
package com.beltera.mcs.sdk.internal;

public class CardAppUserConfigManagerIOException extends RuntimeException {
}
