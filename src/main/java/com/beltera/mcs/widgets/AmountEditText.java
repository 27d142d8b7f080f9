/*
 * Edit text that limits input to numbers with a decimal point in every constructor. The setting is
 * applied after the parent constructor, so it replaces any inputType given in XML.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

public class AmountEditText extends CustomEditText {

    public AmountEditText(Context context) {
        super(context);
        setAmountInput();
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAmountInput();
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAmountInput();
    }

    private void setAmountInput() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
