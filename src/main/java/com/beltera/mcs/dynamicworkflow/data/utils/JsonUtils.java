/*
 * Declares a nested unchecked exception with no members of its own.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

class JsonUtils {

    public static class ParseException extends RuntimeException {
    }
}
