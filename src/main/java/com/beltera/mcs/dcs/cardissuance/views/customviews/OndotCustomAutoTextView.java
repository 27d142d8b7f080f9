/*
 * Auto-resizing text view whose text color is forced to the primary button background color after
 * super returns, replacing any text color from XML.
 */
package com.beltera.mcs.dcs.cardissuance.views.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.widgets.AutoResizeTextView;

public class OndotCustomAutoTextView extends AutoResizeTextView {
    /**
     * Field initializers run after the superclass constructor, so this value is ready in the
     * constructor bodies below.
     */
    private int textColorRes = R.color.color_primary_button_background;
    public OndotCustomAutoTextView(Context context) {
        super(context);
        this.setTextColor(ContextCompat.getColor(this.getContext(), textColorRes));
    }

    public OndotCustomAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextColor(ContextCompat.getColor(this.getContext(), textColorRes));
    }

    public OndotCustomAutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTextColor(ContextCompat.getColor(this.getContext(), textColorRes));
    }
}
