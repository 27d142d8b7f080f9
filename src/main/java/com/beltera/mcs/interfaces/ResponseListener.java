/*
 * Receives a response map, a plain message, or an error status code with a message.
 */
package com.beltera.mcs.interfaces;

import java.util.Map;

public interface ResponseListener {

    void onResponse(Map<String, Object> response);

    void onMessage(String message);

    void onError(int statusCode, String message);
}
