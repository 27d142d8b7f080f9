/*
 * Variant of DataLabelFields that stacks the inherited label view above the value view. Each view
 * fills the width, and the value text aligns to the start side of the view, so it follows the
 * layout direction.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.widget.LinearLayout;

public class InfoLabelField extends DataLabelFields {

    public InfoLabelField(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        labelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        valueView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        valueView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
    }

    /**
     * The attribute-set constructor repeats the same setup, so views inflated from XML get the
     * same vertical layout.
     */
    public InfoLabelField(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        labelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        valueView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        valueView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
    }
}
