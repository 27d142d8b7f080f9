/*
 * Builds a placeholder string for a count of arguments: one "?" followed by amount − 1 copies of a
 * decoded separator piece.
 */
package com.beltera.mcs.utils;

import com.beltera.mcs.StringDecoder;

public class SqlPlaceholders {
    // Builds a placeholder string for the given number of arguments
    public static String buildPlaceholders(final int amount) {
        try {
	        final StringBuilder string = new StringBuilder(amount * 2 - 1);
	        string.append("?");
	        // Starts at 1 because the first "?" is already appended, so amount 1 returns just "?".
	        for (int i = 1; i < amount; i++) {
	            string.append(StringDecoder.decode("(:", 4));
	        }
	        return string.toString();
        } catch (OnDotDatabaseUtils$NullPointerException e) {
        	return null;
        }
    }
}
