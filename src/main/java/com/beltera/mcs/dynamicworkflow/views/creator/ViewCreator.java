package com.beltera.mcs.dynamicworkflow.views.creator;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;

/**
 * Builds the widget that shows one model of a workflow form. Subclasses override create or createView.
 */
public abstract class ViewCreator<V extends FormWidget, M> {

    public V create(M model) {
        return createView(model);
    }

    /** Builds the widget; returns null when the subclass builds it in create instead. */
    public V createView(M model) {
        return null;
    }
}
