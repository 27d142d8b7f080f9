/*
 * Text field that is a value widget in itself: it keeps an ordered list of validators, an optional
 * formatter for the raw value, an optional flag and an OTP flag. isValid runs the validators in
 * order and shows the first failing message as the field's error; wrapper views copy that error to
 * their layout.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.beltera.mcs.dynamicworkflow.views.formatters.core.InputFormatter;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ImeEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomTextInputEditText extends TextInputEditText implements ImeEditText {

    private final List<FieldValidator> validators = new ArrayList<>();
    private InputFormatter formatter;
    private boolean optional;
    private boolean otpView;

    public CustomTextInputEditText(Context context) {
        super(context);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValidators(FieldValidator[] fieldValidators) {
        // Replaces the whole list, while addValidators appends, so validators run in the order
        // they were added.
        validators.clear();
        addValidators(fieldValidators);
    }

    public void addValidators(FieldValidator[] fieldValidators) {
        if (fieldValidators != null) {
            validators.addAll(Arrays.asList(fieldValidators));
        }
    }

    public void setFormatter(InputFormatter formatter) {
        this.formatter = formatter;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /** Marks the field as the one-time-code field, so autofill can offer the code received by SMS. */
    public void setOTPView(boolean otpView) {
        this.otpView = otpView;
        // setAutofillHints exists only from API 26, hence the version check.
        if (otpView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setAutofillHints("smsOTPCode");
        }
    }

    public boolean isOTPView() {
        return otpView;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Object getValue() {
        if (getVisibility() == View.GONE) {
            return null;
        }
        // With a formatter, the raw text comes from the formatter rather than from the shown text.
        // Without one, a null Editable gives an empty string.
        return formatter != null ? formatter.getRawText() : (getText() != null ? getText().toString() : "");
    }

    @Override
    public void setValue(Object value) {
        setText(value != null ? String.valueOf(value) : "");
    }

    @Override
    public boolean isValid() {
        // An empty optional field passes and skips every validator, but a non-empty optional field
        // is still checked.
        if (optional && TextUtils.isEmpty(getText())) {
            setError(null);
            return true;
        }
        for (FieldValidator validator : validators) {
            // Checking stops at the first failing validator, so later messages are never shown.
            if (!validator.isValid()) {
                setError(validator.getErrorMessage());
                return false;
            }
        }
        setError(null);
        return true;
    }

    @Override
    public boolean isOptional() {
        return optional;
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        setImeOptions(imeOptions);
    }
}
