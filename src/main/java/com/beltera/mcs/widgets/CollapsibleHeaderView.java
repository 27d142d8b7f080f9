/*
 * A LinearLayout headed by a bold TextView; a click anywhere on it shows or hides a separate
 * content view registered through setCollapsibleContent.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CollapsibleHeaderView extends LinearLayout {
    private final TextView headerText;
    private View collapsibleContent;

    public CollapsibleHeaderView(Context context) {
        super(context);
        headerText = new TextView(context);
        headerText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(headerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> toggleContent());
    }

    public void setHeaderText(String text) {
        headerText.setText(text);
    }

    public void setCollapsibleContent(View content) {
        this.collapsibleContent = content;
    }

    private void toggleContent() {
        if (collapsibleContent != null) {
            // Flips between VISIBLE and GONE, so content that starts INVISIBLE becomes VISIBLE on
            // the first click; does nothing until content is set.
            collapsibleContent.setVisibility(collapsibleContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
