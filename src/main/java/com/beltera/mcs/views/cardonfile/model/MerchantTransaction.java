/*
 * Read-only record of one merchant transaction, with every value exposed through getters only. The
 * amount is kept as text rather than a number, and timestamp is a primitive long, so an unset
 * value reads as 0.
 */
package com.beltera.mcs.views.cardonfile.model;

public class MerchantTransaction {

    private String id;
    private String name;
    private String displayName;
    private String amount;
    private String currency;
    private String countryCode;
    private String type;
    private long timestamp;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
