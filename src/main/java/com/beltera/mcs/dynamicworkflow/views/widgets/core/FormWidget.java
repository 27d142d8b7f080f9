package com.beltera.mcs.dynamicworkflow.views.widgets.core;

import android.view.View;

/**
 * A widget of a workflow form; its view carries the StateParameterModel it shows as tag.
 */
public interface FormWidget {
    View getView();
}
