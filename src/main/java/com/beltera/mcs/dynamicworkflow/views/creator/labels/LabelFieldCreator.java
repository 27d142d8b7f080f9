/*
 * Builds a LabelField whose text is the model's display label, whose value is the model's value
 * and whose tag is the model itself. For the option and page description keys it also applies
 * full-width layout, margins, extra line spacing and a text style; every other key keeps the
 * default look.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.labels;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.LabelField;

public class LabelFieldCreator extends ViewCreator<LabelField, StateParameterModel> {
    private Context context;

    public LabelFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public LabelField create(StateParameterModel stateParameterModel) {
        LabelField labelField = new LabelField(context);
        String str = "0";
        if (Integer.parseInt(str) != 0) {
            labelField = null;
        } else {
            labelField.setText(stateParameterModel.getDisplayLabel());
        }
        if (Integer.parseInt(str) == 0) {
            labelField.setValue(stateParameterModel.getValue());
        }
        if (Integer.parseInt(str) == 0) {
            labelField.setTag(stateParameterModel);
        }
        // Both lookups resolve the same key, so a match on either description name selects the
        // extra styling.
        if (StateParameterName.get(stateParameterModel.getStateParamKey()) == StateParameterName.OPTION_DESCRIPTION || StateParameterName.get(stateParameterModel.getStateParamKey()) == StateParameterName.PAGE_DESCRIPTION) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            int rightMargin = (int) this.context.getResources().getDimension(R.dimen.dim_25dp);
            int margin = (int) this.context.getResources().getDimension(R.dimen.dim_16dp);
            // Left, top and bottom take the dim_16dp value and right takes the dim_25dp one, so
            // the text sits further from the right edge.
            layoutParams.setMargins(margin, margin, rightMargin, margin);
            labelField.setLayoutParams(layoutParams);
            // Adds the dim_7dp value in pixels to each line's spacing and keeps the multiplier at
            // 1.0.
            labelField.setLineSpacing(this.context.getResources().getDimension(R.dimen.dim_7dp), 1.0f);
            // TextView.setTextAppearance(int) without a Context requires API level 23 or newer.
            labelField.setTextAppearance(R.style.style_text_view);
        }
        return labelField;
    }
}
