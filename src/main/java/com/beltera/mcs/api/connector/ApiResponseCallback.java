/*
 * Carries a request's outcome back: request and response maps, a raw result, or an error.
 */
package com.beltera.mcs.api.connector;

import java.util.Map;

public interface ApiResponseCallback {

    void onSuccess(Map<String, Object> request, Map<String, Object> response);

    void onResult(String result);

    void onError(int statusCode, String message);
}
