package com.banking.bankinglibrary.model.datacontainer.common;

/**
 * A customer's account as the banking library lists it. A savings account may allow only a number
 * of transfers a month (Regulation D): transferLimit is that number, 0 when there is none.
 */
public class Account {
    private final String name;
    private final String number;
    private final double balance;
    private final int transferLimit;
    private final int transfersMade;

    public Account(String name, String number, double balance, int transferLimit, int transfersMade) {
        this.name = name;
        this.number = number;
        this.balance = balance;
        this.transferLimit = transferLimit;
        this.transfersMade = transfersMade;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public double getBalance() {
        return balance;
    }

    public int getTransferLimit() {
        return transferLimit;
    }

    public int getTransfersMade() {
        return transfersMade;
    }
}
