/*
 * A LinearLayout subclass with no added behavior, with the constructors needed to build it in code
 * or inflate it from XML.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomMenuItemView extends LinearLayout {

    public CustomMenuItemView(Context context) {
        super(context);
    }

    public CustomMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
