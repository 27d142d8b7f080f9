/*
 * Response controller whose action name is always its own fully qualified class name,
 * com.beltera.mcs.controller.SecondaryDispatchController.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.interfaces.AppStateListener;

public class SecondaryDispatchController extends ResponseController {

    public SecondaryDispatchController(Activity activity, AppStateListener listener) {
        super(activity, listener, SecondaryDispatchController.class.getName());
    }
}
