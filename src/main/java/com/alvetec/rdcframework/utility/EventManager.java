/*
 * Writes one info-level line under the tag RDCFramework for each event passed, e.g. "user event:
 * deleteHistoryItem"; only static use is possible.
 */
package com.alvetec.rdcframework.utility;

import android.util.Log;

public final class EventManager {

    public enum RDCUserEvents {
        viewHistoryItem,
        deleteHistoryItem,
        deleteUndoHistoryItem
    }

    private EventManager() {
    }

    public static void logEvent(RDCUserEvents event) {
        Log.i("RDCFramework", "user event: " + event.name());
    }
}
