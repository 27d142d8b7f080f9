/*
 * Builds an AddressView for one state parameter. The view is created with the stored Context,
 * tagged with the model so the view can later be mapped back to its parameter, and filled with the
 * model's value.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.header;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.AddressView;

public class AddressViewCreator extends ViewCreator<AddressView, StateParameterModel> {
    private Context context;

    public AddressViewCreator(Context context) {
        this.context = context;
    }

    @Override
    public AddressView create(StateParameterModel stateParameterModel) {
        AddressView addressView = new AddressView(context);
        if (Integer.parseInt("0") == 0) {
            addressView.setTag(stateParameterModel);
        }
        addressView.setValue(stateParameterModel.getValue());
        return addressView;
    }

}
