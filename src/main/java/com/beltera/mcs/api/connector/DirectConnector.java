/*
 * Runs an operation through the DatabaseDispatcher singleton instead of over the network, passing
 * the stored params, data and operation name together with the caller's callback.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import java.util.Map;

public class DirectConnector implements ConnectorExecutor {
    private final Map<String, Object> params;
    private final Map<String, Object> data;
    private final String operation;

    public DirectConnector(Map<String, Object> params, Map<String, Object> data, String token, String operation) {
        this.params = params;
        this.data = data;
        this.operation = operation;
    }

    @Override
    public void execute(Context context, ApiResponseCallback connector) {
        // execute returns nothing itself; any result reaches the callback only through
        // DatabaseDispatcher.
        DatabaseDispatcher.getInstance().dispatchOperation(context, params, data, operation, connector);
    }
}
