/*
 * Vertical LinearLayout that is also a form widget, so a header can sit in a form's widget list;
 * getView returns the layout itself.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;

public class HeaderView extends LinearLayout implements FormWidget {

    public HeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public View getView() {
        return this;
    }
}
