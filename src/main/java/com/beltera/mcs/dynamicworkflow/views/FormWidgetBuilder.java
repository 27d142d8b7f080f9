/*
 * Turns a StateModel into a FormLayoutModel of widgets and buttons using a WidgetFactory bound to
 * the stored Android Context. buildForm sets the title, then buildWidgetsAndButtons creates a
 * widget per state parameter and appends a default cancel and a submit button. Finally the last
 * text input in the widget list gets its keyboard action set. clearValues works on an already
 * built layout and needs no instance.
 */
package com.beltera.mcs.dynamicworkflow.views;

import android.content.Context;
import android.util.Pair;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.creator.WidgetFactory;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.ActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormLayoutModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ImeEditText;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FormWidgetBuilder {

    /**
     * Used both to build each WidgetFactory and to read the cancel and submit label strings.
     */
    Context context;

    /**
     * Builds a fresh factory on each call and returns null when the factory throws
     * WidgetBuildException.
     */
    public FormWidget createWidget(StateParameterModel model) {
        FormWidget formWidget;
        try {
            WidgetFactory widgetFactory = new WidgetFactory(context);
            // Create the widget
            formWidget = widgetFactory.create(model);
        } catch (WidgetBuildException e) {
            formWidget = null;
        }
        return formWidget;
    }

    /**
     * A null state gives a null layout; a state with a null parameter list gives a layout with
     * only the title and no widget or button lists set.
     */
    public FormLayoutModel buildForm(StateModel stateModel) {

        if (stateModel == null) return null;

        FormLayoutModel layoutModel = new FormLayoutModel();
        if (Integer.parseInt("0") == 0) {
            // Set page title
            layoutModel.setTitle(stateModel.getPageTitle());
        } else {
            layoutModel = null;
        }

        // Build the UI elements
        if (stateModel.getStateParameterList() != null) {
            Pair<List<FormWidget>, List<ActionButton>> widgetsAndButtons = buildWidgetsAndButtons(stateModel);
            applyImeAction((Integer.parseInt("0") != 0 ? null : widgetsAndButtons.first));
            layoutModel.setWidgets(widgetsAndButtons.first);
            layoutModel.setButtons(widgetsAndButtons.second);
        }
        return layoutModel;
    }

    /**
     * Returns the widget list as first and the button list as second; button order is every custom
     * action button in parameter order, then cancel, then submit.
     */
    private Pair<List<FormWidget>, List<ActionButton>> buildWidgetsAndButtons(StateModel stateModel) {
        List<StateParameterModel> stateParameters = stateModel.getStateParameterList();
        String labelGuard = "0";
        int length = Integer.parseInt("0");
        String submitGuard = "32";
        StateParameterModel submitBtn = null;
        int listStep;
        String listGuard;
        List<FormWidget> createdWidgets;
        // Since length is 0, the else branch runs: createdWidgets is a new list and listStep is
        // 13, so the next step makes a new button list and sets listGuard to "0", which in turn
        // yields a WidgetFactory.
        if (length != 0) {
            listStep = 6;
            listGuard = "0";
            stateParameters = null;
            createdWidgets = null;
        } else {
            createdWidgets = new ArrayList<>();
            listGuard = "32";
            listStep = 13;
        }
        List<FormWidget> widgets;
        List<ActionButton> buttons = null;
        if (listStep != 0) {
            buttons = new ArrayList<>();
            listGuard = "0";
            widgets = createdWidgets;
        } else {
            widgets = null;
        }
        WidgetFactory widgetFactory;
        if (Integer.parseInt(listGuard) != 0) {
            buttons = null;
            widgetFactory = null;
        } else {
            widgetFactory = new WidgetFactory(this.context);
        }
        // Custom action buttons go to the button list, everything else to the widget list
        for (StateParameterModel parameter : stateParameters) {
            FormWidget create;
            if (Integer.parseInt("0") != 0) {
                create = null;
            } else {
                create = widgetFactory.create(parameter);
            }
            if (create instanceof CustomActionButton) {
                buttons.add((CustomActionButton) create);
                continue;
            }
            // A null from the factory is also added here, which is why readers of the widget list
            // test each entry with instanceof or a null check.
            widgets.add(create);
        }

        // Default cancel button
        StateParameterModel cancelBtn = new StateParameterModel();
        String guard;
        int cancelStep;
        if (Integer.parseInt("0") != 0) {
            guard = "0";
            cancelBtn = null;
            cancelStep = 14;
        } else {
            // Id -1 keeps this button out of the parameters FormStateCollector sends back.
            cancelBtn.setStateParamId(-1);
            cancelStep = 5;
            guard = "32";
        }
        int labelStep = 0;
        if (cancelStep != 0) {
            // Trace: cancelStep 5 sets the type and guard "0", which sets the CANCEL key and
            // cancelStep 7, which sets the label and guard "0", so a new submit model is made with
            // submitStep 8.
            cancelBtn.setParamType(StateParameterType.BUTTON.getType());
            guard = "0";
            cancelStep = 0;
        } else {
            cancelStep += 12;
        }
        if (Integer.parseInt(guard) != 0) {
            cancelStep += 15;
        } else {
            cancelBtn.setStateParamKey(StateParameterName.CANCEL.getName());
            cancelStep += 7;
            guard = "32";
        }
        int submitStep;
        if (cancelStep != 0) {
            cancelBtn.setDisplayLabel(this.context.getString(R.string.app_global_cancel_text));
            guard = "0";
            submitStep = 0;
        } else {
            submitStep = cancelStep + 14;
        }

        // Default submit button
        StateParameterModel newSubmitBtn;
        if (Integer.parseInt(guard) != 0) {
            submitStep += 14;
            newSubmitBtn = null;
        } else {
            newSubmitBtn = new StateParameterModel();
            submitStep += 8;
            guard = "32";
        }
        // Continuing the trace: submitStep 8 gives id -1 and guard "0", which sets the BUTTON type
        // and labelStep 12, so the SUBMIT key and the default label are both applied.
        if (submitStep != 0) {
            newSubmitBtn.setStateParamId(-1);
            guard = "0";
            submitBtn = newSubmitBtn;
        } else {
            labelStep = submitStep + 13;
        }
        if (Integer.parseInt(guard) != 0) {
            labelStep += 7;
            submitGuard = guard;
        } else {
            submitBtn.setParamType(StateParameterType.BUTTON.getType());
            labelStep += 12;
        }
        if (labelStep != 0) {
            submitBtn.setStateParamKey(StateParameterName.SUBMIT.getName());
        } else {
            labelGuard = submitGuard;
        }
        if (Integer.parseInt(labelGuard) == 0) {
            submitBtn.setDisplayLabel(this.context.getString(R.string.app_global_submitButton_text));
        }
        // The state's own submit parameter supplies the id and label of the submit button
        StateParameterModel findSubmitParameter = findSubmitParameter(stateParameters);
        // Without a matching state parameter, the submit button keeps id -1 and the default label.
        if (findSubmitParameter != null) {
            submitBtn.setStateParamId(findSubmitParameter.getStateParamId());
            submitBtn.setDisplayLabel(findSubmitParameter.getDisplayLabel());
        }
        // Cancel and submit are added only when the factory returns an ActionButton for them.
        FormWidget create2 = widgetFactory.create(cancelBtn);
        if (create2 instanceof ActionButton) {
            buttons.add((ActionButton) create2);
        }
        FormWidget create3 = widgetFactory.create(submitBtn);
        if (create3 instanceof ActionButton) {
            buttons.add((ActionButton) create3);
        }
        return new Pair<>(widgets, buttons);
    }

    /**
     * Walks backwards from the end so only the last ImeEditText in the list is changed; a list
     * without one is left as it is.
     */
    private void applyImeAction(List<FormWidget> list) {
        // The last text input gets the "done" IME action (6)
        ListIterator<FormWidget> listIterator = list.listIterator(list.size());
        while (listIterator.hasPrevious()) {
            FormWidget formWidget = listIterator.previous();
            if (formWidget instanceof ImeEditText) {
                ((ImeEditText) formWidget).setSoftKeyboardImeOptions(6);
                break;
            }
        }
    }

    /**
     * Returns the first parameter whose type is SUBMIT_BUTTON and whose key is one of the seven
     * listed button names, or null if none matches.
     */
    private StateParameterModel findSubmitParameter(List<StateParameterModel> list) {
        for (StateParameterModel stateParameterModel : list) {
            if ((Integer.parseInt("0") != 0 ? null : StateParameterType.SUBMIT_BUTTON) == StateParameterType.get(stateParameterModel.getParamType()) && (StateParameterName.NEXT_BUTTON == StateParameterName.get(stateParameterModel.getStateParamKey()) || StateParameterName.FORGOT_PASS_NXT_BUTTON == StateParameterName.get(stateParameterModel.getStateParamKey()) || StateParameterName.PAYMENT_SUBMIT_BUTTON == StateParameterName.get(stateParameterModel.getStateParamKey()) || StateParameterName.PAYMENT_REVIEW_BUTTON == StateParameterName.get(stateParameterModel.getStateParamKey()) || StateParameterName.ADD_BANK_ACCOUNT_BUTTON == StateParameterName.get(stateParameterModel.getStateParamKey()) || StateParameterName.UPDATE_BANK_ACCOUNT_BUTTON == StateParameterName.get(stateParameterModel.getStateParamKey()) || StateParameterName.FORGOT_USER_NXT_BUTTON == StateParameterName.get(stateParameterModel.getStateParamKey()))) {
                return stateParameterModel;
            }
        }
        return null;
    }

    /**
     * Sets every ValueWidget's value to null; a WidgetBuildException stops the loop, leaving later
     * widgets unchanged.
     */
    public static void clearValues(FormLayoutModel layoutModel) {
        if (layoutModel != null) {
            try {
                // Get widget list
                List<FormWidget> widgets = layoutModel.getWidgets();
                // Reset each value widget
                if (widgets != null) {
                    for (FormWidget widget : widgets) {
                        if (widget instanceof ValueWidget) {
                            ((ValueWidget) widget).setValue(null);
                        }
                    }
                }
            } catch (WidgetBuildException e) {
                // Do nothing
            }
        }
    }

    public FormWidgetBuilder(Context context) {
        this.context = context;
    }
}
