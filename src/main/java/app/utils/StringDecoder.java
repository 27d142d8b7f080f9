/*
 * Stand-in: the table behind the project's hidden strings is not in the repository. Each call
 * returns an opaque token made from its own arguments (the same for the same call, different for
 * different calls), never the hidden text.
 */
package app.utils;

/**
 * Used only through static calls; the private constructor prevents instances.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text, int index) {
        // For example, decode("ab", 3) returns "[StringDecoder.decode ab 3]".
        return "[StringDecoder.decode " + text + " " + index + "]";
    }
}
