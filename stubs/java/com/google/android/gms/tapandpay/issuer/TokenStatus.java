// Stand-in for Google Pay's TapAndPay API (com.google.android.gms:play-services-tapandpay), which is not on Maven Central.
package com.google.android.gms.tapandpay.issuer;

public class TokenStatus {

    private final int tokenState;
    private final boolean isSelected;

    public TokenStatus(int tokenState, boolean isSelected) {
        this.tokenState = tokenState;
        this.isSelected = isSelected;
    }

    public int getTokenState() {
        return tokenState;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
