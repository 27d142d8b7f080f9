package com.beltera.mcs.dynamicworkflow.views.widgets.core;

import android.view.View;

/**
 * Common contract for form widgets: each one returns the Android view to place in the layout.
 */
public interface FormWidget {
    View getView();
}
