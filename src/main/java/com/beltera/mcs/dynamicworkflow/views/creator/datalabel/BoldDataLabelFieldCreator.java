/*
 * Builds a BoldDataLabelField for one StateParameterModel. The whole model, not just its value,
 * goes to setValue, and the model is also kept as the view's tag.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.datalabel;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.BoldDataLabelField;

public class BoldDataLabelFieldCreator  extends ViewCreator<BoldDataLabelField, StateParameterModel> {
    private Context context;
    public BoldDataLabelFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public BoldDataLabelField create(StateParameterModel model) {
        // The label is built with the context given to the constructor.
        BoldDataLabelField boldDataLabelField = new BoldDataLabelField(context);
        boldDataLabelField.setTag(model);
        boldDataLabelField.setValue(model);

        return boldDataLabelField;
    }

}
