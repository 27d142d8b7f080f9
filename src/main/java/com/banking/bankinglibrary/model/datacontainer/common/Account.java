/*
 * Holds one account's data; only the two transfer counts are set by the constructor, while id,
 * name and balance have no setters and stay null unless filled reflectively, as Gson does when
 * parsing HomePageResponseModel.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

/** transferLimit: the transfers a month a savings account allows (Regulation D), 0 when there is none. */
public class Account {
    private String id;
    private String name;
    private String balance;
    private final int transferLimit;
    private final int transfersMade;

    public Account(int transferLimit, int transfersMade) {
        this.transferLimit = transferLimit;
        this.transfersMade = transfersMade;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public int getTransferLimit() {
        return transferLimit;
    }

    public int getTransfersMade() {
        return transfersMade;
    }
}
