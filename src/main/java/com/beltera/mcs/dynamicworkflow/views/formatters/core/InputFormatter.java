/*
 * Abstract TextWatcher whose subclasses must also supply a getRawText string.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters.core;

import android.text.TextWatcher;

public abstract class InputFormatter implements TextWatcher {
    public abstract String getRawText();
}
