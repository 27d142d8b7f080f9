/*
 * Callback that receives the key of the language a user picked.
 */
package com.beltera.mcs.multilingual;

public interface LanguageSelectionListener {

    void onLanguageSelected(String languageKey);
}
