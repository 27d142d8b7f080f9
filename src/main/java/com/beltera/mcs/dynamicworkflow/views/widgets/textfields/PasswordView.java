/*
 * Vertical wrapper around a TextInputLayout with a show/hide end icon and a
 * CustomTextInputEditText set up for password text. Hint, filters, optional flag and value all go
 * to the inner field, and setLengthRange installs its only validator. Validation runs on the inner
 * field and moves its error to the layout.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ImeEditText;

public class PasswordView extends LinearLayout implements ImeEditText {

    protected final TextInputLayout inputLayout;
    protected final CustomTextInputEditText input;

    public PasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inputLayout = new TextInputLayout(context);
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        input = new CustomTextInputEditText(context);
        // The password variation hides typed characters until the end icon shows them.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputLayout.addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHintText(String hint) {
        inputLayout.setHint(hint);
    }

    public void setOptional(boolean optional) {
        input.setOptional(optional);
    }

    public void setLengthRange(int minLength, int maxLength) {
        // setValidators clears the list first, so each call replaces the previous range instead of
        // adding a second check.
        input.setValidators(new FieldValidator[]{new LengthValidator(input, minLength, maxLength)});
    }

    /**
     * The inner field's filters are replaced as a whole.
     */
    public void setFilters(InputFilter[] filters) {
        input.setFilters(filters);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Object getValue() {
        // A GONE view returns null even if the inner field is itself visible.
        return getVisibility() == View.GONE ? null : input.getValue();
    }

    @Override
    public void setValue(Object value) {
        input.setValue(value);
    }

    @Override
    public boolean isValid() {
        boolean valid = input.isValid();
        // Copying the error before clearing it keeps a single message, shown on the layout rather
        // than in two places.
        inputLayout.setError(valid ? null : input.getError());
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
