/*
 * Bundles raw card data with a secure wallet id and a key id; all three are final and set once by
 * the constructor.
 */
package com.beltera.mcs.model.pushprovisioning;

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
