/*
 * Button with no behaviour of its own: all three constructors pass straight to AppCompatButton, so
 * from XML or code it acts exactly like that class.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OndotBrandedButton extends AppCompatButton
{
    public OndotBrandedButton (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public OndotBrandedButton (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }

    public OndotBrandedButton (Context context)
    {
        super (context);
    }
}
