package com.beltera.mcs.interfaces;

import com.beltera.mcs.model.WalletToken;

import java.util.List;

/** Receives the wallet tokens of the cards, or the error that stopped the lookup. */
public interface CardResultCallback {
    void onResult(boolean success, Exception error, List<WalletToken> tokens);
}
