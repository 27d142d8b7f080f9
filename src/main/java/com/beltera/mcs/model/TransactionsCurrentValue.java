/*
 * Shares the state of the transaction list across screens through one lazily created instance. It
 * records whether more pages exist, how many transactions the last response held, and whether a
 * search, transaction filter or fee filter is active. It also remembers the transaction id and
 * reference id currently in focus. Both ids are never null: they start empty and their setters
 * turn null into an empty string, so callers can compare them without null checks.
 */
package com.beltera.mcs.model;

public class TransactionsCurrentValue {

    private static TransactionsCurrentValue sharedInstance;

    private boolean haveNext;
    /**
     * Starts at -1, the value the setter's comment reserves for a running request, so a fresh
     * instance reads as waiting for data.
     */
    private int noOfTransactionReturned = -1;
    private boolean searching;
    private boolean filteringTransaction;

    public static synchronized TransactionsCurrentValue getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new TransactionsCurrentValue();
        }
        return sharedInstance;
    }

    public boolean getHaveNext() {
        return haveNext;
    }

    public void setHaveNext(boolean haveNext) {
        this.haveNext = haveNext;
    }

    /** Number of transactions in the last response, -1 while a request is running. */
    public void setNoOfTransactionReturned(int noOfTransactionReturned) {
        this.noOfTransactionReturned = noOfTransactionReturned;
    }

    public boolean isSearching() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public boolean isFilteringTransaction() {
        return filteringTransaction;
    }

    private boolean filteringFee;
    private String currentTransactionId = "";
    private String currentTransactionReferenceId = "";

    public boolean isFilteringFee() {
        return filteringFee;
    }

    public String getCurrentTransactionId() {
        return currentTransactionId;
    }

    public void setCurrentTransactionId(String currentTransactionId) {
        this.currentTransactionId = currentTransactionId != null ? currentTransactionId : "";
    }

    public String getCurrentTransactionReferenceId() {
        return currentTransactionReferenceId;
    }

    public void setCurrentTransactionReferenceId(String currentTransactionReferenceId) {
        this.currentTransactionReferenceId = currentTransactionReferenceId != null ? currentTransactionReferenceId : "";
    }
}
