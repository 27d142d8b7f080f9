/*
 * Edit text that calls an optional listener on each performClick.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;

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

    /**
     * The parent's click handling runs first. Whenever a listener is set, the click is reported as
     * handled even if the parent handled nothing; with no listener, the parent's answer is
     * returned.
     */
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
