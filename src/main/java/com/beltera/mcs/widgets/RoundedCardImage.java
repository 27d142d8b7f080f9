/*
 * An ImageView that, once setBorderForImage is called, gets a rounded light-gray outline and has
 * its content clipped to that rounded shape.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.beltera.mcs.views.BaseActivity;

public class RoundedCardImage extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 12;

    public RoundedCardImage(Context context) {
        super(context);
    }

    public RoundedCardImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderForImage(Context context) {
        GradientDrawable border = new GradientDrawable();
        // The corner radius keeps the helper's fractional pixel result, while the 1 dp stroke
        // width is truncated to whole pixels by the int cast.
        border.setCornerRadius(BaseActivity.dpToPx(context, CORNER_RADIUS_DP));
        border.setStroke((int) BaseActivity.dpToPx(context, 1), Color.LTGRAY);
        setBackground(border);
        // Clipping follows the background's rounded outline, so the image corners are cut to match
        // the border; before this call the view draws unclipped.
        setClipToOutline(true);
    }
}
