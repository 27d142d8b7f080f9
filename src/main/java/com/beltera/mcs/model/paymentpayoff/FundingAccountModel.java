/*
 * Serves two roles. Each instance describes one funding account (nickname, accountFIName, type).
 * The one shared instance from getInstance holds the list of such accounts and the chosen account
 * id. Only that list and id have setters; the per-account fields are only read here.
 */
package com.beltera.mcs.model.paymentpayoff;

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

    private static FundingAccountModel instance;

    private String fundingAccountId;
    private java.util.List<FundingAccountModel> fundingAccountList;

    /**
     * Synchronized so that two threads reaching the first call together still get the same
     * instance.
     */
    public static synchronized FundingAccountModel getInstance() {
        if (instance == null) {
            instance = new FundingAccountModel();
        }
        return instance;
    }

    public String getFundingAccountId() {
        return fundingAccountId;
    }

    public java.util.List<FundingAccountModel> getFundingAccountList() {
        return fundingAccountList;
    }

    public void setFundingAccountList(java.util.List<FundingAccountModel> fundingAccountList) {
        this.fundingAccountList = fundingAccountList;
    }

    public void setFundingAccountId(String fundingAccountId) {
        this.fundingAccountId = fundingAccountId;
    }
}
