package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

/**
 * Told the values that the user enters in the fields of a dynamic form.
 */
public interface FormFieldListener {
    void onTextValueChanged(String value, DynamicFormResponse.InputField field);
    void onOptionSelected(String value, DynamicFormResponse.InputField field);
}
