/*
 * Horizontal two-column row that shows a state parameter's display label on the left and its
 * value, aligned to the end, on the right.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;

public class DataLabelFields extends LinearLayout implements FormWidget {

    protected final TextView labelView;
    protected final TextView valueView;

    public DataLabelFields(Context context) {
        this(context, null);
    }

    public DataLabelFields(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        labelView = new TextView(context);
        valueView = new TextView(context);
        valueView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        // Width 0 with weight 1 on each view splits the row into equal halves, whatever the text
        // lengths.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setValue(Object value) {
        // Only a StateParameterModel is handled; any other value leaves the row as it was.
        if (value instanceof StateParameterModel) {
            StateParameterModel model = (StateParameterModel) value;
            labelView.setText(model.getDisplayLabel());
            valueView.setText(model.getValue() != null ? String.valueOf(model.getValue()) : "");
            // An empty value is GONE rather than invisible, so the label's weight alone takes the
            // full width. For example, value 42 shows "42", while null hides the value view.
            valueView.setVisibility(TextUtils.isEmpty(valueView.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
