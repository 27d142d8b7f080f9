/*
 * An indeterminate progress dialog that Back and outside taps cannot close; the code that shows it
 * must dismiss it.
 */
package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, CharSequence title, CharSequence message, int theme) {
        super(context, theme);
        setTitle(title);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
