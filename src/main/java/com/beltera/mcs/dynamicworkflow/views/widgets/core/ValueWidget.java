package com.beltera.mcs.dynamicworkflow.views.widgets.core;

/**
 * A form widget that holds a value the user enters or picks.
 */
public interface ValueWidget extends FormWidget {
    Object getValue();

    void setValue(Object value);

    boolean isValid();

    boolean isOptional();
}
