/*
 * Stand-in: the table behind the project's hidden strings is not in the repository. Each call
 * returns an opaque token made from its own arguments (the same for the same call, different for
 * different calls), never the hidden text.
 */
package com.beltera.mcs;

public final class Concatenator {

    private Concatenator() {
    }

    public static String decode(int index, String text) {
        // Result is the class and method name followed by both arguments in call order, e.g.
        // decode(3, "ab") returns "[Concatenator.decode 3 ab]".
        return "[Concatenator.decode " + index + " " + text + "]";
    }
}
