package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An edit text that is tapped rather than typed in: a click tells the listener, which opens a picker
 * for the value.
 */
public class ClickableCustomEditText extends CustomEditText {

    public interface OnEditTextClickListener {
        void onEditTextClick();
    }

    private OnEditTextClickListener editTextClickListener;

    public ClickableCustomEditText(Context context) {
        super(context);
    }

    public ClickableCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEditTextClickListener(OnEditTextClickListener listener) {
        this.editTextClickListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (editTextClickListener != null) {
            editTextClickListener.onEditTextClick();
            return true;
        }
        return handled;
    }
}
