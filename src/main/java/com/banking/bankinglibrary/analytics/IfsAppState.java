package com.banking.bankinglibrary.analytics;

/** The app states the banking library reports to analytics. */
public final class IfsAppState {

    public static final String TRACK_ACCOUNT_FAVORITES = "account_favorites";

    private IfsAppState() {
    }
}
