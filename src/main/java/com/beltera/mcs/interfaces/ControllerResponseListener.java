/*
 * Receives either a map of response data or an error signal that carries no details.
 */
package com.beltera.mcs.interfaces;

import java.util.Map;

public interface ControllerResponseListener {
    void onData(Map<String, Object> data);

    void onError();
}
