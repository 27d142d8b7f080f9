/*
 * Callback for navigation taps, given the tapped view, the navigation type and a Bundle that may
 * be null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.listener;

import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;

public interface NavigationClickListener {
    void onNavigationClicked(View view, NavigationType navigationType, Bundle data);
}
