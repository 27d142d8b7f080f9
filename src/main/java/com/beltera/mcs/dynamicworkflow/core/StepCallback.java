/*
 * Listener with one hook for a step's start and one for its finish.
 */
package com.beltera.mcs.dynamicworkflow.core;

public interface StepCallback {
    void onStart();
    void onFinish();
}
