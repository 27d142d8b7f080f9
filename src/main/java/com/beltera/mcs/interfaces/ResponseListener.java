package com.beltera.mcs.interfaces;

import java.util.Map;

/**
 * Receives the answer of a server call: the response map, a message, or an error.
 */
public interface ResponseListener {

    void onResponse(Map<String, Object> response);

    void onMessage(String message);

    void onError(int statusCode, String message);
}
