/*
 * Adds a full-width line of guide text as the last child of the inherited PasswordView layout, set
 * through setPwdGuideLines. getEditText exposes the inherited input field as a
 * CustomTextInputEditText.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasswordViewWithVisualAid extends PasswordView {

    private final TextView guideLinesView;

    public PasswordViewWithVisualAid(Context context) {
        super(context);
        guideLinesView = new TextView(context);
        addView(guideLinesView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPwdGuideLines(String guideLines) {
        guideLinesView.setText(guideLines);
    }

    public CustomTextInputEditText getEditText() {
        return input;
    }
}
