/*
 * Pairs a channel value with the text shown for it; both are set by the constructor and only read
 * afterwards.
 */
package com.beltera.mcs.model;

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
