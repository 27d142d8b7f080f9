/*
 * Describes a merchant: name, logo URL, store number, payment service provider, purchased service,
 * phone, email and web URL, plus a nested MerchantAddress and MerchantHour. Nothing in this class
 * assigns the fields, so any of them may be null; check address and hours before reading their
 * parts.
 */
package com.beltera.mcs.model.transactionenrichment;

public class Merchant {

    private String name;
    private String logoURL;
    private String storeNumber;
    private String paymentServiceProvider;
    private String purchasedService;
    private String phone;
    private String email;
    private String url;
    private MerchantAddress address;
    private MerchantHour hours;

    public String getName() {
        return name;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getPaymentServiceProvider() {
        return paymentServiceProvider;
    }

    public String getPurchasedService() {
        return purchasedService;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }

    public MerchantAddress getAddress() {
        return address;
    }

    public MerchantHour getHours() {
        return hours;
    }
}
