/*
 * Reformats an Android editable field's text to follow a mask, where mask characters other than
 * 'X' and '*' are literals. On each edit the literals are stripped from the text and then put back
 * at their mask positions. The constructor builds the literal set once, and afterTextChanged
 * reuses it on every edit. removeChars does the same stripping as a static helper. The updating
 * flag stops the watcher's own replace from starting a nested pass.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashSet;
import java.util.Set;

public class MaskedTextWatcher implements TextWatcher {

    private boolean updating = false;
    private final String mask;
    private final Set<Character> maskLiterals;

    /**
     * Every mask character that is neither the 'X' nor the '*' placeholder counts as a literal, so
     * mask "XX-XX" gives the set {'-'}.
     */
    private static Set<Character> collectLiterals(String mask) {
        Set<Character> chars = new HashSet<>();
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) != 'X' && mask.charAt(i) != '*') {
                chars.add(mask.charAt(i));
            }
        }
        return chars;
    }

    /**
     * Treats charsToRemove as a mask and deletes its literals from str, so removeChars("12-34",
     * "XX-XX") gives "1234". Walking from the end keeps the indices still to be visited valid
     * after each deletion.
     */
    public static String removeChars(String str, String charsToRemove) {
        Set<Character> chars = collectLiterals(charsToRemove);
        StringBuilder result = new StringBuilder(str);

        for (int i = result.length() - 1; i >= 0; i--) {
            if (chars.contains(result.charAt(i))) {
                result.deleteCharAt(i);
            }
        }

        return result.toString();
    }

    public MaskedTextWatcher(String mask) {
        this.mask = mask;
        this.maskLiterals = collectLiterals(mask);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // Prevent infinite loops
            if (updating) {
                return;
            }

            updating = true;

            // Remove all literal characters from string
            StringBuilder unmasked = new StringBuilder(editable.toString());
            // Goes backwards so that a deletion does not shift characters that are still to be
            // checked.
            for (int i = unmasked.length() - 1; i >= 0; i--) {
                if (maskLiterals.contains(unmasked.charAt(i))) {
                    unmasked.delete(i, i + 1);
                }
            }

            // Add mask chars to string
            for (int i = 0; i < mask.length() && i < unmasked.length(); i++) {
                char maskChar = mask.charAt(i);
                if (maskChar != 'X' && maskChar != '*') {
                    if (i <= unmasked.length()) {
                        unmasked.insert(i, maskChar);
                    }
                }
            }

            // Replace editable string with new masked string
            editable.replace(0, editable.length(), unmasked.toString());

            updating = false;
        }
        catch (FormatWatcher$IOException e){
            //ignore
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
