/*
 * Receives app lifecycle events: a data map, ready, quit, errors, update progress or completion,
 * and network error messages.
 */
package com.beltera.mcs.interfaces;

import java.util.Map;

public interface AppStateListener {
    void onData(Map<String,Object> jsonData);
    void onQuit();
    void onReady();
    void onError();
    void onUpdateProgress();
    void onUpdateComplete(String version);
    void updateApplicationInfo();
    void onNetworkError(String error);
}
