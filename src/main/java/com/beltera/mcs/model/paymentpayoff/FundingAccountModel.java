package com.beltera.mcs.model.paymentpayoff;

/** An account that a payment can be drawn from. */
public class FundingAccountModel {

    private String accountNickName;
    private String accountFIName;
    private String fundingAccountType;

    public String getAccountNickName() {
        return accountNickName;
    }

    public String getAccountFIName() {
        return accountFIName;
    }

    public String getFundingAccountType() {
        return fundingAccountType;
    }
}
