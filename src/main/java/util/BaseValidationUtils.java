package util;

public final class BaseValidationUtils {

    private BaseValidationUtils() {
    }

    /** True when the text is null or holds only blanks. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
