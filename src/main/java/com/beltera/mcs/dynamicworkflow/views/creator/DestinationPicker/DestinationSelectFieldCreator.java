/*
 * Builds a DestinationSelectField for one StateParameterModel. It copies the model's value and
 * optional flag onto the widget and keeps the whole model as the view's tag, so later code can map
 * the view back to its parameter.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.DestinationPicker;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.destinationselector.DestinationSelectField;

public class DestinationSelectFieldCreator extends ViewCreator<DestinationSelectField, StateParameterModel> {
    private Context context;

    public DestinationSelectFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public DestinationSelectField create(StateParameterModel model) {

        // The widget is built with the context given to the constructor, so it lives as long as
        // that context does.
        DestinationSelectField destinationField = new DestinationSelectField(context);
        destinationField.setTag(model);
        destinationField.setValue(model.getValue());
        destinationField.setOptional(model.isOptionalField());
        destinationField.setFocusable(true);
        return destinationField;
    }
}
