/*
 * Callback for a request's result: either a response map, or an error status and message.
 */
package com.beltera.mcs.dynamicworkflow.network;

import java.util.Map;

public interface DismissListener {

    void onResponse(Map<String, Object> response);

    void onError(int statusCode, String message);
}
