package com.beltera.mcs.interfaces;

import java.util.Map;

/**
 * Receives the answer of a controller's request.
 */
public interface ControllerResponseListener {
    void onData(Map<String, Object> data);

    void onError();
}
