/*
 * Base for widget builders: create simply delegates to createView, which subclasses override to
 * build a FormWidget from a model.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;

public abstract class ViewCreator<V extends FormWidget, M> {

    public V create(M model) {
        return createView(model);
    }

    /** Builds the widget; returns null when the subclass builds it in create instead. */
    public V createView(M model) {
        return null;
    }
}
