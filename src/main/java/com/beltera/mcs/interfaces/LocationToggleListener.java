package com.beltera.mcs.interfaces;

/**
 * Hears when the tracking of the user's location is switched on or off.
 */
public interface LocationToggleListener {

    void onLocationStateChanged(boolean enabled);

    /** Called when the location permission has just been granted. */
    default void onLocationResume() {
    }
}
