/*
 * Static helpers that build and show AlertDialogs. Most public overloads end in showDialog or
 * buildDialog, which add a button only for each non-null label and forward clicks to an optional
 * DialogCallback. Push notification dialogs go through showNotification instead: it parses the
 * JSON into InAppNotificationData and reports which logical button was tapped to a listener.
 * Denied-transaction alerts build their buttons from the model's actions. Every method shows the
 * dialog at once except buildDialog and createDialog, which return it for the caller to finish.
 */
package com.beltera.mcs.utils;

public final class OnDotDialogUtils {

    private OnDotDialogUtils() {
    }

    /**
     * Names the logical button, not its slot. In showNotification POSITIVE always means the view
     * action and NEGATIVE the close action, even in the inverse layout, where close sits in the
     * positive slot.
     */
    public enum DialogButtonType {
        POSITIVE,
        NEGATIVE
    }

    /** Shows a dialog whose buttons (a null text leaves one out) report their clicks to the callback. */
    public static void showDialog(android.content.Context context, com.beltera.mcs.interfaces.DialogCallback callback, String title,
                                  String message, String positiveText, String negativeText, String neutralText) {
        // Because of setCancelable(false), back and outside taps do nothing and only a button
        // closes the dialog, so a call with all three labels null leaves no way to dismiss it.
        buildDialog(context, callback, title, message, positiveText, negativeText, neutralText).setCancelable(false).show();
    }

