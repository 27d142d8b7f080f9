/*
 * Builds a DynamicEditTextLayout around the edit text passed to the constructor and attaches the
 * parameter model as its tag. When the model has a display label, the label becomes the layout's
 * hint and the inner field's hint is cleared. The layout then gets full-width, content-height
 * LinearLayout params with margins taken from dimension resources.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.DynamicEditTextLayout;

public class DynamicEditTextLayoutFactory extends ViewCreator<DynamicEditTextLayout, StateParameterModel> {

	private Context context;
	/**
	 * This single field is wrapped by every layout this factory creates, and its hint is cleared
	 * whenever a label exists.
	 */
	private CustomTextInputEditText input;

	public DynamicEditTextLayoutFactory(Context context, CustomTextInputEditText input) {
		this.context = context;
		this.input = input;
	}

	public DynamicEditTextLayout create(StateParameterModel stateParameterModel) {

		DynamicEditTextLayout editText = new DynamicEditTextLayout(context, input);
		editText.setHintTextAppearance(R.style.style_text_input);
		editText.setTag(stateParameterModel);


		// TextUtils.isEmpty treats null as empty, so without a label neither hint changes and the
		// input keeps any hint it already had.
		if (!TextUtils.isEmpty(stateParameterModel.getDisplayLabel())) {
			editText.setHint(stateParameterModel.getDisplayLabel());
			input.setHint("");
		}

		// Set layout parameters
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// getDimension returns pixels as a float and the cast truncates; for example, 14dp at
		// density 1.5 gives 21.0, which becomes 21. The arguments run left, top, right, bottom.
		layoutParams.setMargins(
				(int) context.getResources().getDimension(R.dimen.dim_14dp),
				(int) context.getResources().getDimension(R.dimen.dim_8dp),
				(int) context.getResources().getDimension(R.dimen.dim_16dp),
				(int) context.getResources().getDimension(R.dimen.dim_10dp)
			);

		editText.setLayoutParams(layoutParams);

		return editText;
	}

}
