/*
 * Builds an InfoLabelField for one StateParameterModel. It hands the whole model to setValue and
 * stores the model as the view's tag.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.datalabel;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;

public class InfoLabelFieldCreator  extends ViewCreator<InfoLabelField, StateParameterModel> {

    private Context context;
    public InfoLabelFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public InfoLabelField create(StateParameterModel model) {
        // Built with the constructor's context; create keeps no state, so each call returns a new
        // view.
        InfoLabelField infoLabelField = new InfoLabelField(context);
        infoLabelField.setTag(model);
        infoLabelField.setValue(model);
        return infoLabelField;
    }
}
