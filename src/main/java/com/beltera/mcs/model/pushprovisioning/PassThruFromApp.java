/*
 * Groups a type, a wallet context and card data into one object whose fields are fixed at
 * construction.
 */
package com.beltera.mcs.model.pushprovisioning;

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
