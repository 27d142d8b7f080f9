/*
 * Card-on-file kinds. fromValue matches case-insensitively and never matches NONE directly, so
 * null, empty or unknown text all give NONE, while "recurring_payment" gives RECURRING_PAYMENT.
 */
package com.beltera.mcs.views.transaction;

public enum CofType {
    NONE(""),
    CARD_ON_FILE("CARD_ON_FILE"),
    RECURRING_PAYMENT("RECURRING_PAYMENT");

    private final String value;

    CofType(String value) {
        this.value = value;
    }

    public static CofType fromValue(String value) {
        for (CofType type : values()) {
            if (type != NONE && type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return NONE;
    }
}
