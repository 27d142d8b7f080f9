package com.beltera.mcs.interfaces;

/** Receives the state of a wallet token (-1 when the lookup failed) and whether it is the default token. */
public interface TokenStateCallback {
    void onResult(boolean success, int tokenState, boolean selected);
}
