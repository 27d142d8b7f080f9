package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A tappable row of a card detail screen; the screen handles its clicks.
 */
public class RowActionView extends LinearLayout {

    public RowActionView(Context context) {
        super(context);
    }

    public RowActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
