/*
 * Data label row whose label and value text are both made bold at construction, keeping each
 * view's current typeface.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.graphics.Typeface;

public class BoldDataLabelField extends DataLabelFields {

    public BoldDataLabelField(Context context) {
        super(context);
        labelView.setTypeface(labelView.getTypeface(), Typeface.BOLD);
        valueView.setTypeface(valueView.getTypeface(), Typeface.BOLD);
    }
}
