/*
 * Builds one card number field from a StateParameterModel, with the same steps as the card entry
 * creator. The Context from the constructor is used to create the view and to read the margin
 * dimensions. createView sets the display label as the hint, tags the view with its model, then
 * applies the maximum length to the filter and formatter, the min/max length bounds and the
 * optional flag. It finishes with full-width, content-height LinearLayout parameters.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardNumberView;

public class CardNumberViewCreator extends ViewCreator<CardNumberView, StateParameterModel> {

    private Context context;

    public CardNumberViewCreator(Context context) {
        this.context = context;
    }

    @Override
    public CardNumberView createView(StateParameterModel stateParameterModel) {
        //Instantiate textField
        CardNumberView textField = new CardNumberView(this.context);

        //Set the hint text
        textField.setHintText(stateParameterModel.getDisplayLabel());

        // The model is stored as the view's tag so the parameter stays linked to this field.
        textField.setTag(stateParameterModel);

        //Set input filter and formatter for textField
        textField.setFilterAndFormatter(stateParameterModel.getMaxLength());
        //Set minimum and maximum length
        textField.setMinMaxLength(stateParameterModel.getMinLength(), stateParameterModel.getMaxLength());
        //Set optional for textField
        textField.setOptional(stateParameterModel.isOptionalField());

        //Set layout params
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both margins are float pixel values from resources, cut to int by the cast; vertical
        // margins stay zero.
        layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.dim_14dp),
                0,
                (int) context.getResources().getDimension(R.dimen.dim_16dp),
                0);
        //Apply layout params
        textField.setLayoutParams(layoutParams);

        return textField;
    }
}
