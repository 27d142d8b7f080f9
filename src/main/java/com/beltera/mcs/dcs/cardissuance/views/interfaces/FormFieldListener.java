/*
 * Reports edits to a dynamic form field, with text changes and option choices kept separate, each
 * passed along with its field.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

public interface FormFieldListener {
    void onTextValueChanged(String value, DynamicFormResponse.InputField field);
    void onOptionSelected(String value, DynamicFormResponse.InputField field);
}
