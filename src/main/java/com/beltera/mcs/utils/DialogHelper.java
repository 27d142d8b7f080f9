/*
 * A non-instantiable holder for a callback contract that shows and dismisses a loading dialog.
 */
package com.beltera.mcs.utils;

import android.app.Activity;

public final class DialogHelper {

    private DialogHelper() {
    }

    public interface Listener {
        void showLoadingDialog(Activity activity);

        void dismissLoadingDialog();
    }
}
