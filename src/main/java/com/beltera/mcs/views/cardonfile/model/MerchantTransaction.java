package com.beltera.mcs.views.cardonfile.model;

/** A transaction of the card at a card-on-file merchant, as the merchant's details list it. */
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

    /** The merchant's name as the app shows it, when it differs from the name on the transaction. */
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
