package com.beltera.mcs.dynamicworkflow.views.widgets.core;

/**
 * A value widget typed on the soft keyboard, whose keyboard action can be set.
 */
public interface ImeEditText extends ValueWidget {
    void setSoftKeyboardImeOptions(int imeOptions);
}
