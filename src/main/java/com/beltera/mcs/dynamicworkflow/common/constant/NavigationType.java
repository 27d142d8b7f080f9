package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * The screens a workflow page item can navigate to.
 */
public enum NavigationType {
    NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT
}
