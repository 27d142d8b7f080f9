/*
 * Stand-in: the table behind the project's hidden strings is not in the repository. Each call
 * returns an opaque token made from its own arguments (the same for the same call, different for
 * different calls), never the hidden text.
 */
package com.beltera.mcs;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text, int index) {
        // Text-first overload: decode("m", 55) returns "[StringDecoder.decode m 55]"; ApiClient
        // uses this form for its preference names.
        return "[StringDecoder.decode " + text + " " + index + "]";
    }

    public static String decode(int index, String text) {
        // Index-first overload; the same pair gives "[StringDecoder.decode 55 m]", a different
        // result.
        return "[StringDecoder.decode " + index + " " + text + "]";
    }

    public static String a(String text, int index) {
        // Same argument order as decode(String, int), but its own method name goes into the
        // result, so a("m", 55) and decode("m", 55) differ.
        return "[StringDecoder.a " + text + " " + index + "]";
    }

    public static String decodeString(String text, int index) {
        return "[StringDecoder.decodeString " + text + " " + index + "]";
    }

    public static String lookup(int index, String text) {
        return "[StringDecoder.lookup " + index + " " + text + "]";
    }

    /** Non-zero, so that the arithmetic around its calls stays defined. */
    public static int seed() {
        return 1;
    }
}
