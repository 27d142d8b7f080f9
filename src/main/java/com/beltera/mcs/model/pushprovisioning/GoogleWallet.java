/*
 * Carries an open wallet token and a device id, both final and set only by the constructor.
 */
package com.beltera.mcs.model.pushprovisioning;

public class GoogleWallet {

    private final String openWalletToken;
    private final String deviceId;

    public GoogleWallet(String openWalletToken, String deviceId) {
        this.openWalletToken = openWalletToken;
        this.deviceId = deviceId;
    }
}
