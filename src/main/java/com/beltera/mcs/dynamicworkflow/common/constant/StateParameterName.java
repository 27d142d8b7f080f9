package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * The keys of the workflow state parameters that the app treats specially.
 */
public enum StateParameterName {
    ACCOUNT_NICK_NAME,
    ADDRESS_LINE1,
    ADDRESS_LINE2,
    ADD_BANK_ACCOUNT_BUTTON,
    ADD_BANK_ROUTING_NUMBER,
    AMOUNT,
    AUTO_PAY_DISCLOSURE,
    AUTO_PAY_START_DATE,
    BANK_ACCOUNT_CONFIRMATION,
    BANK_ACCOUNT_NUMBER,
    BANK_NAME,
    CANCEL,
    CARD_LOST_REASONS,
    CARD_MASKED_ID,
    CARD_RE_ISSUANCE_REASONS,
    CARD_SUMMARY,
    CITY,
    CVV2,
    DATE_OF_MAKE_PAYMENT,
    DATE_PICKER,
    DAYS_FROM_DUE_DATE,
    DAYS_OF_MONTH,
    DAYS_OF_WEEK,
    DIGIT_MFA_OTP,
    DOB,
    EMAIL,
    ENROLLMENT_OPTIONS,
    FIRST_NAME,
    FIXED_AMOUNT,
    FORGOT_PASSD_OTP,
    FORGOT_PASS_NXT_BUTTON,
    FORGOT_USERNAME_INPUT,
    FORGOT_USER_NXT_BUTTON,
    FULL_NAME,
    FULL_SSN,
    FUNDING_ACCOUNT_ID,
    FUNDING_ACC_FI_NAME,
    FUNDING_ACC_TYPE,
    HAVING_TROUBLE,
    HYBRID_PAYMENT_DISCLOSURE,
    LAST_NAME,
    LOGIN_NAME,
    MIDDLE_NAME,
    NAME_ON_ACCOUNT,
    NEXT_BUTTON,
    OPTION_DESCRIPTION,
    OTP,
    OTPIONAL_AMOUNT,
    OTP_INVALID_ERROR_POPUP,
    PAGE_DESCRIPTION,
    PAYMENT_ACC_TYPE_METADATA,
    PAYMENT_AMOUNT_TYPE,
    PAYMENT_AUTO_PAY_ICON,
    PAYMENT_DISCLOSURE_INFO_LABEL,
    PAYMENT_FREQUENCY,
    PAYMENT_MEMO,
    PAYMENT_PAY_ICON,
    PAYMENT_REVIEW_BUTTON,
    PAYMENT_SUBMIT_BUTTON,
    PHONE_NUMBER,
    PLAN_END_DATE,
    PLAN_START_DATE,
    RESET_OTP,
    SELECTED_TENURE_CHANNEL,
    SSN,
    STATE,
    SUBMIT,
    UPDATE_BANK_ACCOUNT_BUTTON,
    USER_NAME,
    ZIP;

    public String getName() {
        return name();
    }

    /** The constant whose key matches the given one (ignoring case), or null. */
    public static StateParameterName get(String name) {
        for (StateParameterName parameterName : values()) {
            if (parameterName.getName().equalsIgnoreCase(name)) {
                return parameterName;
            }
        }
        return null;
    }
}
