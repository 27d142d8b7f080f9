/*
 * Binds SimpleActionController's behaviour to a fixed decoded action name, adding nothing else.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.AppStateListener;

public class SimpleController extends SimpleActionController {

    public SimpleController(Activity activity, AppStateListener listener) {
        super(activity, listener, StringDecoder.decode("",-47));
    }

}
