package com.beltera.mcs.views.clicktocall;

import android.content.Context;

import com.beltera.mcs.R;

/**
 * Lets the user call the bank from the card screens, when the app is built with click to call.
 */
public class ClickToCallManager {

    private static ClickToCallManager instance;

    private ClickToCallManager() {
    }

    public static synchronized ClickToCallManager getInstance() {
        if (instance == null) {
            instance = new ClickToCallManager();
        }
        return instance;
    }

    public boolean isEnabled(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.app_clickToCall_enabled);
    }

    /** Implemented by the screens that offer click to call. */
    public interface ClickToCallListener {
    }
}
