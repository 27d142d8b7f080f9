/*
 * Receives a success flag, any exception, and a list of wallet tokens.
 */
package com.beltera.mcs.interfaces;

import com.beltera.mcs.model.WalletToken;

import java.util.List;

public interface CardResultCallback {
    void onResult(boolean success, Exception error, List<WalletToken> tokens);
}
