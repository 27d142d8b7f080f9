package com.beltera.mcs.model.pushprovisioning;

/** The card data that the app passes through to the wallet: the raw card data, the secure wallet id and the key id. */
public class PassThruCardDataFromApp {

    private final String rawCardData;
    private final String secureWalletId;
    private final String keyId;

    public PassThruCardDataFromApp(String rawCardData, String secureWalletId, String keyId) {
        this.rawCardData = rawCardData;
        this.secureWalletId = secureWalletId;
        this.keyId = keyId;
    }
}
