/*
 * Declares a nested unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

class DataConversionUtils {

    public static class ParseException extends RuntimeException {
    }
}
