/*
 * Accepts five digits, optionally followed by four more with an optional hyphen: "12345",
 * "12345-6789" and "123456789" pass, while "1234" fails.
 */
package com.beltera.mcs.dynamicworkflow.views.validators;

import android.widget.TextView;

import com.beltera.mcs.R;

public class ZipCodeValidator extends PatternValidator {

    public ZipCodeValidator(TextView field) {
        super(field, "\\d{5}(-?\\d{4})?");
    }

    @Override
    public String getErrorMessage() {
        return field.getContext().getString(R.string.app_field_invalid_zip_text);
    }
}
