/*
 * A LinearLayout subclass with no added behavior, with the constructors needed to build it in code
 * or inflate it from XML.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RowActionView extends LinearLayout {

    public RowActionView(Context context) {
        super(context);
    }

    public RowActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
