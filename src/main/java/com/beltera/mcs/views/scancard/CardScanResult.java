/*
 * Both values are stored and returned exactly as given, with no checking or formatting, and stay
 * null until set.
 */
package com.beltera.mcs.views.scancard;

/** The card number and expiry date read by the card scanner. */
public class CardScanResult {

    private String cardNumber;
    private String expiryDate;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
