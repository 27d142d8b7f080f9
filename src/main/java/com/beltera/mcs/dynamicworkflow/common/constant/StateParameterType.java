/*
 * Names the kinds of workflow state parameter. getType returns the constant's name, and get scans
 * values() for a match that ignores case. For example, "password_view" yields PASSWORD_VIEW, while
 * an unknown or null type yields null, which callers must handle.
 */
package com.beltera.mcs.dynamicworkflow.common.constant;

public enum StateParameterType {
    ADDRESS,
    BOLD_LABEL,
    BUTTON,
    CARD_ENTRY,
    CARD_NUMBER,
    DATA_LABEL,
    DATE,
    DESTINATION_SELECT,
    DROPDOWN,
    EXPIRY_DATE,
    HEADER,
    HIDDEN,
    ICON,
    INFO_LABEL,
    LABEL,
    LINK,
    MASKED_TEXT,
    PASSWORD,
    PASSWORD_CHECKLIST,
    PASSWORD_VIEW,
    PLAIN_TEXT,
    RADIO_LIST,
    READ_ONLY,
    SUBMIT_BUTTON,
    TEXT;

    public String getType() {
        return name();
    }

    public static StateParameterType get(String type) {
        for (StateParameterType parameterType : values()) {
            if (parameterType.getType().equalsIgnoreCase(type)) {
                return parameterType;
            }
        }
        return null;
    }
}
