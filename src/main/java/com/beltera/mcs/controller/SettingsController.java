package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.AppStateListener;

public class SettingsController extends ResponseController {

    public SettingsController(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringDecoder.decode("", 1947));
    }
}
