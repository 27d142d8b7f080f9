package com.beltera.mcs.interfaces;

/**
 * Receives the button clicks of a dialog with an input field, with the text entered.
 */
public interface ViewActionListener {
    void onSubmit(String input);

    void onNeutral(String input);

    void onCancel(String input);
}
