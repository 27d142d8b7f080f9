package com.beltera.mcs.dynamicworkflow.network;

import java.util.Map;

/**
 * Receives the answer of a workflow request.
 */
public interface DismissListener {

    void onResponse(Map<String, Object> response);

    void onError(int statusCode, String message);
}
