/*
 * Handles a dialog button press by preparing the controller for exit, sending a broadcast, opening
 * a URI built from a looked-up prefix plus the app's package name, and finishing the hosting
 * activity if it is one of three known screens. The controller and context given at construction
 * are kept for this single callback.
 */
package com.beltera.mcs.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.LoginActivity;

class UpgradeDialogListener extends DialogCallback {
    final ApiResponseController outer;
    final Context context;

    public UpgradeDialogListener(ApiResponseController outer, Context context) {
        super();
        this.outer = outer;
        this.context = context;


    }

    @Override
    public void onButtonClick() {

        // Runs before the broadcast and the activity launch, so the controller's exit preparation
        // always happens first.
        outer.prepareForExit(context);

        Intent messageIntent = new Intent(
                Integer.parseInt("") != 0 ? null : StringLookup
                        .lookup(5, ""));
        messageIntent
                .setPackage(context.getPackageName());
        // Receivers must hold a permission whose name is the package name plus a looked-up suffix,
        // and setPackage keeps delivery inside this app.
        context
                .sendBroadcast(messageIntent, context.getPackageName()
                        + (Integer.parseInt("") != 0 ? null : StringLookup
                        .lookup(287, "")));

        Intent intent = new Intent(
                (Integer.parseInt("") != 0 ? null : StringLookup
                        .lookup(551, "")));
        String appPackageName = context.getApplicationContext().getPackageName();

        intent.setData(Uri
                .parse((Integer.parseInt("") != 0 ? null : StringLookup
                        .lookup(675, ""))
                        + appPackageName));
        context
                .startActivity(intent);
        // These are exact class matches, so subclasses of these activities are not finished.
        if (context.getClass().equals(
                LoginActivity.class)) {
            ((LoginActivity) context)
                    .finish();
        }
        if (context.getClass()
                .equals(LandingScreenActivity.class)) {
            ((LandingScreenActivity) context).finish();
        } else if (context.getClass()
                .equals(CardDetailFragmentActivity.class)) {
            ((CardDetailFragmentActivity) context).finish();
        }


    }
}
