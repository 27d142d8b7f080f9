/*
 * Turns a dollar amount into a US currency string and a spoken form built from whole cents.
 */
package com.banking.bankinglibrary.utils;

import java.text.NumberFormat;
import java.util.Locale;

public final class TransferUtils {

    public static class FormattedAmount {
        public final String text;
        public final String contentDescription;

        public FormattedAmount(String text, String contentDescription) {
            this.text = text;
            this.contentDescription = contentDescription;
        }
    }

    private TransferUtils() {
    }

    public static FormattedAmount formatAmount(double amount) {
        String text = NumberFormat.getCurrencyInstance(Locale.US).format(amount);
        long cents = Math.round(Math.abs(amount) * 100);
        // Sign comes from amount and digits from cents, e.g. -7.25 gives "minus 7 dollars and 25
        // cents" and 1234.5 gives "1234 dollars and 50 cents", with no grouping.
        String spoken = (amount < 0 ? "minus " : "") + cents / 100 + " dollars and " + cents % 100 + " cents";
        return new FormattedAmount(text, spoken);
    }
}
