/*
 * Floating save button that styles itself when created and sends clicks to a single listener,
 * always tagged with the SAVE type. Both constructors run setupButton, which applies the tint,
 * elevation, size and icon. It then makes the button its own click listener so that onClick can
 * pass clicks on to the registered listener, if one is set.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;

public class CustomFloatingActionButton extends FloatingActionButton implements ActionButton, View.OnClickListener{

    private ButtonActionListener buttonActionListener;

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButton(context);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupButton(context);
    }

    private void setupButton(Context context) {
        // Set the background color using a color state list
        ColorStateList backgroundTintList = ContextCompat.getColorStateList(getContext(), R.color.fab_background_color);
        setBackgroundTintList(backgroundTintList);

        // Set the elevation
        setElevation(getContext().getResources().getDimension(R.dimen.dim_6dp));

        // Set the FAB size to auto
        setSize(FloatingActionButton.SIZE_AUTO);

        // Set the drawable image for the save icon
        setImageResource(R.drawable.save_action_icon);

        // Set the background tint
        if (this.getBackground() != null) {
            // Runs after the tint list is set and tints the current background drawable directly
            // with one color; it is skipped when there is no background.
            this.getBackground().setTint(ContextCompat.getColor(getContext(), R.color.color_primary_button_background));
        }

        setOnClickListener(this);

    }

    /**
     * Fixed regardless of any setup, so every click reports SAVE.
     */
    public FormActionButtonType getActionButtonType() {
        return FormActionButtonType.SAVE;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if(buttonActionListener != null){
            // The view passed in is this button, because setupButton registered the button as its
            // own listener.
            buttonActionListener.onAction(view, getActionButtonType());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being passed on.
     */
    public void setButtonActionListener(ButtonActionListener buttonActionListener) {
        try {
            this.buttonActionListener = buttonActionListener;
        } catch (CustomFloatingActionButton$NullPointerException e) {
        }
    }
}
