/*
 * Result of moving a state machine on: whether the operation completed, the next state id and its
 * parameters, a final status and a token. Only getters exist; when unset, nextStateId reads 0 and
 * operationCompleted reads false.
 */
package com.beltera.mcs.dynamicworkflow.data.model.statemachine;

import java.io.Serializable;
import java.util.Map;

public class StateMachineResponseData implements Serializable {

    private boolean operationCompleted;
    private int nextStateId;
    private Map<String, Object> nextStateParams;
    private String finalStatus;
    private String fiToken;

    public boolean isOperationCompleted() {
        return operationCompleted;
    }

    public int getNextStateId() {
        return nextStateId;
    }

    public Map<String, Object> getNextStateParams() {
        return nextStateParams;
    }

    public String getFinalStatus() {
        return finalStatus;
    }

    public String getFiToken() {
        return fiToken;
    }
}
