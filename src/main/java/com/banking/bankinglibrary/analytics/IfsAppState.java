/*
 * Holds a single tracking-key constant; the private constructor blocks instances.
 */
package com.banking.bankinglibrary.analytics;

public final class IfsAppState {

    public static final String TRACK_ACCOUNT_FAVORITES = "account_favorites";

    private IfsAppState() {
    }
}
