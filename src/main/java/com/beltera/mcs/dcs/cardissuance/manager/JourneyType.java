/*
 * Names the steps a card issuance journey can be in and converts them to and from text. getString
 * returns the constant name, and fromString matches case-insensitively with INITIAL as the
 * fallback.
 */
package com.beltera.mcs.dcs.cardissuance.manager;

public enum JourneyType {
    INITIAL,
    CARD_REQUEST,
    PRODUCT_DETAILS,
    DUPLICATE_CARD_CHECK,
    ADD_CARD,
    CREDIT_DECISIONING,
    RISK_ASSESSMENT,
    VERIFICATION_CHANNELS,
    CREDIT_CHECK,
    TERMS_AND_CONDITIONS,
    DYNAMIC_FORM,
    INSTANT_ISSUANCE,
    PUSH_PROVISIONING,
    SIGNATURE_AGREEMENT,
    PLASTIC_CARD,
    COMPLETED;

    public String getString() {
        return name();
    }

    public static JourneyType fromString(String name) {
        // Linear scan over all constants. For example, "dynamic_form" gives DYNAMIC_FORM, while
        // "foo" or null matches nothing (equalsIgnoreCase is false for null) and gives INITIAL.
        for (JourneyType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return INITIAL;
    }
}
