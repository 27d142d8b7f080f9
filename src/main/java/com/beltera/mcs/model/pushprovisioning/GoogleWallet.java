package com.beltera.mcs.model.pushprovisioning;

/** The Google Pay wallet that a card is pushed to: its open wallet token and the device it is on. */
public class GoogleWallet {

    private final String openWalletToken;
    private final String deviceId;

    public GoogleWallet(String openWalletToken, String deviceId) {
        this.openWalletToken = openWalletToken;
        this.deviceId = deviceId;
    }
}
