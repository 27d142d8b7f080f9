package com.banking.bankinglibrary.model.datacontainer.common;

/**
 * A customer's account as the banking library lists it. A savings account may allow only a number
 * of transfers a month (Regulation D): transferLimit is that number, 0 when there is none.
 */
public class Account {
    private final int transferLimit;
    private final int transfersMade;

    public Account(int transferLimit, int transfersMade) {
        this.transferLimit = transferLimit;
        this.transfersMade = transfersMade;
    }

    public int getTransferLimit() {
        return transferLimit;
    }

    public int getTransfersMade() {
        return transfersMade;
    }
}
