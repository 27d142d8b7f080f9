package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import android.app.Activity;

/**
 * Shows and hides the loading view of the card issuance flow.
 */
public interface DcsLoadingViewListener {
    void showDcsLoadingView(Activity activity);

    void dismissDcsLoadingView();
}
