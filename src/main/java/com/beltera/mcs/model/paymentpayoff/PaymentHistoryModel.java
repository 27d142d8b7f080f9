/*
 * Describes one payment history entry: scheduled, posted and cancel dates, memo, amount with its
 * currency symbol, status, transaction type, the funding account's FI name and nickname, and a
 * confirmation number. Every field except cancelPaymentAllowed is a String, amount and dates
 * included, so callers convert them before doing arithmetic or comparing. Nothing in this class
 * assigns the fields.
 */
package com.beltera.mcs.model.paymentpayoff;

/** Dates are epoch milliseconds. */
public class PaymentHistoryModel {

    /**
     * Kept as a String, so parse it to a long before building a date or comparing two entries by
     * time.
     */
    private String paymentScheduledDate;
    private String paymentMemo;
    private String paymentAmount;
    private String currencySymbol;
    private String paymentStatus;
    private String paymentTransactionType;
    private String fiName;
    private String fundingAccountNickName;
    private String confirmationNumber;
    private String paymentPostedDate;
    private String paymentCancelDate;
    private boolean cancelPaymentAllowed;

    public String getPaymentScheduledDate() {
        return paymentScheduledDate;
    }

    public String getPaymentMemo() {
        return paymentMemo;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentTransactionType() {
        return paymentTransactionType;
    }

    public String getFiName() {
        return fiName;
    }

    public String getFundingAccountNickName() {
        return fundingAccountNickName;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getPaymentPostedDate() {
        return paymentPostedDate;
    }

    public String getPaymentCancelDate() {
        return paymentCancelDate;
    }

    public boolean getCancelPaymentAllowed() {
        return cancelPaymentAllowed;
    }
}
