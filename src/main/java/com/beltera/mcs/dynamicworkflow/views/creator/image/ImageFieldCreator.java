/*
 * Builds an ImageViewField for a state parameter. The whole model is passed as the value and also
 * set as the tag. When the model has a parameter key, the field is also centered with fixed
 * margins.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.image;

import android.content.Context;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.ImageViewField;

public class ImageFieldCreator extends ViewCreator<ImageViewField, StateParameterModel> {
    private Context context;

    public ImageFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public ImageViewField create(StateParameterModel stateParameterModel) {
        ImageViewField imageViewField = new ImageViewField(context);
        int parseInt = Integer.parseInt("0");
        if (parseInt != 0) {
            imageViewField = null;
        } else {
            imageViewField.setValue(stateParameterModel);
        }
        imageViewField.setTag(stateParameterModel);
        // Layout params are applied only when a key is present; without one, the view keeps
        // whatever params its parent later assigns.
        if (stateParameterModel.getStateParamKey() != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // getDimension returns pixels for the current density, truncated here to int. The
            // dim_25dp value becomes the top and bottom margins and the dim_16dp value the left
            // and right ones.
            int dimension = (int) context.getResources().getDimension(R.dimen.dim_25dp);
            int dimension2 = (int) context.getResources().getDimension(R.dimen.dim_16dp);
            // Gravity.CENTER
            layoutParams.gravity = 17;
            layoutParams.setMargins(dimension2, dimension, dimension2, dimension);
            imageViewField.setLayoutParams(layoutParams);
        }
        return imageViewField;
    }
}
