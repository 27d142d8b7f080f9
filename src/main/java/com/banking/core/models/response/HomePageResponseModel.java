/*
 * Gson target filled by HomePageCommand; with no setters, values come only from parsing, and any
 * field missing from the JSON stays null.
 */
package com.banking.core.models.response;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.List;

public class HomePageResponseModel {

    private String title;
    private String subtitle;
    private List<Account> accounts;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<Account> getAccounts() {
        return accounts;
    }
}
