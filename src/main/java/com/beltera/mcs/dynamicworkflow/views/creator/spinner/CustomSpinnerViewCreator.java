/*
 * Builds a CustomSpinnerView for a state parameter. The model is set as the tag and passed as the
 * value, which fills the spinner; then the optional flag is copied, and the view gets full width,
 * wrapped height and a bottom margin from the dim_10dp resource.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.spinner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

public class CustomSpinnerViewCreator extends ViewCreator<CustomSpinnerView, StateParameterModel> {
    private Context context;

    public CustomSpinnerViewCreator(Context context) {
        this.context = context;
    }

    @Override
    public CustomSpinnerView create(StateParameterModel stateParameterModel) {
        CustomSpinnerView customSpinnerView = new CustomSpinnerView(context);
        String str = "0";
        if (Integer.parseInt(str) != 0) {
            customSpinnerView = null;
        } else {
            customSpinnerView.setTag(stateParameterModel);
        }
        // The model itself is passed, not its getValue result, because CustomSpinnerView.setValue
        // casts its argument to StateParameterModel.
        customSpinnerView.setValue(stateParameterModel);
        customSpinnerView.setOptional(stateParameterModel.isOptionalField());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        float f = this.context.getResources().getDimension(R.dimen.dim_10dp);
        layoutParams.setMargins(0, 0, 0, (int) f);
        customSpinnerView.setLayoutParams(layoutParams);
        return customSpinnerView;
    }
}
