/*
 * Stand-in: the table behind the project's hidden strings is not in the repository. Each call
 * returns an opaque token made from its own arguments (the same for the same call, different for
 * different calls), never the hidden text.
 */
package app.utils;

/**
 * Used only through static calls; b is its single member.
 */
public final class g_2 {

    private g_2() {
    }

    public static String b(String text, int index) {
        // For example, b("ab", 3) returns "[g_2.b ab 3]".
        return "[g_2.b " + text + " " + index + "]";
    }
}
