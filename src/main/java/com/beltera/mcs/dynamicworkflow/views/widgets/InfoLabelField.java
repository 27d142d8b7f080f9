package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * An information text: the label with its value under it.
 */
public class InfoLabelField extends DataLabelFields {

    public InfoLabelField(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        labelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        valueView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        valueView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
    }

    /** Built from a layout file. */
    public InfoLabelField(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        labelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        valueView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        valueView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
    }
}
