package com.beltera.mcs.interfaces;

import java.util.Map;

/**
 * Receives the answer, the failure and the end of a request.
 */
public interface RequestListener {
    void onData(Map<String, Object> data);

    void onError();

    void onUpdateComplete(String version);
}
