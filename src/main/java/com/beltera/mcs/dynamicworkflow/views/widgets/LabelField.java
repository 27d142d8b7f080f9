/*
 * Text view form widget that also carries an arbitrary value object. setValue only stores that
 * object and never changes the shown text, which callers set separately.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;

public class LabelField extends AppCompatTextView implements FormWidget {

    private Object value;

    public LabelField(Context context) {
        super(context);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public View getView() {
        return this;
    }
}
