// Stand-in for Google Pay's TapAndPay API (com.google.android.gms:play-services-tapandpay), which is not on Maven Central.
package com.google.android.gms.tapandpay;

public final class TapAndPayStatusCodes {

    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = TapAndPayClient.TAP_AND_PAY_NO_ACTIVE_WALLET;

    private TapAndPayStatusCodes() {
    }
}
