package com.beltera.mcs.api.connector;

import java.util.Map;

class ConnectorFactory {


    public static ConnectorExecutor createConnector(ConnectorId connectorId, Map<String, Object> map, Map<String, Object> map2, String str, String str2, String str3, String str4) {
        if (connectorId.equals(ConnectorId.a)) {
            return new DirectConnector(map, map2, str3, str4);
        }
        if (connectorId.equals(ConnectorId.c)) {
            return new SecondaryHttpConnector(map, str2, str, str3, str4);
        }
        if (connectorId.equals(ConnectorId.b)) {
            return new PrimaryHttpConnector(map, str2, str, str3, str4);
        }
        if (connectorId.equals(ConnectorId.f)) {
            return new PrimaryHttpConnector(map, str2, str, str3, str4);
        }
        if (connectorId.equals(ConnectorId.e)) {
            return new DelayedStubConnector(map, str3, str4);
        } else {
            return new DirectConnector(map, map2, str4, str3);
        }
    }
}
