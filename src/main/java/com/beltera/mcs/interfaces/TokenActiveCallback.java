package com.beltera.mcs.interfaces;

/** Receives whether the card's wallet token is active, and whether it is the wallet's default token. */
public interface TokenActiveCallback {
    void onResult(boolean active, boolean selected);
}
