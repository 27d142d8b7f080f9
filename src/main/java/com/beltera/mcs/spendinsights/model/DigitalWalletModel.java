/*
 * A plain holder for a card label string and a flag saying whether the card can be added to push.
 * They default to null and false.
 */
package com.beltera.mcs.spendinsights.model;

public class DigitalWalletModel {
    private String crdTypeWithNo;
    private boolean cardCanAddToPush;

    public String getCrdTypeWithNo() {
        return crdTypeWithNo;
    }

    public void setCrdTypeWithNo(String crdTypeWithNo) {
        this.crdTypeWithNo = crdTypeWithNo;
    }

    public boolean isCardCanAddToPush() {
        return cardCanAddToPush;
    }

    public void setCardCanAddToPush(boolean cardCanAddToPush) {
        this.cardCanAddToPush = cardCanAddToPush;
    }
}
