/*
 * Turns a list of state-machine responses into one State, reading state definitions and parameter
 * definitions from the DataStore under id_key. resolveState walks the responses and, for each one,
 * either copies the final status and completion flag onto a State or builds a full State through
 * buildState. buildState calls loadState for the definition, then buildParameters, which calls
 * applyParameterValue and applyValuesInfo for each parameter, and may then order the parameters by
 * the state's parameter order. The DataStore and WorkFlowConfig passed to the constructor are
 * shared by every step, and the config supplies the base URL for card summary lookups.
 * parseResponse is a separate entry point that converts a raw map into an McsApiResponse.
 */
package com.beltera.mcs.dynamicworkflow.core;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.data.DataStore;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineResponseData;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameterValuesInfo;
import com.beltera.mcs.dynamicworkflow.data.utils.JsonHelper;
import com.beltera.mcs.dynamicworkflow.data.utils.WorkflowModelMapper;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Resolves workflow state machine response data into State and StateParameter objects
 * by reading definitions from the DataStore.
 */
public class StateResolver {

    /**
     * Holds state definitions, parameter definitions, card summaries and card records; it is set
     * once in the constructor and buildParameters rejects it when null.
     */
    private DataStore dataStore;
    /**
     * Only its base URL is read here, for the card summary lookup in applyParameterValue.
     */
    private WorkFlowConfig workflowModel;

    /**
     * Resolves state machine response data into a populated State object.
     *
     * @param stateMachineResponseDataList response data from the state machine call
     * @param combinedKey                 key that must be non-null for a response to be handled
     * @param id_key                      key used to look up state and parameter definitions
     * @return resolved State with parameters populated
     */
    public State resolveState(List<StateMachineResponseData> stateMachineResponseDataList,
                              String combinedKey, String id_key) {
        // Stays null when the list is null or empty, or when combinedKey is null.
        State state = null;

        if (stateMachineResponseDataList != null) {
            // Each handled response overwrites state, so only the result from the last response is
            // returned.
            for (StateMachineResponseData currentResponse : stateMachineResponseDataList) {
                // combinedKey only gates handling; its value is not otherwise used.
                if (combinedKey != null) {
                    // Starts from a bare State that carries only status and completion, so a
                    // completed response with no next state still yields a non-null result.
                    state = applyResponse(null, currentResponse);
                    if (currentResponse.isOperationCompleted()) {
                        // With a next state id of 0 the bare state is kept; with 5, definition "5"
                        // is loaded and the response status is layered onto it; if that load fails
                        // the bare state stays.
                        if (currentResponse.getNextStateId() > 0) {
                            State nextState = buildState(id_key, currentResponse);
                            if (nextState != null) {
                                state = applyResponse(nextState, currentResponse);
                            }
                        }
                        // Skips the rebuild below so a completed response keeps the state built
                        // above.
                        continue;
                    }
                    // An incomplete response replaces the bare state with the built one, which is
                    // null when no definition is found.
                    state = buildState(id_key, currentResponse);
                }
            }
        }

        return state;
    }

    /**
     * Builds a State from definition data and applies runtime parameters from response.
     */
    private State buildState(String id_key, StateMachineResponseData stateMachineResponseData) {
        int stateId;
        DataStore store;

        // One branch uses the injected store with the response's next state id; the other uses id
        // 1 with no store, where loadState returns null and so does buildState.
        if (0 != Integer.parseInt("")) {
            stateId = 1;
            store = null;
        } else {
            store = dataStore;
            stateId = stateMachineResponseData.getNextStateId();
        }

        State newState = loadState(store, stateId, id_key);

        if (newState != null) {
            Map<String, Object> nextStateParams =
                    stateMachineResponseData.getNextStateParams();
            // Parameters always come from the injected dataStore, whichever store loadState used.
            List<StateParameter> parameterList =
                    buildParameters(dataStore, nextStateParams, id_key);

            if (0 == Integer.parseInt("")) {
                sortParameters(parameterList, newState);
            }

            // The list may be null when next-state params or parameter definitions are missing, or
            // after the caught exception.
            newState.setStateParameterList(parameterList);
            newState.setOperationCompleted(stateMachineResponseData.isOperationCompleted());
        }

        return newState;
    }

    private void sortParameters(List<StateParameter> parameterList, State state) {
        if (parameterList != null) {
            // The sort is stable, so parameters with equal keys keep the iteration order of the
            // response params.
            Collections.sort(parameterList,
                    (p1, p2) -> compareParameters(state, p1, p2));
        }
    }

