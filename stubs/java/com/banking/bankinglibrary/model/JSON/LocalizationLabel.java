// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.model.JSON;

public class LocalizationLabel {
    private final String string;

    public LocalizationLabel(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
