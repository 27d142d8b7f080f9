/*
 * Static helpers for the RDC screens: one colours a toolbar and tints its navigation icon with the
 * toolbar text colour, one posts an OK-only alert onto the main thread, and one returns a tinted
 * copy of a drawable resource. The class holds no state, so its methods can be called in any
 * order.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alvetec.rdcframework.R;

import executors.AppExecutors;

public final class RdcUtils {

    private RdcUtils() {
    }

    public static void applyToolbar(Activity activity, Toolbar toolbar) {
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.rdc_toolbar));
        int textColor = ContextCompat.getColor(activity, R.color.rdc_toolbar_text);
        toolbar.setTitleTextColor(textColor);
        if (toolbar.getNavigationIcon() != null) {
            // mutate() gives this icon its own drawable state, so the tint does not spread to
            // other drawables loaded from the same resource.
            DrawableCompat.setTint(toolbar.getNavigationIcon().mutate(), textColor);
        }
    }

    /** Shows a message with an OK button; may be called from any thread. */
    public static void showAlert(final Activity activity, final String title, final String message) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // The dialog needs a live activity; when it is finishing, the message is dropped,
                // not queued.
                if (activity.isFinishing()) {
                    return;
                }
                // A null OK listener still closes the dialog, since AlertDialog buttons dismiss it
                // by default.
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.rdc_ok, null)
                        .show();
            }
        });
    }

    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
