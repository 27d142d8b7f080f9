package com.beltera.mcs.utils;

public final class OnDotDialogUtils {

    private OnDotDialogUtils() {
    }

    /** The button of a dialog that the user pressed. */
    public enum DialogButtonType {
        POSITIVE,
        NEGATIVE
    }

    /** Shows a dialog whose buttons (a null text leaves one out) report their clicks to the callback. */
    public static void showDialog(android.content.Context context, com.beltera.mcs.interfaces.DialogCallback callback, String title,
                                  String message, String positiveText, String negativeText, String neutralText) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (callback != null) {
                    callback.onPositiveClick();
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (callback != null) {
                    callback.onNegativeClick();
                }
            });
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, (dialog, which) -> {
                if (callback != null) {
                    callback.onNeutralClick();
                }
            });
        }
        builder.show();
    }
}
