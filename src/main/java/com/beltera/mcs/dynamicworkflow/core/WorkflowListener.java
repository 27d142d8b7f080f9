/*
 * Callbacks a workflow reports to: each move to a named next state, a response map, and errors
 * given either as a full response or as a status code and message. The start and finish hooks
 * default to doing nothing.
 */
package com.beltera.mcs.dynamicworkflow.core;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;

import java.util.Map;

public interface WorkflowListener {

    void progressedToNextState(String stateName);

    void onError(McsApiResponse<?> response);

    void onError(int statusCode, String message);

    void onResponse(Map<String, Object> response);

    default void onWorkflowStarted() {
    }

    default void onWorkflowFinished() {
    }
}
