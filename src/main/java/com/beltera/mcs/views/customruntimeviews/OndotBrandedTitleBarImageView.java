package com.beltera.mcs.views.customruntimeviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;

import androidx.core.content.ContextCompat;

/**
 * This class is for when I have a TITLE BAR IMAGE to brand.<br/>
 */
@SuppressLint("AppCompatCustomView")
public class OndotBrandedTitleBarImageView extends ImageView
{

    //----------------------------------------------------------------------------------------------. 
    //-   Instance Variables.
    //----------------------------------------------------------------------------------------------. 
    private int titleBarColorRes = R.color.color_title_bar_image;
    //----------------------------------------------------------------------------------------------. 


    //----------------------------------------------------------------------------------------------. 
    //-   Constructors.
    //----------------------------------------------------------------------------------------------. 
    public OndotBrandedTitleBarImageView (Context context)
    {
        super(context);
        applyTint();

    }//end public OndotBrandedTitleBarImageView (Context context).-------------------------------------.



    /**
     * Used to check the custom attribute for title_bar_background tint only.
     * If this is not specified we tint with the title bar image color.
     * @param context the context of this View.
     * @param attrs The attribute set.
     */
    private void readStyledColor (Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OndotBrandedTitleBarImageView);
        String colorType = typedArray.getString (R.styleable.OndotBrandedTitleBarImageView_defaultBrandingIVColors);

        if (colorType != null)
        {
            if (colorType.contains(StringLookup.decode (-35,"")))
            {
                this.titleBarColorRes = R.color.color_title_background;
            }
        }
    }



    public OndotBrandedTitleBarImageView (Context context, AttributeSet attrs)
    {
        super (context, attrs);
        readStyledColor (context, attrs);
        applyTint();

    }//end public OndotBrandedTitleBarImageView (Context context, AttributeSet attrs);



    public OndotBrandedTitleBarImageView (Context context, AttributeSet attrs, int defStyleAttr)
    {
        super (context, attrs, defStyleAttr);
        readStyledColor (context, attrs);
        applyTint();
    }//end OndotBrandedTitleBarImageView (Context context, AttributeSet attrs, int defStyleAttr).
    //----------------------------------------------------------------------------------------------. 




    /**
     * Apply the TITLE BAR (ToolBar) color coding to this image as a color filter.
     */
    private void applyTint ()
    {
        setColorFilter(ContextCompat.getColor(getContext(), this.titleBarColorRes), android.graphics.PorterDuff.Mode.SRC_IN);
    }
}
