/*
 * Validates a field by matching its trimmed text against a regular expression that is compiled
 * once, when the validator is built.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;

import java.util.regex.Pattern;

public class PatternValidator extends FieldValidator {

    private final Pattern pattern;

    public PatternValidator(TextView field, String regex) {
        super(field);
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public boolean isValid() {
        // matches needs the whole text to fit, so with "\\d+" the text "12a" fails even though it
        // starts with digits.
        return pattern.matcher(getText()).matches();
    }

    @Override
    public String getErrorMessage() {
        return field.getContext().getString(R.string.app_field_invalid_text);
    }
}
