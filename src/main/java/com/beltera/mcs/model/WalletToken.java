/*
 * Copies the fields of a TapAndPay TokenInfo into a plain value object, so the rest of the app
 * reads token data without the library type. All fields are final and set once by one of the two
 * constructors.
 */
package com.beltera.mcs.model;

import com.google.android.gms.tapandpay.issuer.TokenInfo;

public class WalletToken {

    private final String issuerTokenId;
    private final String fpanLastFour;
    private final String dpanLastFour;
    private final int tokenServiceProvider;
    private final int tokenState;
    private final boolean isDefaultToken;

    public WalletToken(TokenInfo token) {
        this.issuerTokenId = token.getIssuerTokenId();
        this.fpanLastFour = token.getFpanLastFour();
        this.dpanLastFour = token.getDpanLastFour();
        this.tokenServiceProvider = token.getTokenServiceProvider();
        this.tokenState = token.getTokenState();
        this.isDefaultToken = token.getIsDefaultToken();
    }

    /**
     * Builds a token from separate values instead of a TokenInfo. There is no parameter for
     * dpanLastFour, so it is always null here, and readers of getDpanLastFour must handle null.
     */
    public WalletToken(String issuerTokenId, String fpanLastFour, int tokenServiceProvider, int tokenState, boolean isDefaultToken) {
        this.issuerTokenId = issuerTokenId;
        this.fpanLastFour = fpanLastFour;
        this.dpanLastFour = null;
        this.tokenServiceProvider = tokenServiceProvider;
        this.tokenState = tokenState;
        this.isDefaultToken = isDefaultToken;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }

    public String getDpanLastFour() {
        return dpanLastFour;
    }

    public int getTokenState() {
        return tokenState;
    }
}
