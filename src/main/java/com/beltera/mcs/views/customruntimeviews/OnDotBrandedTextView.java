/*
 * Text view that forces its text colour to the color_app_icon_image resource. Each constructor
 * calls setTextColor after super has applied XML attributes and styles, so any textColor given
 * there is overridden; the constructors call super directly rather than each other, which is why
 * the call is repeated.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

public class OnDotBrandedTextView extends AppCompatTextView
{
    public OnDotBrandedTextView (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setTextColor(ContextCompat.getColor(context, R.color.color_app_icon_image));
    }

    public OnDotBrandedTextView (Context context, AttributeSet attrs)
    {
        super (context, attrs);
        setTextColor(ContextCompat.getColor(context, R.color.color_app_icon_image));
    }

    public OnDotBrandedTextView (Context context)
    {
        super (context);
        setTextColor(ContextCompat.getColor(context, R.color.color_app_icon_image));
    }
}
