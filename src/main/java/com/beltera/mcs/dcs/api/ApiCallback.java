package com.beltera.mcs.dcs.api;

/**
 * Receives the outcome of a service call: either a typed response or an error type with a message.
 */
public interface ApiCallback<T> {

    /**
     * Triggered when the service completes successfully.
     *
     * @param response
     *         The response object.
     */
    void onResponse(T response);

    /**
     * Triggered when the service does not complete successfully.
     *
     * @param errorType
     *         Error type.
     * @param errorMessage
     *         Error message.
     */
    void onError(ErrorType errorType, String errorMessage);
}
