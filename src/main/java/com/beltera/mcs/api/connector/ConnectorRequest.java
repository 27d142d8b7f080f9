/*
 * Immutable holder that pairs a ConnectorId with the params and headers maps and the two names a
 * request travels under. The fields are final and are set once in the constructor. The getters
 * return the maps exactly as they were passed, so a caller that changes a map after construction
 * changes what the request sees.
 */
package com.beltera.mcs.api.connector;

import java.util.Map;

/** token is the name the answer is broadcast under, secret the request name. */
public class ConnectorRequest {
    private final ConnectorId connectorId;
    private final Map<String, Object> params;
    private final Map<String, Object> headers;
    private final String token;
    private final String secret;

    /**
     * No argument is checked; null maps or names are stored as given.
     */
    public ConnectorRequest(ConnectorId connectorId, Map<String, Object> params, Map<String, Object> headers, String token, String secret) {
        this.connectorId = connectorId;
        this.params = params;
        this.headers = headers;
        this.token = token;
        this.secret = secret;
    }

    public ConnectorId getConnectorId() {
        return connectorId;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }
}