    private static int compareParameters(State state, StateParameter p1, StateParameter p2) {
        String key1 = 0 == Integer.parseInt("")
                ? String.valueOf(p1.getStateParamId()) : "";
        String key2 = 0 == Integer.parseInt("")
                ? String.valueOf(p2.getStateParamId()) : "";
        // When the order list is used, keys are parameter ids as strings, and indexOf gives -1 for
        // ids not listed, so unlisted parameters come first; with order ["7","3"], id 7 gets 0 and
        // sorts before id 3 with 1. In the other branch every key is 1 and the order is unchanged.
        int sort1 = 0 == Integer.parseInt("") ? state.getParameterOrder().indexOf(key1) : 1;
        int sort2 = 0 == Integer.parseInt("") ? state.getParameterOrder().indexOf(key2) : 1;
        return Integer.compare(sort1, sort2);
    }

    /**
     * Applies response data onto a state (updates status and completion flag).
     */
    private State applyResponse(State state,
                                StateMachineResponseData stateMachineResponseData) {
        // Accepts null so callers can ask for a fresh State carrying only response data.
        if (state == null) {
            state = new State();
        }
        state.setFinalStatus(stateMachineResponseData.getFinalStatus());
        state.setOperationCompleted(stateMachineResponseData.isOperationCompleted());
        return state;
    }

    /**
     * Builds the list of StateParameter objects by merging API response
     * parameters with their definitions from the DataStore.
     */
    private List<StateParameter> buildParameters(DataStore dataStore,
                                                 Map<String, Object> nextStateParams,
                                                 String id_key) {
        // Null is returned when nextStateParams or the definition map is null; an empty list is
        // returned when no key matches.
        List<StateParameter> parameterList = null;
        try {
            // A null store is rejected before any lookup.
            if (dataStore == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", 81));
            }

            if (nextStateParams != null) {
                // Parameter definitions keyed by parameter key, loaded per id_key.
                Map<String, Object> parameterObject = dataStore.loadCardsByUser(id_key);

                if (parameterObject != null) {
                    parameterList = new ArrayList<>();
                    // Response keys with no definition, or whose definition maps to null, are
                    // dropped without notice.
                    for (Map.Entry<String, Object> entry : nextStateParams.entrySet()) {
                        if (parameterObject.containsKey(entry.getKey())) {
                            StateParameter stateParam = WorkflowModelMapper.toStateParameter(
                                    parameterObject.get(entry.getKey()));
                            if (stateParam != null) {
                                applyParameterValue(dataStore, id_key, entry, stateParam);
                                parameterList.add(stateParam);
                            }
                        }
                    }
                }
            }
        } catch (WorkFlowResponseHandler$NullPointerException npe) {
            // Drops any partly built list.
            parameterList = null;
        }
        return parameterList;
    }

    private void applyParameterValue(DataStore dataStore,
                                     String id_key,
                                     Map.Entry<String, Object> entry,
                                     StateParameter stateParam) {
        // Card summary parameters take their value from the stored card summary, not from the
        // response; the response value can only patch some of its fields.
        if (StateParameterName.get(stateParam.getStateParamKey())
                == StateParameterName.CARD_SUMMARY) {

            Object cardObject = dataStore.loadCardSummary(workflowModel.getBaseUrl(), id_key);

            // Patching happens only when the stored object is a CardSummaryModel whose card info
            // does not validate.
            if (cardObject instanceof CardSummaryModel
                    && !((CardSummaryModel) cardObject).validateCardInfo()) {
                if (entry.getValue() != null) {
                    try {
                        // The response value's string form is parsed as JSON into a
                        // CardSummaryModel, and its fields are copied onto the stored one; any
                        // exception leaves the stored model as it was.
                        Gson gson = new Gson();
                        CardSummaryModel responseCardModel = null;
                        if (0 == Integer.parseInt("")) {
                            responseCardModel = gson.fromJson(
                                    entry.getValue().toString(), CardSummaryModel.class);
                            ((CardSummaryModel) cardObject).setCardTypeWithNumber(
                                    responseCardModel.getCrdTypeWithNo());
                        }
                        if (0 == Integer.parseInt("")) {
                            ((CardSummaryModel) cardObject).setCardTypeWithNumber1(
                                    responseCardModel.getCrdTypeWithNo1());
                        }
                        ((CardSummaryModel) cardObject).setUsrName(responseCardModel.getUsername());
                    } catch (Exception e) {
                        // ignore failures and keep the stored card model
                    }
                }
            }
            // Set even when the card object is null or not a CardSummaryModel.
            stateParam.setValue(cardObject);
        } else if (entry.getValue() != null) {
            Object value = entry.getValue();
            stateParam.setValue(value);

            // The raw string stays the value; it is also parsed as JSON to find metadata about
            // possible values.
            if (value instanceof String) {
                Map<String, Object> infoMap = JsonHelper.parseJsonToMap((String) value);
                applyValuesInfo(dataStore, id_key, stateParam, infoMap);
            }
        }
    }

