/*
 * Check box whose button tint is replaced with the color_app_icon_image colour after super has
 * applied attributes and styles, so a buttonTint given in XML is overridden.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.beltera.mcs.R;

public class OndotBrandedCheckBox extends AppCompatCheckBox
{
    public OndotBrandedCheckBox (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    public OndotBrandedCheckBox (Context context, AttributeSet attrs)
    {
        super (context, attrs);
        applyBranding();
    }

    public OndotBrandedCheckBox (Context context)
    {
        super (context);
        applyBranding();
    }

    /**
     * CompoundButtonCompat applies the tint on older API levels too; a single-colour
     * ColorStateList gives every state the same tint.
     */
    private void applyBranding()
    {
        CompoundButtonCompat.setButtonTintList(this,
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.color_app_icon_image)));
    }
}
