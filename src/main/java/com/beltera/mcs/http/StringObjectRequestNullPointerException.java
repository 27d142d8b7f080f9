/*
 * An unchecked exception with no members and no message of its own.
 */
package com.beltera.mcs.http;

class StringObjectRequestNullPointerException extends RuntimeException {
}
