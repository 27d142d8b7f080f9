/*
 * Turns a state-machine State into the StateModel used by the views by copying its fields one by
 * one. Each parameter is converted to a StateParameterModel, and its display label is rewritten by
 * replaceTokens using the state's additional-info map. The parameter order list is joined into one
 * string. When the additional info holds a certain key, a masked mail value is copied from it.
 * Every map key and placeholder comes from StringLookup or StringDecoder by index.
 */
package com.beltera.mcs.dynamicworkflow.data;

import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StateModelConverter {

    /**
     * Replaces placeholders in the label with values taken from the additional info.
     *
     * @param displayLabel label to process
     * @param additionalInfo values used for the replacement
     * @return the processed label
     */
    public static String replaceTokens(String displayLabel, Map<String, Object> additionalInfo) {
        // A null label or null map returns the label unchanged. The three steps run in order, and
        // each one works on the output of the step before it.
        if (displayLabel != null && additionalInfo != null) {
            // Presence is checked on one looked-up key, while the value is read with another
            // lookup. That value goes into the label through its toString(), and the result is
            // trimmed.
            if (additionalInfo.containsKey(StringLookup.lookup(4, ""))) {
                displayLabel = displayLabel
                        .replace(StringLookup.lookup(54, ""),
                                additionalInfo.get(StringLookup.lookup(1219, "")).toString())
                        .trim();
            }
            if (additionalInfo.containsKey(StringLookup.lookup(1, ""))) {
                displayLabel = displayLabel
                        .replace(StringLookup.lookup(3, ""),
                                additionalInfo.get(StringLookup.lookup(799, "")).toString())
                        .trim();
            }
            // The containment test and the replaced text come from different lookups. This step
            // does not trim, so a newline at either end of the label stays.
            if (displayLabel.contains(StringLookup.lookup(5, ""))) {
                displayLabel = displayLabel
                        .replace(StringLookup.lookup(4, ""), "\n");
            }
        }
        return displayLabel;
    }

    /**
     * Copies thirteen fields one to one from a non-null parameter. The display label is copied raw
     * here, and toStateModel rewrites it afterwards.
     */
    private static StateParameterModel toStateParameterModel(StateParameter stateParameter) {
        StateParameterModel stateMachineParam = new StateParameterModel();
        stateMachineParam.setStateParamId(stateParameter.getStateParamId());
        stateMachineParam.setStateParamKey(stateParameter.getStateParamKey());
        stateMachineParam.setParamType(stateParameter.getParamType());
        stateMachineParam.setDisplayLabel(stateParameter.getDisplayLabel());
        stateMachineParam.setHelpText(stateParameter.getHelpText());
        stateMachineParam.setMinLength(stateParameter.getMinLength());
        stateMachineParam.setMaxLength(stateParameter.getMaxLength());
        stateMachineParam.setHasDefaultValue(stateParameter.isHasDefaultValue());
        stateMachineParam.setValidPossibleValues(stateParameter.getValidPossibleValues());
        stateMachineParam.setOptionalField(stateParameter.isOptionalField());
        stateMachineParam.setValue(stateParameter.getValue());
        stateMachineParam.setAssignValueToTarget(stateParameter.isAssignValueToTarget());
        stateMachineParam.setTargetParamId(stateParameter.getTargetParamId());
        return stateMachineParam;
    }

    /**
     * Casts each element to String and appends the delimiter after it. It then cuts off one
     * trailing delimiter's length. With the empty delimiter the elements are simply concatenated,
     * so ["a","b"] gives "ab". An empty list gives "".
     */
    private static String buildParameterOrder(State state) {
        StringBuilder builder = new StringBuilder();
        String delimiter = "";
        for (Object order : state.getParameterOrder()) {
            builder.append((String) order);
            builder.append(delimiter);
        }
        String result = builder.toString();
        return !TextUtils.isEmpty(result) ? result.substring(0, result.length() - delimiter.length()) : result;
    }

    public static final StateModel toStateModel(State state) {
        StateModel stateMachine = new StateModel();
        stateMachine.setStateId(state.getStateId());
        stateMachine.setStateName(state.getStateName());
        stateMachine.setStateToken(state.getStateToken());
        stateMachine.setDescription(state.getDescription());
        stateMachine.setOperationCompleted(state.isOperationCompleted());
        // buildParameterOrder iterates the list without a null check, so it is only called when
        // the list exists. Otherwise the model's order stays unset.
        if (state.getParameterOrder() != null) {
            stateMachine.setParameterOrder(buildParameterOrder(state));
        }
        stateMachine.setPageReference(state.getPageReference());
        stateMachine.setPageTitle(state.getPageTitle());
        if (state.getStateParameterList() != null) {
            List<StateParameterModel> stateParameterList = new ArrayList<>();
            // Each element is cast to StateParameter. replaceTokens gets the state's additional
            // info, which may be null; in that case the label is kept as is.
            for (Object stateParameter : state.getStateParameterList()) {
                StateParameterModel stateMachineParam = toStateParameterModel((StateParameter) stateParameter);
                String label = stateMachineParam.getDisplayLabel();
                label = replaceTokens(label, state.getAdditionalInfo());
                stateMachineParam.setDisplayLabel(label);
                stateParameterList.add(stateMachineParam);
            }
            stateMachine.setStateParameterList(stateParameterList);
        }
        state.setFinalStatus(state.getFinalStatus());
        stateMachine.setCardReferenceId(state.getCardReferenceId());
        stateMachine.setOptionalParam(state.getOptionalParam());
        stateMachine.setFinalStatus(state.getFinalStatus());

        // The masked mail is set only when additional info exists and contains the decoded key.
        // The stored value is cast to String.
        if (state.getAdditionalInfo() != null) {
            Map<String, Object> additionalInfoMap = state.getAdditionalInfo();
            if (additionalInfoMap.containsKey(StringDecoder.decode("", 429))) {
                stateMachine.setMaskedMail((String) state.getAdditionalInfo().get(StringDecoder.decode("", 87)));
            }
        }
        return stateMachine;
    }
}
