/*
 * Declares sending a named request map, with its outcome reported to a DismissListener.
 */
package com.beltera.mcs.dynamicworkflow.network;

import java.util.Map;

public interface ApiService {

    void sendRequest(String name, Map<String, Object> request, DismissListener listener);
}
