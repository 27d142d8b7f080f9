/*
 * Reports an operation's outcome as success or error, without a payload.
 */
package com.beltera.mcs.interfaces;

public interface ResultCallback {
    public void onSuccess();
    public void onError();
}
