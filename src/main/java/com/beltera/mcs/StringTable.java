/*
 * Stand-in: the table behind the project's hidden strings is not in the repository. Each call
 * returns an opaque token made from its own arguments (the same for the same call, different for
 * different calls), never the hidden text.
 */
package com.beltera.mcs;

public final class StringTable {

    private StringTable() {
    }

    public static String lookup(int index, String text) {
        // Reads nothing but its arguments, e.g. lookup(6, "s") returns "[StringTable.lookup 6 s]";
        // null text appears as null.
        return "[StringTable.lookup " + index + " " + text + "]";
    }
}
