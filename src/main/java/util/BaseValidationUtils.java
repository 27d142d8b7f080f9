/*
 * Treats null, empty and whitespace-only text alike, so "  " counts as empty.
 */
package util;

public final class BaseValidationUtils {

    private BaseValidationUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
