// Stand-in for Google Pay's TapAndPay API (com.google.android.gms:play-services-tapandpay), which is not on Maven Central.
package com.google.android.gms.tapandpay;

import android.app.Activity;

public final class TapAndPay {

    public interface DataChangedListener {
        void onDataChanged();
    }

    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Activity activity) {
        // The activity is ignored here, while the library's client is tied to the activity it is
        // given.
        return new TapAndPayClient();
    }
}
