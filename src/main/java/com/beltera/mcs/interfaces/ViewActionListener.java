/*
 * Each of the three actions receives the current input string.
 */
package com.beltera.mcs.interfaces;

public interface ViewActionListener {
    void onSubmit(String input);

    void onNeutral(String input);

    void onCancel(String input);
}
