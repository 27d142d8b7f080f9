// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.model.JSON;

/** A text of the server's localization file. */
public class LocalizationLabel {
    private final String string;

    public LocalizationLabel(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
