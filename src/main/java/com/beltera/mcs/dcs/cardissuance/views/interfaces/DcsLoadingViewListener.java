/*
 * Shows and dismisses a loading view for a given activity.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;

public interface DcsLoadingViewListener {
    void showDcsLoadingView(Activity activity);

    void dismissDcsLoadingView();
}
