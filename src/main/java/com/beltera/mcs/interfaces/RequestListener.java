/*
 * Receives a request's map data, an error, or a completed update version.
 */
package com.beltera.mcs.interfaces;

import java.util.Map;

public interface RequestListener {
    void onData(Map<String, Object> data);

    void onError();

    void onUpdateComplete(String version);
}
