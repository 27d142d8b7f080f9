/*
 * Write-only holder for one pushed transaction: amount, currency, status, type codes, masked card
 * and account numbers, merchant and location, terminal and trace ids, a reference id and a valid
 * time. Every field is a String, and each setter stores its argument as given with no parsing,
 * trimming or null checks.
 */
package com.beltera.mcs.model;

public class OndotPushTransaction {

    /**
     * The amount is text as supplied and is kept apart from tranCurrency; no number parsing
     * happens, so "12.50" and "12.5" stay different values.
     */
    private String transAmount;
    /**
     * The masked number is stored as received; no masking is applied here.
     */
    private String cardNumberMask;
    private String cardTypeLabel;
    private String tranDescription;
    private String city;
    private String transMerchant;
    private String country;
    private String terminalId;
    private String traceId;
    private String tranCurrency;
    private String transactionTypeDisplay;
    private String transStatus;
    private String tranType;
    private String tranSubType;
    private String state;
    /**
     * The primary and secondary account label and mask come in matching pairs, and each is set by
     * its own setter.
     */
    private String primaryAccountTypeLabel;
    private String primaryAccountNumberMask;
    private String secondaryAccountTypeLabel;
    private String secondaryAccountNumberMask;
    private String transactionReferenceId;
    /**
     * Kept as text; nothing here parses it or checks it against the current time.
     */
    private String validTime;

    /**
     * Setters with a lower-case letter after "set", as here and for tranCurrency, transStatus,
     * tranType and tranSubType, must be called by these exact names.
     */
    public void settransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setCardNumberMask(String cardNumberMask) {
        this.cardNumberMask = cardNumberMask;
    }

    public void setCardTypeLabel(String cardTypeLabel) {
        this.cardTypeLabel = cardTypeLabel;
    }

    public void setTranDescription(String tranDescription) {
        this.tranDescription = tranDescription;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTransMerchant(String transMerchant) {
        this.transMerchant = transMerchant;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void settranCurrency(String tranCurrency) {
        this.tranCurrency = tranCurrency;
    }

    public void setTransactionTypeDisplay(String transactionTypeDisplay) {
        this.transactionTypeDisplay = transactionTypeDisplay;
    }

    public void settransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void settranType(String tranType) {
        this.tranType = tranType;
    }

    public void settranSubType(String tranSubType) {
        this.tranSubType = tranSubType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPrimaryAccountTypeLabel(String primaryAccountTypeLabel) {
        this.primaryAccountTypeLabel = primaryAccountTypeLabel;
    }

    public void setPrimaryAccountNumberMask(String primaryAccountNumberMask) {
        this.primaryAccountNumberMask = primaryAccountNumberMask;
    }

    public void setSecondaryAccountTypeLabel(String secondaryAccountTypeLabel) {
        this.secondaryAccountTypeLabel = secondaryAccountTypeLabel;
    }

    public void setSecondaryAccountNumberMask(String secondaryAccountNumberMask) {
        this.secondaryAccountNumberMask = secondaryAccountNumberMask;
    }

    public void setTransactionReferenceId(String transactionReferenceId) {
        this.transactionReferenceId = transactionReferenceId;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
