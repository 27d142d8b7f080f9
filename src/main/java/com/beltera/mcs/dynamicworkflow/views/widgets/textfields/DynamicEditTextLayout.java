/*
 * TextInputLayout that wraps a given CustomTextInputEditText and passes value, optional and IME
 * calls to it. isPrimary reports the inner field's OTP flag. On validation, the inner field's
 * error moves up to this layout.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ImeEditText;

public class DynamicEditTextLayout extends TextInputLayout implements ImeEditText {

    private final CustomTextInputEditText input;

    public DynamicEditTextLayout(Context context, CustomTextInputEditText input) {
        super(context);
        this.input = input;
        addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public boolean isPrimary() {
        return input.isOTPView();
    }

    public void setText(String text) {
        input.setText(text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Object getValue() {
        // A GONE layout returns null even if the inner field is itself visible.
        return getVisibility() == View.GONE ? null : input.getValue();
    }

    @Override
    public void setValue(Object value) {
        input.setValue(value);
    }

    @Override
    public boolean isValid() {
        boolean valid = input.isValid();
        // The error is copied before it is cleared on the inner field, so the message shows once,
        // on the layout.
        setError(valid ? null : input.getError());
        input.setError(null);
        return valid;
    }

    @Override
    public boolean isOptional() {
        return input.isOptional();
    }

    @Override
    public void setSoftKeyboardImeOptions(int imeOptions) {
        input.setSoftKeyboardImeOptions(imeOptions);
    }
}
