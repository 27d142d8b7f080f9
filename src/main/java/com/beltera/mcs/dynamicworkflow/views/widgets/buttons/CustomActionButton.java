/*
 * Button that sends clicks to a single registered listener together with an action type that can
 * be set. Clicks reach onClick only when a constructor made the button its own click listener.
 * onClick then passes the button itself and the stored type to the listener, if one is set.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class CustomActionButton extends AppCompatButton implements ActionButton, View.OnClickListener{


    private ButtonActionListener buttonActionListener;
    private FormActionButtonType actionButtonType;

    public CustomActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }
    /**
     * This constructor and the two-argument attribute-based constructor register the button as its
     * own click listener. The three-argument constructor does not.
     */
    public CustomActionButton(Context context, int styleRes) {
        // The style resource reaches the button through a themed context, since this constructor
        // has no attribute set to carry it.
        super(new ContextThemeWrapper(context, styleRes));
        initClickListener();
    }


    public CustomActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any click listener set earlier; a later outside call to setOnClickListener would
     * stop clicks from reaching the action listener.
     */
    private void initClickListener() {
        try{
            setOnClickListener(this);
        }
        catch (CustomActionButton$ParseException e){}
    }


    public FormActionButtonType getActionButtonType() {
        return actionButtonType;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if(buttonActionListener != null){
            // The type stays null until setActionButtonType is called, so listeners can receive
            // null.
            buttonActionListener.onAction(this, actionButtonType);
        }
    }

    public void setActionButtonType(FormActionButtonType actionButtonType) {
        try {
            this.actionButtonType = actionButtonType;
        } catch (CustomActionButton$ParseException e) {
        }
    }
    public void setButtonActionListener(ButtonActionListener listener) {
        try {
            this.buttonActionListener = listener;
        } catch (CustomActionButton$ParseException e) {
        }
    }
}
