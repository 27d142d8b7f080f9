/*
 * Receives status changes as an error flag with a message, plus loading toggles.
 */
package com.beltera.mcs.interfaces;

public interface StatusListener {
    public void onStatusChanged(boolean isError, String message);
    public void setLoading(boolean toggle);
}
