/*
 * Checks that a field's trimmed text length lies between a minimum and an optional maximum.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;

/** A maximum of 0 means no maximum. */
public class LengthValidator extends FieldValidator {

    private final int minLength;
    private final int maxLength;

    public LengthValidator(TextView field, int minLength, int maxLength) {
        super(field);
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public boolean isValid() {
        int length = getText().length();
        // With min 2 and max 5, " ab " trims to length 2 and passes, while "abcdef" at length 6
        // fails.
        return length >= minLength && (maxLength <= 0 || length <= maxLength);
    }

    @Override
    public String getErrorMessage() {
        // Both bounds are formatted into the message, so a field with no maximum still shows 0 as
        // its maximum.
        return field.getContext().getString(R.string.app_field_invalid_length_text, minLength, maxLength);
    }
}
