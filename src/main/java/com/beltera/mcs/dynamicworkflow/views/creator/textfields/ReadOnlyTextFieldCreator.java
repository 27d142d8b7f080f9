/*
 * Builds a display-only text widget from a state parameter model. The widget takes no focus, is
 * disabled, and shows the model's value. For option and page description keys, it shows the
 * display label as its text instead of the value.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputType;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class ReadOnlyTextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {
    private Context context;

    public ReadOnlyTextFieldCreator(Context context){
        this.context = context;
    }

    @Override
    public CustomTextInputEditText create(StateParameterModel model) {
        CustomTextInputEditText customTextInputEditText = new CustomTextInputEditText(context);
        customTextInputEditText.setHint(model.getDisplayLabel());
        customTextInputEditText.setTag(model);
        customTextInputEditText.setOptional(model.isOptionalField());
        // Focus is cleared for both touch and non-touch modes and the widget is disabled, so
        // neither tapping nor key navigation can move into it.
        customTextInputEditText.setFocusable(false);
        customTextInputEditText.setFocusableInTouchMode(false);
        customTextInputEditText.setEnabled(false);

        // EditText widget set value
        if (model.getValue() != null) {
            customTextInputEditText.setText(String.valueOf(model.getValue()));
        }
        // TYPE_NULL is set after the text and asks for no soft keyboard.
        customTextInputEditText.setInputType(InputType.TYPE_NULL);
        // For option and page descriptions, the label becomes the text and the hint is blanked so
        // the label does not show twice. This replaces any value set above, and the key is
        // resolved once for each comparison.
        if(StateParameterName.get(model.getStateParamKey()) == StateParameterName.OPTION_DESCRIPTION ||
                StateParameterName.get(model.getStateParamKey()) == StateParameterName.PAGE_DESCRIPTION) {
            customTextInputEditText.setHint("");
            customTextInputEditText.setText(model.getDisplayLabel());
        }

        return customTextInputEditText;
    }
}
