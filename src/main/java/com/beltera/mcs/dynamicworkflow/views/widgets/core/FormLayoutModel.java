/*
 * Holds a form's title, widgets and action buttons, and computes one validity flag over the
 * widgets. validate must run before isValid is read, because until then isValid reports true.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.core;

import android.text.TextUtils;
import android.view.View;

import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.ActionButton;

import java.util.List;

public class FormLayoutModel {

    private String title;
    private List<FormWidget> widgets;
    private List<ActionButton> buttons;
    private boolean valid = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FormWidget> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<FormWidget> widgets) {
        this.widgets = widgets;
    }

    public List<ActionButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionButton> buttons) {
        this.buttons = buttons;
    }

    /** Checks every shown value widget; an empty optional widget passes. The result is read with isValid. */
    public void validate() {
        // Resetting first stops a failure from an earlier run from sticking after the user
        // corrects the input.
        valid = true;
        if (widgets == null) {
            return;
        }
        for (FormWidget widget : widgets) {
            // Only VISIBLE value widgets count; INVISIBLE and GONE ones, and widgets with no view,
            // are skipped.
            if (widget instanceof ValueWidget && widget.getView() != null
                    && widget.getView().getVisibility() == View.VISIBLE) {
                ValueWidget valueWidget = (ValueWidget) widget;
                // Emptiness is judged on the string form, so an empty list reads as "[]" and does
                // not count as empty here. FraudAlertsRecyclerView then passes through its own
                // isOptional check instead.
                boolean emptyOptional = valueWidget.isOptional()
                        && (valueWidget.getValue() == null || TextUtils.isEmpty(String.valueOf(valueWidget.getValue())));
                // The loop does not stop at the first failure, so every visible widget's isValid
                // runs and can show its own error.
                if (!emptyOptional && !valueWidget.isValid()) {
                    valid = false;
                }
            }
        }
    }

    public boolean isValid() {
        return valid;
    }
}
