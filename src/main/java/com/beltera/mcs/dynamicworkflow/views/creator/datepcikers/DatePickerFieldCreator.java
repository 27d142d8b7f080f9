/*
 * Builds a date input field for a StateParameterModel, with margins, hint, a validator and date
 * limits chosen by the parameter's key. DOB fields are capped at today. Plan start and end dates
 * are flagged as travel-plan fields with a minimum of now. Other fields may take an initial date
 * and a minimum date from the first entry of the model's valid possible values. The model is kept
 * as the view's tag.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.datepcikers;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.DatePickerValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.FieldValidator;
import com.beltera.mcs.dynamicworkflow.views.widgets.datepicker.DatePickerInputField;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DatePickerFieldCreator extends ViewCreator<DatePickerInputField, StateParameterModel> {

    private Context context;

    public DatePickerFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public DatePickerInputField create(StateParameterModel model) {
        DatePickerInputField datePickerInputField = new DatePickerInputField(this.context);
        String stateParamKey = model.getStateParamKey();
        StateParameterName stateParamName = StateParameterName.get(stateParamKey);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // getDimension returns the 16dp resource in pixels as a float, which is truncated to int
        // for the top and bottom margins.
        float margin = this.context.getResources().getDimension(R.dimen.dim_16dp);
        params.setMargins(0, (int) margin, 0, (int) margin);
        datePickerInputField.setLayoutParams(params);
        datePickerInputField.setHint(model.getDisplayLabel());
        // The DOB test reads getParamType while the plan-date tests read getStateParamKey. The
        // calendar icon, inset 10 px at the bottom, is added only when none of the three match.
        if (StateParameterName.get(model.getParamType()) != StateParameterName.DOB &&
                StateParameterName.get(model.getStateParamKey()) != StateParameterName.PLAN_START_DATE &&
                StateParameterName.get(model.getStateParamKey()) != StateParameterName.PLAN_END_DATE) {
            datePickerInputField.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    new InsetDrawable(ContextCompat.getDrawable(this.context, R.drawable.calendar_right_drwable), 0, 0, 0, 10), null);
        }
        datePickerInputField.setTag(model);
        datePickerInputField.setValidators(new FieldValidator[]{new DatePickerValidator(datePickerInputField)});
        // For plan dates the minimum is the moment of creation, so past days cannot be picked.
        if (stateParamName == StateParameterName.PLAN_START_DATE || stateParamName == StateParameterName.PLAN_END_DATE) {
            datePickerInputField.setTravelPlanDateField(true);
            datePickerInputField.setMinDate(new Date());
        }
        // The model's raw value is applied first; a display label from the possible values below
        // may replace it.
        if (model.getValue() != null) {
            datePickerInputField.setValue(model.getValue());
        }
        // A DOB field skips the possible-values step, so only the today cap applies.
        if (stateParamName == StateParameterName.DOB) {
            datePickerInputField.setMaxDate(new Date());
        } else {
            Object possibleValues = model.getValidPossibleValues();
            if (possibleValues != null) {
                try {
                    // If the object is not a List, or its first element is not a ValueItem, the
                    // ClassCastException is swallowed by the catch below and the field keeps what
                    // was set above.
                    List<ValueItem> valueItems = (List<ValueItem>) model.getValidPossibleValues();
                    if (valueItems != null && !valueItems.isEmpty()) {
                        // Only the first item is read; its min value and display label are both
                        // parsed with the same format.
                        String minValue = valueItems.get(0).getMinValue();
                        String value = valueItems.get(0).getDisplayLabel();
                        // The field's display format and the parse format come from two separately
                        // decoded strings.
                        datePickerInputField.setDateFormat(StringDecoder.decode("", 80));
                        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode("", 3249));
                        if (!TextUtils.isEmpty(value)) {
                            // The label is shown before parsing. If parsing fails, the text stays,
                            // no date is set, and the minimum-date step is skipped.
                            datePickerInputField.setValue(value);
                            Date date = format.parse(value);
                            datePickerInputField.setDate(date);
                        }
                        if (!TextUtils.isEmpty(minValue)) {
                            // The minimum comes only from the possible values, replacing no
                            // earlier limit, since plan-date keys are also handled here.
                            Date minDate = format.parse(minValue);
                            datePickerInputField.setMinDate(minDate);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return datePickerInputField;
    }
}
