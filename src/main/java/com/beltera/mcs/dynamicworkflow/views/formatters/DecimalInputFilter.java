/*
 * Limits a numeric field to a set number of integer and decimal digits by testing what the text
 * would become after each edit. The allowed pattern is built on every call from StringLookup
 * fragments, the digit limits and the decimal separator of the default locale.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

import android.text.InputFilter;
import android.text.Spanned;

import com.beltera.mcs.StringLookup;

import java.text.DecimalFormatSymbols;

public class DecimalInputFilter implements InputFilter {
    private int integerDigits;
    private int decimalDigits;

    public DecimalInputFilter() {
        // Defaults are 7 integer digits and 2 decimal digits; nothing else sets these fields.
        this.integerDigits = 7;
        this.decimalDigits = 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Splices the incoming text into the current content, giving the full candidate value to
        // test.
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend,
                source.subSequence(start, end).toString());

        String input = builder.toString();

        StringBuilder regexBuilder = new StringBuilder();
        regexBuilder.append(StringLookup.lookup(111, ""));
        regexBuilder.append(integerDigits - 1);
        regexBuilder.append(StringLookup.lookup(-57, ":avctd"));
        // the decimal separator
        regexBuilder.append(DecimalFormatSymbols.getInstance()
                .getDecimalSeparator());
        regexBuilder.append(StringLookup.lookup(0 + 74 + 105,
                ""));
        regexBuilder.append(decimalDigits);
        regexBuilder.append(StringLookup.lookup(67 + 81,""));

        if (!input.matches(regexBuilder.toString())) {
            // An empty source means characters are being removed, so returning the removed span
            // keeps them and refuses the deletion.
            if (source.length() == 0) // deleting
                return dest.subSequence(dstart, dend);

            return ""; // do not allow this input
        }

        return null; // allow this input
    }
}
