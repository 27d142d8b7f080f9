/*
 * Accessibility delegate for a form text box. Each time accessibility info is built for the box,
 * it sets the box's hint to the field's name, replacing the placeholder hint set when the row was
 * built. The parent argument is not kept.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.dynamicform;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

/**
 * This is only used for accessibility
 */
class FieldHintDelegate extends View.AccessibilityDelegate {
    final DynamicFormResponse.InputField field;
    public FieldHintDelegate(DynamicFormFragment parent, DynamicFormResponse.InputField field) { this.field = field; }
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // host is cast to EditText, so this delegate only suits text boxes.
        try{super.onInitializeAccessibilityNodeInfo(host, info); ((EditText) host).setHint(field.getFieldName());}
        catch(DynamicFormFragment$Exception e){}
    }
}
