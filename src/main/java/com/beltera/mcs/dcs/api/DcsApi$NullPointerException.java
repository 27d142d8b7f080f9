/*
 * Unchecked exception type with no fields, message or behavior of its own.
 */
package com.beltera.mcs.dcs.api;

class DcsApi$NullPointerException extends RuntimeException {
}
