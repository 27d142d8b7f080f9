/*
 * Only holds a nested unchecked ParseException, which has no message or cause of its own.
 */
package com.beltera.mcs.views.dynamiclink;

public class DynamicLinkConvertUtils {
    public static class ParseException extends RuntimeException {
    }
}
