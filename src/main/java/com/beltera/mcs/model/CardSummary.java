/*
 * A mutable bean for a card summary: number mask, holder name, card type, currency symbol and
 * group id.
 */
package com.beltera.mcs.model;

public class CardSummary {

    private String cardNumberMask;
    private String cardHolderName;
    private String cardType;
    private String currencySymbol;
    private String groupId;

    /**
     * The getter and setter names differ (getCrdNoMask versus setCardNumberMask), so tools that
     * pair getX with setX see them as two separate properties.
     */
    public String getCrdNoMask() {
        return cardNumberMask;
    }

    public void setCardNumberMask(String cardNumberMask) {
        this.cardNumberMask = cardNumberMask;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
