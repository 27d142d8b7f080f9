/*
 * Required-field check for date fields: the trimmed text must be non-empty, so whitespace alone
 * fails, and the error is the app's required-field string.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

import android.text.TextUtils;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;

public class DatePickerValidator extends FieldValidator {

    public DatePickerValidator(TextView field) {
        super(field);
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getText());
    }

    @Override
    public String getErrorMessage() {
        return field.getContext().getString(R.string.app_field_required_text);
    }
}
