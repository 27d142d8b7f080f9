/*
 * Four link kinds. get matches a key to a constant's name ignoring case, so "contact_us" gives
 * CONTACT_US, and an unknown or null key gives null.
 */
package com.beltera.mcs.dynamicworkflow.common.constant;

public enum LinkType {
    CONTACT_US,
    HAVING_TROUBLE,
    MANAGE_PAYMENT_ACCOUNT,
    REPORT_LOST_STOLEN;

    public static LinkType get(String key) {
        for (LinkType linkType : values()) {
            if (linkType.name().equalsIgnoreCase(key)) {
                return linkType;
            }
        }
        return null;
    }
}
