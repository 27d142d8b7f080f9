/*
 * A transaction fee record whose amount, description and date are set once in the constructor and
 * only read afterwards.
 */
package com.beltera.mcs.model;

public class FeesTransaction {

    /**
     * Kept as a double, and the date is kept as the string passed in, with no parsing.
     */
    private double amount;
    private String transactionDescription;
    private String transactionDate;

    public FeesTransaction(double amount, String transactionDescription, String transactionDate) {
        this.amount = amount;
        this.transactionDescription = transactionDescription;
        this.transactionDate = transactionDate;
    }

    public double getAmount() {
        return amount;
    }

    public String getTransactionDescription() {
        return transactionDescription;
    }

    public String getTransactionDate() {
        return transactionDate;
    }
}
