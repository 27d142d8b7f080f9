/*
 * Declares a nested unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

class MapUtils {

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
