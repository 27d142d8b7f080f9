/*
 * Non-instantiable holder whose only member is an empty unchecked exception type, ParseException.
 */
package com.beltera.mcs.utils;

public final class UIInterfaceUtil {

    private UIInterfaceUtil() {
    }

    public static class ParseException extends RuntimeException {
    }
}
