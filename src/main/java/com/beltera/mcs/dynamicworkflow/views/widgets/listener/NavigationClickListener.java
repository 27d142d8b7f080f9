package com.beltera.mcs.dynamicworkflow.views.widgets.listener;

import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;

/**
 * Receives the clicks on the items of a workflow page that open another screen.
 */
public interface NavigationClickListener {
    void onNavigationClicked(View view, NavigationType navigationType, Bundle data);
}
