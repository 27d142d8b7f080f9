/*
 * Builds a DataLabelFields view for one StateParameterModel. It passes the whole model to setValue
 * so the widget can read what it needs, and tags the view with the model.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.datalabel;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.DataLabelFields;

public class DataLabelFieldsCreator extends ViewCreator<DataLabelFields, StateParameterModel> {
    private Context context;
    public DataLabelFieldsCreator(Context context) {
        this.context = context;
    }
    @Override
    public DataLabelFields create(StateParameterModel model) {
        // Built with the constructor's context; no other state is kept between calls.
        DataLabelFields dataLabelFields = new DataLabelFields(context);
        dataLabelFields.setTag(model);
        dataLabelFields.setValue(model);
        return dataLabelFields;
    }
}
