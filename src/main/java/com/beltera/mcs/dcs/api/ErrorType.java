package com.beltera.mcs.dcs.api;

/**
 * Kind of failure reported to an {@link ApiCallback}.
 */
public enum ErrorType {
    NETWORK,
    CONNECTION,
    SERVER_UNREACHABLE,
    RESPONSE,
    INVALID_RESPONSE,
    CUSTOMER_INFO
}
