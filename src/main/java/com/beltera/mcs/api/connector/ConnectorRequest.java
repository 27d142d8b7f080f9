package com.beltera.mcs.api.connector;

import java.util.Map;

/**
 * What {@link ApiConnector} needs to run one request: the connector, the params, the headers, the name the answer
 * is broadcast under (token) and the request name (secret).
 */
public class ConnectorRequest {
    private final ConnectorId connectorId;
    private final Map<String, Object> params;
    private final Map<String, Object> headers;
    private final String token;
    private final String secret;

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
