/*
 * Builds one card entry field from a StateParameterModel, using the Context given at construction
 * both to create the view and to read margin dimensions. createView keeps the model on the view as
 * its tag, shows the display label as the hint, passes the maximum length to the filter and
 * formatter and, with the minimum, to the length bounds, and applies the optional flag. It then
 * makes the field full width and content height, with horizontal margins only.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardEntryView;

public class CardEntryViewCreator extends ViewCreator<CardEntryView, StateParameterModel> {

    private Context context;

    public CardEntryViewCreator(Context context) {
        this.context = context;
    }

    @Override
    public CardEntryView createView(StateParameterModel stateParameterModel) {
        //Instantiate textField
        CardEntryView textField = new CardEntryView(this.context);

        // The view's tag holds the model it was built from, so whoever has the view can get back
        // to that parameter.
        textField.setTag(stateParameterModel);

        //Set the hint text
        textField.setHintText(stateParameterModel.getDisplayLabel());
        //Set input filter and formatter for textField
        textField.setFilterAndFormatter(stateParameterModel.getMaxLength());
        //Set minimum and maximum length
        textField.setMinMaxLength(stateParameterModel.getMinLength(), stateParameterModel.getMaxLength());
        //Set optional for textField
        textField.setOptional(stateParameterModel.isOptionalField());

        //Set layout params
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and the int cast truncates them; top and bottom
        // margins are zero, and the left and right margins come from two different dimension
        // resources.
        layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.dim_14dp),
                0,
                (int) context.getResources().getDimension(R.dimen.dim_16dp),
                0);
        //Apply layout params
        textField.setLayoutParams(layoutParams);

        return textField;
    }
}
