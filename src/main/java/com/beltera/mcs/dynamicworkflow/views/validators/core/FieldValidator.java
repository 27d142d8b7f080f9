/*
 * Base for field validators: it holds the TextView and gives subclasses its text trimmed, reading
 * null text as an empty string.
 */
package com.beltera.mcs.dynamicworkflow.views.validators.core;

import android.widget.TextView;

public abstract class FieldValidator {

    protected final TextView field;

    protected FieldValidator(TextView field) {
        this.field = field;
    }

    public abstract boolean isValid();

    public abstract String getErrorMessage();

    protected String getText() {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }
}
