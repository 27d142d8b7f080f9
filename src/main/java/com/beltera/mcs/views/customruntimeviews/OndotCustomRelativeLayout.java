/*
 * Paints this layout's background with the primary button background color as soon as it is built;
 * both constructors call init only after the superclass has set the view up from its attributes.
 */
package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.beltera.mcs.R;

import androidx.core.content.ContextCompat;

/**
 * Theming Specific.<br/>
 */
public class OndotCustomRelativeLayout extends RelativeLayout
{
    //----------------------------------------------------------------------------------------------. 
    //-   Constructors.
    //----------------------------------------------------------------------------------------------. 
    public OndotCustomRelativeLayout (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Running init after super means this color replaces any background that the layout
        // attributes set.
        init ();
    }//end public OndotCustomRelativeLayout(Context context, AttributeSet attrs);---.
    //---------------------------------------.-------------------------------------------------------. 

    public OndotCustomRelativeLayout (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super (context, attrs, defStyleAttr);
        init ();
    }//end public OndotCustomRelativeLayout (Context context, AttributeSet attrs, int defStyleAttr).---.
    //----------------------------------------------------------------------------------------------.

    //----------------------------------------------------------------------------------------------. 
    //-   Initialization.
    //----------------------------------------------------------------------------------------------. 

    /**
     * initialize and set the background color to the primary button background color.
     */
    private void init()
    {
        // The color is resolved once from the context here, so the background holds a fixed color
        // value that later theme or configuration changes do not re-resolve.
        setBackgroundColor (ContextCompat.getColor(getContext(), R.color.color_primary_button_background));
    }
}
