/*
 * Receives a success flag, an integer token state and a selected flag.
 */
package com.beltera.mcs.interfaces;

/** state is -1 when the lookup failed. */
public interface TokenStateCallback {
    void onResult(boolean success, int tokenState, boolean selected);
}
