/*
 * Failure categories that ApiCallback.onError hands to listeners together with a message.
 */
package com.beltera.mcs.dcs.api;

public enum ErrorType {
    NETWORK,
    CONNECTION,
    SERVER_UNREACHABLE,
    RESPONSE,
    INVALID_RESPONSE,
    CUSTOMER_INFO
}
