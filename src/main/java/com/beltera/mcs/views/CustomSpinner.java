package com.beltera.mcs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.beltera.mcs.R;

/**
 * Drop-down field of the app, whose selected text shows a down arrow at its end.
 */
public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Aligns the selected item (and so where its drop-down list opens) by the given gravity. */
    public void setDropDownGravity(int gravity) {
        setGravity(gravity);
    }

    /** Puts the down arrow at the end of the text view that shows the selection. */
    public void setArrowDown(TextView selectedView) {
        selectedView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
    }
}
