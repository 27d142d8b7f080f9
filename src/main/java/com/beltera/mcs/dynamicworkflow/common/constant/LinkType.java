package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * The links a workflow page can show, each opening its own screen.
 */
public enum LinkType {
    CONTACT_US,
    HAVING_TROUBLE,
    MANAGE_PAYMENT_ACCOUNT,
    REPORT_LOST_STOLEN;

    /** The link type whose name matches the given key (ignoring case), or null. */
    public static LinkType get(String key) {
        for (LinkType linkType : values()) {
            if (linkType.name().equalsIgnoreCase(key)) {
                return linkType;
            }
        }
        return null;
    }
}
