/*
 * Lets each ConnectorRequest pick the connector kind that handles it.
 */
package com.beltera.mcs.api.connector;

/**
 * Which connector runs a request: a runs a database operation, b and f post over HTTP, c gets over HTTP, e answers
 * from the asset templates.
 */
public enum ConnectorId {
    a, b, c, e, f
}
