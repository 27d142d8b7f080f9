// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.formatter;

import java.util.Locale;

public class CurrencyValueFormatter extends ValueFormatter {
    private final int digits;
    private final String title;
    private final String currencySymbol;

    public CurrencyValueFormatter(int digits, String title, String currencySymbol) {
        this.digits = digits;
        this.title = title;
        this.currencySymbol = currencySymbol != null ? currencySymbol : (title != null ? title : "");
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getFormattedValue(float value) {
        return currencySymbol + String.format(Locale.getDefault(), "%,." + digits + "f", value);
    }
}
