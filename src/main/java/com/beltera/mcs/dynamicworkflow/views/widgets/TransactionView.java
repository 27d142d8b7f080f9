/*
 * Horizontal row whose children come from R.layout.layout_transaction_view, inflated and attached
 * directly to this view. The one-argument constructor passes null attributes to the other, so both
 * paths share the same setup.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.beltera.mcs.R;

public class TransactionView extends LinearLayout {

    public TransactionView(Context context) {
        this(context, null);
    }

    public TransactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_transaction_view, this, true);
    }
}
