// Stand-in for the maker's own MySpend chart library (com.ondot.graph.myspend), which is not on Maven Central.
package com.ondot.graph.myspend.formatter;

public class CurrencyAxisValueFormatter extends ValueFormatter {
    private final String currencySymbol;

    public CurrencyAxisValueFormatter(String currencySymbol) {
        this.currencySymbol = currencySymbol == null ? "" : currencySymbol;
    }

    @Override
    public String getFormattedValue(float value) {
        float abs = Math.abs(value);
        if (abs >= 1000f) {
            String shortValue = String.format(java.util.Locale.getDefault(), "%.1f", abs / 1000f);
            if (shortValue.endsWith("0")) {
                shortValue = shortValue.substring(0, shortValue.length() - 2);
            }
            return currencySymbol + shortValue + "K";
        }
        return currencySymbol + Math.round(abs);
    }
}
