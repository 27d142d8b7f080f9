package com.beltera.mcs.model.pushprovisioning;

/** The push provisioning request that the app passes through: its type, the wallet context and the card data (Base64). */
public class PassThruFromApp {

    private final String type;
    private final String walletContext;
    private final String cardData;

    public PassThruFromApp(String type, String walletContext, String cardData) {
        this.type = type;
        this.walletContext = walletContext;
        this.cardData = cardData;
    }
}
