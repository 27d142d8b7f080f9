/*
 * AppCompatSpinner subclass whose constructors pass straight through. It adds one helper that
 * positions content through setGravity and another that puts a down chevron at the end of a given
 * text view.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.beltera.mcs.R;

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

    public void setDropDownGravity(int gravity) {
        // Calls the spinner's own setGravity, which positions the selected item view.
        setGravity(gravity);
    }

    public void setArrowDown(TextView selectedView) {
        // Relative drawables put the chevron on the end side, which is the left in right-to-left
        // layouts. Passing 0 for the other sides clears any drawables there.
        selectedView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
    }
}
