/*
 * Builds the flat request map for the state machine from a StateModel. The map holds an optional
 * card reference id, any caller-supplied extras, the state id and a nested map of parameter values
 * keyed by parameter id. Keys are taken from StringLookup by index.
 */
package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.HashMap;
import java.util.Map;

public class StateMachineRequest {

    public static final String KEY_CARD_REFERENCE_ID = "cardReferenceId";
    public static final String KEY_STATE_ID = "stateId";
    public static final String KEY_STATE_PARAMS = "requestParams";

    private StateMachineRequest() { }

    public static Map<String, Object> create(StateModel state,
                                      String cardReferenceId,
                                      Map<String, Object> optionalParam) {

        // Entries are put in a fixed order, so later ones win on key clashes. Extras override the
        // card reference id, and the state id and params override any extras.
        Map<String, Object> request = new HashMap<>();
        if (cardReferenceId != null) {
            request.put(StringLookup.lookup(39, ""), cardReferenceId);
        }
        if (optionalParam != null) {
            request.putAll(optionalParam);
        }
        if (state != null) {
            request.put(StringLookup.lookup(3, ""), state.getStateId());
            Map<String, Object> params = new HashMap<>();
            // A state without a parameter list still gets an empty params map. Parameter id 7 with
            // value "x" becomes "7" → "x", and a duplicate id keeps the later parameter's value.
            if (state.getStateParameterList() != null) {
                for (StateParameterModel stateParameter : state.getStateParameterList()) {
                    if (StateParameterName.CARD_SUMMARY == StateParameterName.get(stateParameter.getStateParamKey())) {
                        // Card summary parameters are sent without a value
                        params.put(String.valueOf(stateParameter.getStateParamId()), null);
                    } else {
                        params.put(String.valueOf(stateParameter.getStateParamId()), stateParameter.getValue());
                    }
                }
            }
            request.put(StringLookup.lookup(169, ""), params);
        }
        return request;
    }

}
