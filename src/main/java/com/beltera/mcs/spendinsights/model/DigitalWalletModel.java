package com.beltera.mcs.spendinsights.model;

/** A card row of the digital wallet list: its type with masked number and whether it can still be added to the wallet. */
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
