/*
 * A single shared theme object. It supplies colors from the framework's resources for text,
 * refresh, status icons and swipe actions, plus a currency formatter and an optional style. Its
 * fields are public and mutable, so a host can swap the formatter or the style before screens read
 * them.
 */
package ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.alvetec.rdcframework.R;

import java.text.NumberFormat;
import java.util.Locale;

public class RdcTheme {
    /**
     * Created when the class loads; getTheme always returns this same instance.
     */
    private static final RdcTheme theme = new RdcTheme();

    /** A style applied before the views are inflated; 0 keeps the activity's own. */
    public int themeRes = 0;
    /**
     * Uses the US locale, so 1234.5 is formatted as "$1,234.50".
     */
    public NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    public static RdcTheme getTheme() {
        return theme;
    }

    public int getTextPrimaryColor(Context context) {
        // ContextCompat resolves the color against the given context's theme, so the same resource
        // can yield different colors in different contexts, for example in night mode.
        return ContextCompat.getColor(context, R.color.rdc_text_primary);
    }

    public int getTextSecondaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_text_secondary);
    }

    public int[] getRefreshColors(Context context) {
        // Builds a new one-element array on each call, so a caller may change it without affecting
        // later calls.
        return new int[]{ContextCompat.getColor(context, R.color.rdc_refresh)};
    }

    public int getRefreshBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_refresh_background);
    }

    public int getAcceptedIconTint(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_accepted);
    }

    public int getReviewIconTint(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_review);
    }

    public int getDeletedIconTint(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_deleted);
    }

    public int getSwipeBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_swipe_background);
    }

    public int getSwipeIconTint(Context context) {
        return ContextCompat.getColor(context, R.color.rdc_swipe_icon);
    }
}
