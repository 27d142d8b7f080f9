/*
 * Both outcomes pass the request string back, so callers can tell requests apart.
 */
package com.beltera.mcs.interfaces;

public interface CompletionCallback {

    void onSuccess(String request, Object response);

    void onFailure(String request, String errorMessage);
}
