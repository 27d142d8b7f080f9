package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.AppStateListener;

public class ProfileController extends ResponseController {

    public ProfileController(Activity activity, AppStateListener appStateListener) {
        super(activity, appStateListener, StringDecoder.decode("", 26));
    }
}
