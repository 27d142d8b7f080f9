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

    private static FundingAccountModel instance;

    private String fundingAccountId;
    private java.util.List<FundingAccountModel> fundingAccountList;

    /** The user's funding accounts, kept once per process. */
    public static synchronized FundingAccountModel getInstance() {
        if (instance == null) {
            instance = new FundingAccountModel();
        }
        return instance;
    }

    public String getFundingAccountId() {
        return fundingAccountId;
    }

    /** The accounts that payments can be drawn from; null until they are loaded. */
    public java.util.List<FundingAccountModel> getFundingAccountList() {
        return fundingAccountList;
    }

    public void setFundingAccountList(java.util.List<FundingAccountModel> fundingAccountList) {
        this.fundingAccountList = fundingAccountList;
    }

    /** On the shared instance: the account that the user chose to pay from. */
    public void setFundingAccountId(String fundingAccountId) {
        this.fundingAccountId = fundingAccountId;
    }
}
