/*
 * A merchant's postal address as separate street, city, state, postal code and country strings,
 * each only read here and possibly null.
 */
package com.beltera.mcs.model.transactionenrichment;

public class MerchantAddress {

    private String streetAddress;
    private String city;
    private String state;
    private String postalCode;
    private String country;

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }
}
