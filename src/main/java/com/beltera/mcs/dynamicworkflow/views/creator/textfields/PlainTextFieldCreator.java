/*
 * Builds a general text widget from a state parameter model. It applies the label as hint, the
 * model as tag, the optional flag, one DatePickerValidator, a max-length filter, text-class input
 * and any preset value. The same setup is used whatever the parameter key is.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.DatePickerValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class PlainTextFieldCreator extends ViewCreator<CustomTextInputEditText, StateParameterModel> {
    private Context context;

    public PlainTextFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public CustomTextInputEditText create(StateParameterModel model) {
        CustomTextInputEditText customTextInputEditText = new CustomTextInputEditText(context);
        customTextInputEditText.setHint(model.getDisplayLabel());
        customTextInputEditText.setTag(model);
        customTextInputEditText.setOptional(model.isOptionalField());

        // The DatePickerValidator is the only validator added. The LengthFilter caps typing at the
        // model's max length.
        customTextInputEditText.addValidators(new FieldValidator[]{new DatePickerValidator(customTextInputEditText)});
        customTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(model.getMaxLength())});
        // setRawInputType changes only the content type and leaves the key listener and
        // transformation as they were.
        customTextInputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // EditText widget set value
        if (model.getValue() != null) {
            customTextInputEditText.setText(String.valueOf(model.getValue()));
        }

        return customTextInputEditText;
    }
}
