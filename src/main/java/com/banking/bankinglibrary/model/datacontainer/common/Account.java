package com.banking.bankinglibrary.model.datacontainer.common;

/** One of the user's bank accounts as the banking server describes it. */
public class Account {

    private String id;
    private String name;
    private String balance;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }
}
