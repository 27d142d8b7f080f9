/*
 * Image button whose image can be chosen by drawable resource name at runtime.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageButton;

public class OndotBrandedImageButton extends AppCompatImageButton
{
    public OndotBrandedImageButton (Context context)
    {
        super (context);
    }

    public void setResourceDrawableName (String name)
    {
        int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        // getIdentifier returns 0 for an unknown name, and then the current image is left
        // unchanged.
        if (id != 0)
        {
            setImageResource(id);
        }
    }
}
