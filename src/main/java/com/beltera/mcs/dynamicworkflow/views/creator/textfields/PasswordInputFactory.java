/*
 * Builds a masked password field from a parameter model. It sets the label as hint, the model as
 * tag, the optional flag, a length validator and a hard typing cap at the model's maximum length.
 * It also sets the password input type and transformation and a Next keyboard action, and prefills
 * the field when the model carries a value.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class PasswordInputFactory extends ViewCreator<CustomTextInputEditText, StateParameterModel> {

	private Context context;

	public PasswordInputFactory(Context context) {
		this.context = context;
	}

	public CustomTextInputEditText create(StateParameterModel stateParameterModel) {

		CustomTextInputEditText editText = new CustomTextInputEditText(context);

		editText.setHint(stateParameterModel.getDisplayLabel());
		editText.setTag(stateParameterModel);

		editText.setOptional(stateParameterModel.isOptionalField());

		// The validator checks the min and max bounds when validation runs, while the filter below
		// stops input from ever exceeding the max.
		editText.setValidators(new FieldValidator[] {
				new LengthValidator(editText, stateParameterModel.getMinLength(), stateParameterModel.getMaxLength())
		});

		InputFilter[] fArray = new InputFilter[1];

		// LengthFilter keeps only what fits; for example, with max 8, pasting 10 characters into
		// an empty field keeps the first 8.
		fArray[0] = new InputFilter.LengthFilter(stateParameterModel.getMaxLength());

		editText.setFilters(fArray);
		// The password variation only takes effect combined with the text class, which tells the
		// keyboard not to suggest or learn the input.
		editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// The transformation masks the displayed characters on screen whatever the keyboard does.
		editText.setTransformationMethod(new PasswordTransformationMethod());

		editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		// A null value leaves the field empty; any other value is shown in its String.valueOf
		// form, so Integer 1234 becomes "1234".
		if (stateParameterModel.getValue() != null) {
			editText.setText(String.valueOf(stateParameterModel.getValue()));
		}


		return editText;
	}

}
