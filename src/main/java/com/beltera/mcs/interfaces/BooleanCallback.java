package com.beltera.mcs.interfaces;

/**
 * Receives a yes/no answer.
 */
public interface BooleanCallback {

    void onResult(boolean value);
}
