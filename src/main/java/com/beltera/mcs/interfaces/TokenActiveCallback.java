/*
 * Receives two flags about a token: active and selected.
 */
package com.beltera.mcs.interfaces;

public interface TokenActiveCallback {
    void onResult(boolean active, boolean selected);
}
