/*
 * Subclass of LabelField that adds no behavior, so callers can tell it apart by its type alone.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;

/**
 * A label that is never shown; it only carries the value of its parameter.
 */
public class HiddenLabelField extends LabelField {

    public HiddenLabelField(Context context) {
        super(context);
    }
}
