package com.beltera.mcs.views.transaction;

/**
 * Kind of card-on-file relation in a transaction's CofStatus, read from its cofType value.
 */
public enum CofType {
    NONE(""),
    CARD_ON_FILE("CARD_ON_FILE"),
    RECURRING_PAYMENT("RECURRING_PAYMENT");

    private final String value;

    CofType(String value) {
        this.value = value;
    }

    /** The type whose value matches, ignoring case; NONE for null or unknown values. */
    public static CofType fromValue(String value) {
        for (CofType type : values()) {
            if (type != NONE && type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return NONE;
    }
}
