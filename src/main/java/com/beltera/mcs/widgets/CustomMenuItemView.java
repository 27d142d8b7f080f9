package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of a screen's menu; the screen handles its clicks.
 */
public class CustomMenuItemView extends LinearLayout {

    public CustomMenuItemView(Context context) {
        super(context);
    }

    public CustomMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
