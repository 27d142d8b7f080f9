/*
 * Builds a numeric field that is capped at five characters and driven by an ExpiryDateFormatter.
 * The field carries the model's label as hint, the model as tag, its optional flag and a min/max
 * length validator.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.formatters.ExpiryDateFormatter;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.LengthValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

public class PlainTextInputFactory extends ViewCreator<CustomTextInputEditText, StateParameterModel> {

	private Context context;

	public PlainTextInputFactory(Context context) {
		this.context = context;
	}

	public CustomTextInputEditText create(StateParameterModel stateParameterModel) {

		CustomTextInputEditText editText = new CustomTextInputEditText(context);

		editText.setHint(stateParameterModel.getDisplayLabel());
		editText.setTag(stateParameterModel);
		editText.setOptional(stateParameterModel.isOptionalField());

		editText.setValidators(new FieldValidator[]{
				new LengthValidator(editText, stateParameterModel.getMinLength(), stateParameterModel.getMaxLength())
		});
		// The number class brings up a numeric keyboard.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);

		InputFilter[] fArray = new InputFilter[1];

		// The cap is fixed at 5 and ignores the model's max length, although the validator above
		// still checks the model's bounds.
		fArray[0] = new InputFilter.LengthFilter(5);

		// setFilters replaces any filters already on the field.
		editText.setFilters(fArray);

		editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// One formatter instance serves both as the live text watcher and as the widget's
		// formatter, so both see the same object.
		ExpiryDateFormatter edf = new ExpiryDateFormatter(editText);
		editText.addTextChangedListener(edf);

		editText.setFormatter(edf);

		return editText;
	}

}
