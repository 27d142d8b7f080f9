package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.interfaces.AppStateListener;

/**
 * Sends each action under its own name and reports each answer as complete.
 */
public class SecondaryDispatchController extends ResponseController {

    public SecondaryDispatchController(Activity activity, AppStateListener listener) {
        super(activity, listener, SecondaryDispatchController.class.getName());
    }
}
