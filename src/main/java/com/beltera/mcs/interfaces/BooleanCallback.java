/*
 * A single-method callback that receives one boolean result.
 */
package com.beltera.mcs.interfaces;

public interface BooleanCallback {

    void onResult(boolean value);
}
