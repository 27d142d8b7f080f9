/*
 * Picks the connector implementation for a connector ID by comparing it with the ConnectorId
 * constants in turn; an ID that matches none of them gets a DirectConnector, the same result as
 * ConnectorId.a.
 */
package com.beltera.mcs.api.connector;

import java.util.Map;

class ConnectorFactory {


    /**
     * connectorId must not be null since equals is called on it; only DirectConnector receives the
     * headers.
     */
    public static ConnectorExecutor createConnector(ConnectorId connectorId, Map<String, Object> params, Map<String, Object> headers, String serviceUrl, String endpoint, String token, String secret) {
        if (connectorId.equals(ConnectorId.a)) {
            return new DirectConnector(params, headers, token, secret);
        }
        if (connectorId.equals(ConnectorId.c)) {
            return new SecondaryHttpConnector(params, endpoint, serviceUrl, token, secret);
        }
        if (connectorId.equals(ConnectorId.b)) {
            return new PrimaryHttpConnector(params, endpoint, serviceUrl, token, secret);
        }
        if (connectorId.equals(ConnectorId.f)) {
            return new PrimaryHttpConnector(params, endpoint, serviceUrl, token, secret);
        }
        if (connectorId.equals(ConnectorId.e)) {
            return new DelayedStubConnector(params, token, secret);
        } else {
            return new DirectConnector(params, headers, token, secret);
        }
    }
}
