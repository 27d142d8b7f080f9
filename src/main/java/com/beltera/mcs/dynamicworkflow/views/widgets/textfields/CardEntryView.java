/*
 * Horizontal card number entry: a TextInputLayout holding a numeric CustomTextInputEditText takes
 * the spare width, leaving room for views a subclass adds after it. Value calls go to the inner
 * field. Validity is a length check against the range from setMinMaxLength, and any error shows on
 * the layout.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.formatters.CardNumberFormatter;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ImeEditText;

public class CardEntryView extends LinearLayout implements ImeEditText {

    protected final TextInputLayout inputLayout;
    protected final CustomTextInputEditText input;
    private int minLength;
    private int maxLength;

    public CardEntryView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputLayout = new TextInputLayout(context);
        input = new CustomTextInputEditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputLayout.addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A zero width with weight 1 gives the layout all the width that other children leave.
        addView(inputLayout, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setHintText(String hint) {
        inputLayout.setHint(hint);
    }

    public void setFilterAndFormatter(int maxLength) {
        if (maxLength > 0) {
            // The limit is maxLength + (maxLength - 1) / 4, so 16 allows 16 + 3 = 19 characters. A
            // maxLength of 0 or less adds no filter.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength + (maxLength - 1) / 4)});
        }
        // The same formatter watches edits and is set on the field, so the field's getValue
        // returns the formatter's raw text.
        CardNumberFormatter formatter = new CardNumberFormatter(input);
        input.addTextChangedListener(formatter);
        input.setFormatter(formatter);
    }

    public void setMinMaxLength(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public void setOptional(boolean optional) {
        input.setOptional(optional);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Object getValue() {
        return getVisibility() == View.GONE ? null : input.getValue();
    }

    @Override
    public void setValue(Object value) {
        input.setValue(value);
    }

    @Override
    public boolean isValid() {
        Object value = input.getValue();
        // Length is measured on the inner field's value, which is the formatter's raw text once
        // setFilterAndFormatter has run.
        int length = value == null ? 0 : value.toString().length();
        // With a range of 15 to 16, a length of 16 passes, 14 fails, and 0 passes only when the
        // field is optional. A maxLength of 0 or less drops the upper bound.
        boolean valid = (isOptional() && length == 0)
                || (length > 0 && length >= minLength && (maxLength <= 0 || length <= maxLength));
        inputLayout.setError(valid ? null : getContext().getString(R.string.app_field_invalid_card_number_text));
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
