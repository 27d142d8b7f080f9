/*
 * Serializable value object for a card summary: two card strings, a user name and a currency
 * symbol. Each has a getter and a setter whose names differ, such as setUsrName for getUsername.
 */
package com.beltera.mcs.dynamicworkflow.views.models;

import android.text.TextUtils;

import java.io.Serializable;

public class CardSummaryModel implements Serializable {

    private String crdTypeWithNo;
    private String crdTypeWithNo1;
    private String username;
    private String currencySymbol;

    public String getCrdTypeWithNo() {
        return crdTypeWithNo;
    }

    public void setCardTypeWithNumber(String crdTypeWithNo) {
        this.crdTypeWithNo = crdTypeWithNo;
    }

    public String getCrdTypeWithNo1() {
        return crdTypeWithNo1;
    }

    public void setCardTypeWithNumber1(String crdTypeWithNo1) {
        this.crdTypeWithNo1 = crdTypeWithNo1;
    }

    public String getUsername() {
        return username;
    }

    public void setUsrName(String username) {
        this.username = username;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * True only when both card strings and the user name are non-empty. The currency symbol is not
     * checked, and a single space counts as non-empty.
     */
    public boolean validateCardInfo() {
        return !TextUtils.isEmpty(crdTypeWithNo) && !TextUtils.isEmpty(crdTypeWithNo1) && !TextUtils.isEmpty(username);
    }
}
