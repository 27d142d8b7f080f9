package com.beltera.mcs.dynamicworkflow.views.formatters.core;

import android.text.TextWatcher;

/**
 * Formats a text field while the user types and gives back the text without the formatting.
 */
public abstract class InputFormatter implements TextWatcher {
    public abstract String getRawText();
}
