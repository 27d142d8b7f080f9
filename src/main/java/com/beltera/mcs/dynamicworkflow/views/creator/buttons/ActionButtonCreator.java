/*
 * Turns a StateParameterModel into a styled action button when its state parameter key names one
 * of six button kinds, and returns null otherwise. create resolves the key to a StateParameterName
 * and picks a style, button type and background drawable for it. It then hands these to
 * createButton, which builds a CustomActionButton, sets its label and colours, and uses
 * textColorResource to pick the text colour from the same style id.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.buttons;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.ActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButtonType;

public class ActionButtonCreator  extends ViewCreator<ActionButton, StateParameterModel> {
    /**
     * Context used for every widget and resource lookup; it is set only by the constructor.
     */
    private Context context;

    @Override
    public ActionButton create(StateParameterModel model ) {


        try
        {
            StateParameterName stateParamName = StateParameterName.get(model.getStateParamKey());

            // A key with no matching StateParameterName yields null, so callers must cope with
            // getting no button.
            if (stateParamName == null) {
                return null;
            }

            // Five of the six cases build identical primary buttons; only CANCEL gets the
            // secondary style, type and selector.
            switch (stateParamName) {
                case SUBMIT:
                    return createButton(model, R.style.primary_button,FormActionButtonType.PRIMARY, R.drawable.primary_button_selector);

                case PAYMENT_SUBMIT_BUTTON:
                    return createButton(model, R.style.primary_button,FormActionButtonType.PRIMARY, R.drawable.primary_button_selector);

                case PAYMENT_REVIEW_BUTTON:
                    return createButton(model, R.style.primary_button,FormActionButtonType.PRIMARY, R.drawable.primary_button_selector);

                case CANCEL:
                    return createButton(model, R.style.secondary_button,FormActionButtonType.SECONDARY, R.drawable.secondary_button_selector);

                case  ADD_BANK_ACCOUNT_BUTTON:
                    return createButton(model, R.style.primary_button,FormActionButtonType.PRIMARY, R.drawable.primary_button_selector);

                case UPDATE_BANK_ACCOUNT_BUTTON:
                    return createButton(model, R.style.primary_button,FormActionButtonType.PRIMARY, R.drawable.primary_button_selector);

                default:
                    return null;
            }
        }
        catch (FormActionButtonCreator.ParseException e)
        {
            // A FormActionButtonCreator.ParseException thrown inside the try is also reported to
            // the caller as null.
            return null;
        }

    }



    /**
     * buttonTheme is a style resource id. It goes to the CustomActionButton constructor and is
     * also compared against R.style.secondary_button to choose the background and the text colour.
     */
    private CustomActionButton createButton(StateParameterModel model, int buttonTheme,FormActionButtonType actionButtonType, int resourceId) {
        CustomActionButton actionButton = null;

        actionButton = new CustomActionButton(context, buttonTheme);
        actionButton.setTag(model);
        actionButton.setText(model.getDisplayLabel());
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        actionButton.setAllCaps(false); // prevent button from transforming text to upper case
        actionButton.setActionButtonType(actionButtonType);

        // The branch below sets the final background: secondary buttons get the secondary selector
        // drawable, and every other style gets a solid primary background colour.
        actionButton.setBackgroundResource(resourceId);
        if(buttonTheme == R.style.secondary_button)
        {
            actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.secondary_button_selector));
        }
        else
        {
            actionButton.setBackgroundColor(ContextCompat.getColor(actionButton.getContext(), R.color.color_primary_button_background));
        }

        actionButton.setTextColor(ContextCompat.getColor(context, textColorResource(buttonTheme)));
        return actionButton;
    }

    /**
     * Secondary buttons reuse the primary background colour as their text colour, so they read as
     * outlined; every other style gets the primary text colour.
     */
    private int textColorResource(int buttonTheme) {
        int textResourceId;
        if (buttonTheme == R.style.secondary_button) {
            textResourceId = R.color.color_primary_button_background;
        } else {
            textResourceId = R.color.color_primary_button_text;
        }
        return textResourceId;
    }

    public ActionButtonCreator(Context context) {
        this.context = context;
    }


}
