package com.beltera.mcs.dynamicworkflow.views.widgets.core;

/**
 * Value widget whose soft keyboard IME options, such as the action key, can be set.
 */
public interface ImeEditText extends ValueWidget {
    void setSoftKeyboardImeOptions(int imeOptions);
}
