/*
 * Passes its arguments straight to BaseActionController and adds no behavior of its own.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.interfaces.AppStateListener;

public class SimpleActionController extends BaseActionController {

    public SimpleActionController(Activity activity, AppStateListener listener, String actionName) {
        super(activity, listener, actionName);
    }
}
