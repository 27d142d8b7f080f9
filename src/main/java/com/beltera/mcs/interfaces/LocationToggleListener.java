/*
 * Its default onLocationResume does nothing, so implementers need override only
 * onLocationStateChanged.
 */
package com.beltera.mcs.interfaces;

public interface LocationToggleListener {

    void onLocationStateChanged(boolean enabled);

    default void onLocationResume() {
    }
}
