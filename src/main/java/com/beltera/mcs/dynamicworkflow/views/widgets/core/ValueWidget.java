package com.beltera.mcs.dynamicworkflow.views.widgets.core;

/**
 * Form widget that holds a value, checks it, and reports whether it may stay empty.
 */
public interface ValueWidget extends FormWidget {
    Object getValue();

    void setValue(Object value);

    boolean isValid();

    boolean isOptional();
}
