package com.beltera.mcs.dynamicworkflow.network;

import java.util.Map;

/**
 * Sends a workflow request and hands the answer to the listener.
 */
public interface ApiService {

    void sendRequest(String name, Map<String, Object> request, DismissListener listener);
}
