// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class DialogFactory {
    public interface DialogListener {
        void onActionResult(int action);

        void clearDialogState();
    }

    private static final DialogFactory instance = new DialogFactory();
    private DialogListener listener;

    public static DialogFactory getInstance() {
        return instance;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public Dialog createDialog(final int id, String title, String message, int requestId, int actionId,
                               int retryActionId, boolean timeStampError, Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    DialogListener current = listener;
                    if (current != null) {
                        current.clearDialogState();
                        current.onActionResult(id);
                    }
                })
                .create();
    }
}
