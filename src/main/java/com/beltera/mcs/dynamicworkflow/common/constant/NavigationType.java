/*
 * Enum with the single constant NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT.
 */
package com.beltera.mcs.dynamicworkflow.common.constant;

public enum NavigationType {
    NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT
}
