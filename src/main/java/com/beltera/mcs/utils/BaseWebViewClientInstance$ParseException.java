/*
 * An unchecked exception type adding nothing to RuntimeException.
 */
package com.beltera.mcs.utils;

class BaseWebViewClientInstance$ParseException extends RuntimeException {
}
