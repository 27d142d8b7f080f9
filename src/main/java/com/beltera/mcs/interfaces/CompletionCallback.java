package com.beltera.mcs.interfaces;

/**
 * Receives the outcome of a posted request: the request body with the parsed response, or the request body with
 * the error message.
 */
public interface CompletionCallback {

    void onSuccess(String request, Object response);

    void onFailure(String request, String errorMessage);
}
