package com.beltera.mcs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

class AlertResultCallback implements com.beltera.mcs.interfaces.ResultCallback {
    final /* synthetic */ Intent val$intent;
    final /* synthetic */ Context val$context;
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ String val$title;
    final /* synthetic */ String val$body;
    final /* synthetic */ boolean val$showOkayButton;
    final /* synthetic */ DeniedTransactionAlertModel val$model;
    final /* synthetic */ String val$type;

    public AlertResultCallback(Intent intent, Context context, Activity activity, String title, String body, boolean showOkayButton, final DeniedTransactionAlertModel model, final String type) {
        this.val$intent = intent;
        this.val$context = context;
        this.val$activity = activity;
        this.val$title = title;
        this.val$body = body;
        this.val$showOkayButton = showOkayButton;
        this.val$model = model;
        this.val$type = type;
    }

    @Override
    public void onError() {
        try {
            OnDotDialogUtils.showDeniedTransactionAlert(val$activity, val$title, val$body, val$showOkayButton, val$model, val$type);
        }
        catch (OnDotDialogUtils$IOException e) {
            return;
        }
    }

    @Override
    public void onSuccess() {
        val$intent.setPackage(val$context.getPackageName());
        val$context.sendBroadcast(val$intent, new StringBuilder().append(val$context.getPackageName()).append(StringLookup.a(117, "")).toString());
    }
}
