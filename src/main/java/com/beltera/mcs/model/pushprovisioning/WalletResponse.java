package com.beltera.mcs.model.pushprovisioning;

/** The server's answer to a push provisioning request; its part for the wallet SDK is Base64 JSON. */
public class WalletResponse {

    private String forWalletSdk;

    public String getForWalletSdk() {
        return forWalletSdk;
    }
}
