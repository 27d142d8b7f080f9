/*
 * Jackson-bound spend totals: an amount, a transaction count, transaction ids and an emptyValue
 * marker. Unknown JSON properties are ignored.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Insights {
    /**
     * A float holds about seven significant digits, so a total above 100000 cannot keep two
     * decimal places exactly.
     */
    private float totalSpend;
    private int numberOfTransactions;
    /**
     * The list starts empty, but setTransactionIds can replace it with null.
     */
    private List<Long> transactionIds = new ArrayList<>();
    private boolean emptyValue;

    public float getTotalSpend() {
        return totalSpend;
    }

    public void setTotalSpend(float totalSpend) {
        this.totalSpend = totalSpend;
    }

    /**
     * Returns the same value as getTotalSpend, since neither getter formats anything.
     */
    public float getTotalSpendNoFormat() {
        return totalSpend;
    }

    public int getNumberOfTransactions() {
        return numberOfTransactions;
    }

    public void setNumberOfTransactions(int numberOfTransactions) {
        this.numberOfTransactions = numberOfTransactions;
    }

    public List<Long> getTransactionIds() {
        return transactionIds;
    }

    public void setTransactionIds(List<Long> transactionIds) {
        this.transactionIds = transactionIds;
    }

    public boolean isEmptyValue() {
        return emptyValue;
    }

    public void setEmptyValue(boolean emptyValue) {
        this.emptyValue = emptyValue;
    }
}
