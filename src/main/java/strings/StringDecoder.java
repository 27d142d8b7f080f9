/*
 * Stand-in: the table behind the project's hidden strings is not in the repository. Each call
 * returns an opaque token made from its own arguments (the same for the same call, different for
 * different calls), never the hidden text.
 */
package strings;

public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Joins the class tag, the index and the text into a bracketed string, so decode(4, "ab")
     * gives "[StringDecoder.decode 4 ab]"; equal arguments give equal strings.
     */
    public static String decode(int index, String text) {
        return "[StringDecoder.decode " + index + " " + text + "]";
    }

    /** Non-zero, so that the arithmetic around its calls stays defined. */
    public static int seed() {
        // Always 1, so multiplying or dividing by it leaves a value unchanged.
        return 1;
    }
}
