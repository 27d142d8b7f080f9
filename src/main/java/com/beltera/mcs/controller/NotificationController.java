package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

public class NotificationController extends ResponseController {

    public NotificationController(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringLookup.lookup(67, ""));
    }

    @Override
    public void onEvent(String event) {
    }
}
