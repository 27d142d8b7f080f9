package com.beltera.mcs.utils;

/** Holds the exception that the form view helpers guard against. */
public final class UIInterfaceUtil {

    private UIInterfaceUtil() {
    }

    public static class ParseException extends RuntimeException {
    }
}
