/*
 * Keeps the toggle's background in step with its checked state: every setChecked call swaps
 * between the on and off drawables, and only the on drawable is tinted with colorRes.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.beltera.mcs.R;

import androidx.core.content.ContextCompat;

public class OndotBrandedToggleButton extends AppCompatToggleButton
{
    private int colorRes = R.color.color_app_icon_image;


    public OndotBrandedToggleButton (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public OndotBrandedToggleButton (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }

    public OndotBrandedToggleButton (Context context)
    {
        super (context);
    }



    @Override
    public void setChecked (boolean checked)
    {
        super.setChecked(checked);
        if (checked)
        {
            setBackgroundResource (R.drawable.toggle_on);

            // Fall back to the default color if none is set.
            if (this.colorRes == 0)
            {
                // If setChecked runs during the superclass constructor, field initializers have
                // not run yet and colorRes is still 0, so this supplies the color.
                this.colorRes = R.color.color_app_icon_image;
            }

            // Tint the "on" background with the branding color.
            if (getBackground () != null)
            {
                // The tint has to come after setBackgroundResource, because that call installs a
                // new drawable and would drop a tint set on the old one.
                getBackground ().setTint(ContextCompat.getColor(getContext(), this.colorRes));
            }
        }
        else
        {
            setBackgroundResource (R.drawable.toggle_off);
        }
    }
}