    /**
     * Parses StateParameterValuesInfo from JSON map and applies
     * possible values / target parameter configuration.
     */
    private void applyValuesInfo(DataStore dataStore,
                                 String id_key,
                                 StateParameter stateParam,
                                 Map<String, Object> infoMap) {
        if (infoMap != null) {
            StateParameterValuesInfo paramsValuesInfo =
                    StateParameterValuesInfo.create(infoMap);

            if (paramsValuesInfo != null) {
                // DYNAMIC and PASSWORD_CHECKLIST take options from the JSON itself, ASSET loads
                // them from a card record, and any other type adds nothing.
                StateParameterValuesInfo.ValueType valueType =
                        StateParameterValuesInfo.ValueType.get(paramsValuesInfo.getType());

                if (StateParameterValuesInfo.ValueType.DYNAMIC == valueType
                        || StateParameterValuesInfo.ValueType.PASSWORD_CHECKLIST == valueType) {
                    if (paramsValuesInfo.getOptions() != null) {
                        stateParam.setValidPossibleValues(
                                WorkflowModelMapper.toValueItemList(paramsValuesInfo.getOptions()));
                    }
                    // -1 means no target; any other id marks the parameter to pass its value to
                    // that target parameter.
                    if (paramsValuesInfo.getTargetParamId() != -1) {
                        stateParam.setAssignValueToTarget(true);
                        stateParam.setTargetParamId(paramsValuesInfo.getTargetParamId());
                    }
                } else if (StateParameterValuesInfo.ValueType.ASSET == valueType) {
                    // The card record is chosen by the info's name together with id_key.
                    Map<String, Object> assetObject =
                            dataStore.loadCardRecord(paramsValuesInfo.getName(), id_key);

                    if (0 == Integer.parseInt("")) {
                        stateParam.setValidPossibleValues(
                                WorkflowModelMapper.toSortedValueItems(assetObject));
                    }
                    if (paramsValuesInfo.getTargetParamId() != -1) {
                        stateParam.setAssignValueToTarget(true);
                        stateParam.setTargetParamId(paramsValuesInfo.getTargetParamId());
                    }
                }
            }
        }
    }

    /**
     * Retrieves a state definition from the DataStore.
     */
    private State loadState(DataStore dataStore, int stateId, String id_key) {
        State stateFound = null;

        // Null store gives null, as in buildState's no-store branch.
        if (dataStore == null) {
            return null;
        }

        // State definitions are keyed by the state id as a string, so stateId 5 looks up "5".
        Map<String, Object> stateObject = dataStore.loadCardsByType(id_key);
        if (stateObject != null && stateObject.containsKey(String.valueOf(stateId))) {
            Object tempStateObject = stateObject.get(String.valueOf(stateId));
            // An entry that is not a map is treated as not found.
            if (tempStateObject instanceof Map) {
                stateFound = WorkflowModelMapper.toState(tempStateObject);
            }
        }

        return stateFound;
    }

    /**
     * Converts raw JSON payload to a response object using the provided custom classes.
     */
    public McsApiResponse<?> parseResponse(Map<String, Object> responseDataMap,
                                           Class<? extends McsApiResponse> baseClass,
                                           Class<?> dataClass) {
        // Only the caught exception type yields null; other exceptions propagate.
        try {
            return JsonHelper.convertToResponse(responseDataMap, baseClass, dataClass);
        } catch (WorkFlowResponseHandler$NullPointerException e) {
            return null;
        }
    }

    public StateResolver(DataStore dataStore,
                         WorkFlowConfig workflowModel) {
        this.dataStore = dataStore;
        this.workflowModel = workflowModel;
    }
}
