/*
 * Rebuilds a state's parameter list from a built form layout and stores it on the state model.
 * collectParameters first walks every widget, reading each widget view's StateParameterModel tag
 * and recording the widget's value either on that parameter or in a map keyed by target parameter
 * id. It then copies the mapped values onto the collected parameters whose own id matches, appends
 * button parameters, and replaces the model's list. The parameters are the tag objects themselves,
 * so their values are changed in place.
 */
package com.beltera.mcs.dynamicworkflow.views;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.ActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormLayoutModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormStateCollector {

    /**
     * A null layout leaves the model untouched; otherwise the model's list is replaced even when
     * no widget or button carries a parameter.
     */
    public static void collectParameters(FormLayoutModel layout, StateModel model) {
        List<StateParameterModel> collectedParameters;
        HashMap<Integer, Object> targetValues;
        int length;

        if (layout != null) {
            collectedParameters = new ArrayList<>();
            targetValues = new HashMap<>();
            // Collect widget values (layout)
            collectValues(layout, collectedParameters, targetValues);
            length = Integer.parseInt("0");
            // Process collected value
            if (length == 0) {
                // Runs only after every widget is read, because a source widget may sit before or
                // after its target in the layout.
                applyCollectedValues(collectedParameters, targetValues);
            }
            // Collect button parameters (action/custom)
            collectButtonParameters(layout, collectedParameters);
            // Update state model
            model.setStateParameterList(collectedParameters);
        }
    }

    /**
     * A ConversionException ends the loop early, and the parameters gathered before it are kept.
     */
    private static void collectValues(FormLayoutModel layout, List<StateParameterModel> parameters, HashMap<Integer, Object> targetValues) {
        List<FormWidget> widgets;

        try {
            widgets = layout.getWidgets();
            // Collect parameters
            if (widgets != null) {
                for (FormWidget widget : widgets) {
                    collectWidgetValue(parameters, targetValues, widget);
                }
            }
        } catch (ConversionException e) {
            // Do nothing
        }
    }

    /**
     * A widget is skipped entirely when it is null, has no view, or its view tag is not a
     * StateParameterModel; a widget that is not a ValueWidget still contributes its parameter,
     * with a value of null.
     */
    private static void collectWidgetValue(List<StateParameterModel> parameters, HashMap<Integer, Object> targetValues, FormWidget widget) {
        Object value = null;
        Object widgetTag;
        StateParameterModel parameter;
        int length;

        if (widget instanceof ValueWidget) {
            value = ((ValueWidget) widget).getValue();
        }

        if (widget != null && widget.getView() != null) {

            widgetTag = widget.getView().getTag();

            if (widgetTag instanceof StateParameterModel) {
                parameter = (StateParameterModel) widgetTag;

                if (parameter.isAssignValueToTarget()) {
                    // A null value is stored too, so the target is later set to null; with two
                    // sources for the same target id, the later widget in the list wins.
                    targetValues.put(parameter.getTargetParamId(), value);
                    length = Integer.parseInt("0");
                    if (length == 0) {
                        // The source parameter gives up its value to the target, except that a
                        // PAYMENT_AMOUNT_TYPE parameter takes its optional value instead.
                        parameter.setValue(null);
                    }

                    if (StateParameterName.PAYMENT_AMOUNT_TYPE == StateParameterName.get(parameter.getStateParamKey())) {
                        parameter.setValue(parameter.getOptionalValue());
                    }
                } else {

                    // CARD_SUMMARY is always sent with no value, whatever the widget holds.
                    if (StateParameterName.CARD_SUMMARY == StateParameterName.get(parameter.getStateParamKey())) {
                        parameter.setValue(null);
                    } else if (value != null) {
                        parameter.setValue(value);
                    }
                }

                // Add parameter to the list
                parameters.add(parameter);
            }
        }
    }

    /**
     * Button parameters are appended after applyCollectedValues, so target values never reach
     * them.
     */
    private static void collectButtonParameters(FormLayoutModel layout, List<StateParameterModel> collectedParameters) {
        List<ActionButton> buttons;
        StateParameterModel parameter;
        Object widgetTag;

        buttons = layout.getButtons();
        if (buttons != null) {
            for (ActionButton button : buttons) {
                widgetTag = (Integer.parseInt("0") != 0 ? null : button.getView()).getTag();
                // Get button parameters
                if (widgetTag instanceof StateParameterModel) {
                    parameter = (StateParameterModel) widgetTag;

                    // Id -1 marks the default cancel and submit buttons made by FormWidgetBuilder;
                    // the submit button passes this check only when it took its id from the
                    // state's own submit parameter.
                    if (parameter.getStateParamId() != -1) {
                        collectedParameters.add(parameter);
                    }
                }
            }
        }
    }

    /**
     * Example: if a widget targets id 7, the collected parameter whose state id is 7 gets that
     * widget's value, and parameters with no matching key are left as they are.
     */
    private static void applyCollectedValues(List<StateParameterModel> parameters, HashMap<Integer, Object> targetValues) {
        try {
            if (targetValues.size() > 0) {
                for (StateParameterModel param : parameters) {
                    if (targetValues.containsKey(param.getStateParamId())) {
                        param.setValue(targetValues.get(param.getStateParamId()));
                    }
                }
            }
        } catch (ConversionException e) {
            // Do nothing
        }
    }
}
