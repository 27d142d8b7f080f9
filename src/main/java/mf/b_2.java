/*
 * Stand-in: the table behind the project's hidden strings is not in the repository. Each call
 * returns an opaque token made from its own arguments (the same for the same call, different for
 * different calls), never the hidden text.
 */
package mf;

public final class b_2 {

    private b_2() {
    }

    /**
     * Joins the class tag, the index and the text into a bracketed string, so b(3, "x") gives
     * "[b_2.b 3 x]".
     */
    public static String b(int index, String text) {
        return "[b_2.b " + index + " " + text + "]";
    }
}
