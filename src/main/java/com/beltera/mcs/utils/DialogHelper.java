package com.beltera.mcs.utils;

import android.app.Activity;

/**
 * Shows and hides a screen's loading dialog through the screen's {@link Listener}.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** A screen that shows a loading dialog. */
    public interface Listener {
        void showLoadingDialog(Activity activity);

        void dismissLoadingDialog();
    }
}
