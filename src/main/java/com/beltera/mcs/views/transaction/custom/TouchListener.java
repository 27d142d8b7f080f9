/*
 * Callback through which the map and Street View touch overlays report the state of a touch.
 */
package com.beltera.mcs.views.transaction.custom;

public interface TouchListener {
    void onTouchStateChanged(boolean isWorking);
}
