/*
 * Stand-in: the table behind the project's hidden strings is not in the repository. Each call
 * returns an opaque token made from its own arguments (the same for the same call, different for
 * different calls), never the hidden text.
 */
package com.beltera.mcs;

public final class StringLookup {

    private StringLookup() {
    }

    public static String lookup(int index, String text) {
        return "[StringLookup.lookup " + index + " " + text + "]";
    }

    public static String decode(int index, String text) {
        // Index-first decode; ApiClient calls it for a preference file and key name, e.g.
        // decode(9, "p") returns "[StringLookup.decode 9 p]".
        return "[StringLookup.decode " + index + " " + text + "]";
    }

    public static String decode(String text, int index) {
        // Text-first overload, so the same pair yields "[StringLookup.decode p 9]".
        return "[StringLookup.decode " + text + " " + index + "]";
    }

    public static String get(int index, String text) {
        return "[StringLookup.get " + index + " " + text + "]";
    }

    /**
     * lookup, get and a share decode's index-first order, yet each puts its own name in the
     * result, so no two of them return equal strings.
     */
    public static String a(int index, String text) {
        return "[StringLookup.a " + index + " " + text + "]";
    }
}
