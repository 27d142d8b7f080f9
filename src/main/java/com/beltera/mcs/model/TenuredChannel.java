package com.beltera.mcs.model;

/** A channel (e.g. a masked phone number or e-mail) that the user can pick to receive a code: its value and the text shown for it. */
public class TenuredChannel {

    private String value;
    private String displayValue;

    public TenuredChannel(String value, String displayValue) {
        this.value = value;
        this.displayValue = displayValue;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayValue() {
        return displayValue;
    }
}
