package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a message, shown while the deposit framework waits for the server.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, CharSequence title, CharSequence message, int theme) {
        super(context, theme);
        setTitle(title);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
