package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageButton;

/** Image button that shows a drawable given by its resource name. */
public class OndotBrandedImageButton extends AppCompatImageButton
{
    public OndotBrandedImageButton (Context context)
    {
        super (context);
    }

    /** Shows the drawable of that name; a name that is not a drawable leaves the image as it is. */
    public void setResourceDrawableName (String name)
    {
        int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        if (id != 0)
        {
            setImageResource(id);
        }
    }
}