    /**
     * Returns the builder unshown so the caller can change it further. A null callback still adds
     * the buttons, and they only dismiss the dialog, as AlertDialog buttons do after any click.
     */
    public static android.app.AlertDialog.Builder buildDialog(android.content.Context context, com.beltera.mcs.interfaces.DialogCallback callback, String title,
                                  String message, String positiveText, String negativeText, String neutralText) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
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
        return builder;
    }

    /**
     * One button with the given label and no callback, so a tap just closes the dialog.
     */
    public static void showAlertDialog(android.content.Context context, String title, String message, String buttonText) {
        showDialog(context, null, title, message, buttonText, null, null);
    }

    public static void show(android.content.Context context, com.beltera.mcs.interfaces.DialogCallback callback, String title,
                            String message, String positiveText, String negativeText, String neutralText) {
        showDialog(context, callback, title, message, positiveText, negativeText, neutralText);
    }

    /**
     * Same as the overload above, with the button label taken from the OK string resource.
     */
    public static void showAlertDialog(android.content.Context context, String title, String message) {
        showDialog(context, null, title, message, context.getString(com.beltera.mcs.R.string.app_global_ok_text), null, null);
    }

    /**
     * Treats a missing ConnectivityManager, no active network, or an active network that isn't
     * connected as offline and shows the no-internet alert. When connected it shows nothing.
     */
    public static void onConnectivityChanged(android.content.Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            showAlertDialog(context, context.getString(com.beltera.mcs.R.string.app_appName_value),
                    context.getString(com.beltera.mcs.R.string.app_global_noInternet_text));
        }
    }

    /**
     * Standard layout: close in the negative slot, and view in the positive slot only when
     * registered is true.
     */
    public static void showNotificationDialog(android.content.Context context, com.beltera.mcs.push.PushNotificationDialogButtonListener listener,
                                              org.json.JSONObject notification, boolean registered) {
        showNotification(context, listener, notification, registered, false);
    }

    /**
     * Inverse layout: close moves to the positive slot and view to the negative one. Each button
     * keeps its own meaning.
     */
    public static void showNotificationDialogInverse(android.content.Context context, com.beltera.mcs.push.PushNotificationDialogButtonListener listener,
                                                     org.json.JSONObject notification, boolean registered) {
        showNotification(context, listener, notification, registered, true);
    }

    /**
     * The JSON is round-tripped through toString into InAppNotificationData, and that parsed data
     * is what the listener receives. The message comes from optString, which yields an empty
     * string when the key is absent. Example: inverse false and registered false gives a single
     * close button, while inverse true and registered true gives close as positive and view as
     * negative.
     */
    private static void showNotification(android.content.Context context, com.beltera.mcs.push.PushNotificationDialogButtonListener listener,
                                         org.json.JSONObject notification, boolean registered, boolean inverse) {
        com.beltera.mcs.push.model.InAppNotificationData data = new com.google.gson.Gson().fromJson(notification.toString(),
                com.beltera.mcs.push.model.InAppNotificationData.class);
        // listener is called without a null check, so a tap with a null listener throws.
        android.content.DialogInterface.OnClickListener view = (dialog, which) -> listener.onButtonClicked(DialogButtonType.POSITIVE, data);
        android.content.DialogInterface.OnClickListener close = (dialog, which) -> listener.onButtonClicked(DialogButtonType.NEGATIVE, data);
        String viewText = context.getString(com.beltera.mcs.R.string.view);
        String closeText = context.getString(com.beltera.mcs.R.string.app_global_close_text);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setTitle(context.getString(com.beltera.mcs.R.string.app_appName_value))
                .setMessage(notification.optString(com.beltera.mcs.StringLookup.lookup(137, "")))
                .setCancelable(false);
        if (inverse) {
            builder.setPositiveButton(closeText, close);
            if (registered) {
                builder.setNegativeButton(viewText, view);
            }
        } else {
            builder.setNegativeButton(closeText, close);
            if (registered) {
                builder.setPositiveButton(viewText, view);
            }
        }
        builder.show();
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects window
     * features once content is set. The dialog is returned unshown.
     */
    public static android.app.Dialog createDialog(android.content.Context context, int layoutId) {
        android.app.Dialog dialog = new android.app.Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /**
     * Another entry point with the same behaviour as show and showDialog.
     */
    public static void showAlertDialog(android.content.Context context, com.beltera.mcs.interfaces.DialogCallback callback, String title,
                                       String message, String positiveText, String negativeText, String neutralText) {
        showDialog(context, callback, title, message, positiveText, negativeText, neutralText);
    }

    /**
     * OK is the positive button and Cancel the negative one, with no neutral button, and the
     * callback receives the choice.
     */
    public static void showConfirmDialog(android.content.Context context, String title, String message,
                                         com.beltera.mcs.interfaces.DialogCallback callback) {
        showDialog(context, callback, title, message, context.getString(com.beltera.mcs.R.string.app_global_ok_text),
                context.getString(com.beltera.mcs.R.string.app_global_cancel_text), null);
    }

    /**
     * With showOkayButton true the dialog can't be cancelled and has one OK button that only
     * dismisses it. With it false the positive label is null, so AlertDialog shows no button and
     * the dialog is cancelable instead.
     */
    public static void showDeniedTransactionAlert(android.app.Activity activity, String title, String body, boolean showOkayButton,
                                                  com.beltera.mcs.push.model.DeniedTransactionAlertModel model, String type) {
        new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(body).setCancelable(!showOkayButton)
                .setPositiveButton(showOkayButton ? activity.getString(com.beltera.mcs.R.string.app_global_ok_text) : null, null)
                .show();
    }

    /**
     * The HTML message is used when present, otherwise the default denied-transaction text. If
     * there are no actions or the list is empty, a single OK button only dismisses the dialog.
     * This dialog keeps the builder's default cancelable setting.
     */
    public static void showDeniedTransactionAlert(android.content.Context context,
                                                  com.beltera.mcs.push.model.DeniedTransactionAlertModel model) {
        CharSequence text = model.getMessageHtml() != null ? OnDotApiUtils.fromHtml(model.getMessageHtml())
                : context.getString(com.beltera.mcs.R.string.app_denied_transaction_text);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setTitle(context.getString(com.beltera.mcs.R.string.app_appName_value))
                .setMessage(text);
        java.util.List<com.beltera.mcs.push.model.ButtonAction> actions = model.getButtonAction();
        if (actions == null || actions.isEmpty()) {
            builder.setPositiveButton(context.getString(com.beltera.mcs.R.string.app_global_ok_text), null);
        }
        // At most three actions are used, filling the positive, negative and neutral slots in list
        // order. With five actions, the fourth and fifth get no button.
        for (int i = 0; actions != null && i < Math.min(3, actions.size()); i++) {
            // Reading the action into a fresh local on each pass lets each button's lambda capture
            // its own action rather than the loop index.
            com.beltera.mcs.push.model.ButtonAction action = actions.get(i);
            // Each button opens PushClickActivity with that action and the model attached as
            // extras.
            android.content.DialogInterface.OnClickListener open = (dialog, which) -> context.startActivity(
                    com.beltera.mcs.push.viewmodel.PushNotificationViewModel.putButtonExtras(
                            new android.content.Intent(context, com.beltera.mcs.views.PushClickActivity.class), 0, action, model));
            if (i == 0) {
                builder.setPositiveButton(action.getDisplayLabel(), open);
            } else if (i == 1) {
                builder.setNegativeButton(action.getDisplayLabel(), open);
            } else {
                builder.setNeutralButton(action.getDisplayLabel(), open);
            }
        }
        builder.show();
    }

    /**
     * Always passes registered as true, so the view button is always present. Only the button
     * order varies.
     */
    public static void showPushDialog(android.content.Context context, com.beltera.mcs.push.PushNotificationDialogButtonListener listener,
                                      org.json.JSONObject notification, boolean inverse) throws org.json.JSONException {
        showNotification(context, listener, notification, true, inverse);
    }

    public static void showPushNotificationDialog(android.content.Context context, com.beltera.mcs.push.PushNotificationDialogButtonListener listener,
                                                  org.json.JSONObject notification, boolean registered) throws org.json.JSONException {
        // Same standard layout as showNotificationDialog.
        showNotification(context, listener, notification, registered, false);
    }
}
