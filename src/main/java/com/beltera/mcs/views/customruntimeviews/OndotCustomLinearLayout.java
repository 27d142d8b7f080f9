package com.beltera.mcs.views.customruntimeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.beltera.mcs.R;

import androidx.core.content.ContextCompat;

/**
 * All this is used for is to set the secondary anchor header background color of a view object.
 */
public class OndotCustomLinearLayout extends LinearLayout
{
    //----------------------------------------------------------------------------------------------. 
    //-   Constructors.
    //----------------------------------------------------------------------------------------------.
    public OndotCustomLinearLayout (Context context)
    {
        super(context);
        init ();

    }//end public OndotCustomLinearLayout (Context context).------------------------------.
    //---------------------------------------.-------------------------------------------------------. 


    public OndotCustomLinearLayout (Context context, AttributeSet attrs)
    {
        super (context, attrs);
        init ();
    }//end public OndotCustomLinearLayout(Context context, AttributeSet attrs);------------------.
    //---------------------------------------.-------------------------------------------------------. 


    public OndotCustomLinearLayout (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super (context, attrs, defStyleAttr);
        init ();
    }//end public OndotCustomLinearLayout (Context context, AttributeSet attrs, int defStyleAttr).------------------.
    //---------------------------------------.-------------------------------------------------------.--------------. 


    public OndotCustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init ();

    }//end public OndotCustomLinearLayout (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes).------------------.
    //----------------------------------------------------------------------------------------------.


    //----------------------------------------------------------------------------------------------. 
    //-   Initialization.
    //----------------------------------------------------------------------------------------------. 

    /**
     * initialize and set the background color to the secondary anchor header background color.
     */
    private void init()
    {
        setBackgroundColor (ContextCompat.getColor(getContext(), R.color.color_secondary_anchor_header_background));
    }
}
