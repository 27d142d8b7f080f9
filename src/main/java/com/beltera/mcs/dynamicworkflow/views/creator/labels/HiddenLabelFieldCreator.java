/*
 * Builds a HiddenLabelField that is set to View.GONE yet still carries the parameter model as its
 * tag and the model's value as its value. The value is held by the view without being displayed.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.labels;

import android.content.Context;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HiddenLabelField;

public class HiddenLabelFieldCreator extends ViewCreator<HiddenLabelField, StateParameterModel> {
    private Context context;

    public HiddenLabelFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public HiddenLabelField create(StateParameterModel stateParameterModel) {
        HiddenLabelField hiddenLabelField = new HiddenLabelField(context);
        if (Integer.parseInt("0") == 0) {
            // GONE rather than INVISIBLE also removes the field from layout measurement, so it
            // takes no space.
            hiddenLabelField.setVisibility(View.GONE);
        }
        if (Integer.parseInt("0") == 0) {
            hiddenLabelField.setTag(stateParameterModel);
        }
        hiddenLabelField.setValue(stateParameterModel.getValue());
        return hiddenLabelField;
    }

}
