/*
 * Handles the two outcomes reported through ResultCallback: an error shows the denied-transaction
 * alert from the stored title, body, button flag, model and type, and success rebroadcasts the
 * stored intent within the app. Every input is captured at construction, so the callback can fire
 * later with no arguments.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

class AlertResultCallback implements com.beltera.mcs.interfaces.ResultCallback {
    final Intent intent;
    final Context context;
    final Activity activity;
    final String title;
    final String body;
    final boolean showOkayButton;
    final DeniedTransactionAlertModel model;
    final String type;

    public AlertResultCallback(Intent intent, Context context, Activity activity, String title, String body, boolean showOkayButton, final DeniedTransactionAlertModel model, final String type) {
        this.intent = intent;
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.body = body;
        this.showOkayButton = showOkayButton;
        this.model = model;
        this.type = type;
    }

    @Override
    public void onError() {
        try {
            // An OnDotDialogUtils$IOException is swallowed, so onError returns quietly with no
            // alert shown.
            OnDotDialogUtils.showDeniedTransactionAlert(activity, title, body, showOkayButton, model, type);
        }
        catch (OnDotDialogUtils$IOException e) {
            return;
        }
    }

    @Override
    public void onSuccess() {
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        // The second argument is a receiver permission built from the package name plus a suffix,
        // so only receivers holding it get the broadcast.
        context.sendBroadcast(intent, new StringBuilder().append(context.getPackageName()).append(StringLookup.a(117, "")).toString());
    }
}
