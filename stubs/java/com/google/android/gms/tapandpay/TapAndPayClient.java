// Stand-in for Google Pay's TapAndPay API (com.google.android.gms:play-services-tapandpay), which is not on Maven Central.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the Google Pay wallet of the device. This stand-in answers as a device whose wallet is not set up:
 * the wallet calls fail with "no active wallet", no token is found, and the for-result calls answer RESULT_CANCELED.
 */
public class TapAndPayClient {

    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;
    public static final int TAP_AND_PAY_TOKEN_NOT_FOUND = 15003;

    private final List<TapAndPay.DataChangedListener> listeners = new ArrayList<>();

    public Task<String> getActiveWalletId() {
        return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_NO_ACTIVE_WALLET)));
    }

    public Task<List<TokenInfo>> listTokens() {
        return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_NO_ACTIVE_WALLET)));
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_TOKEN_NOT_FOUND)));
    }

    /**
     * Listeners are only kept in the list: this stub never calls onDataChanged, while Google Pay
     * calls it when the wallet's data changes.
     */
    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.remove(listener);
    }

    public void createWallet(Activity activity, int requestCode) {
        answerCanceled(activity, requestCode);
    }

    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
        answerCanceled(activity, requestCode);
    }

    public Task<String> getStableHardwareId() {
        return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_NO_ACTIVE_WALLET)));
    }

    public void pushTokenize(Activity activity, com.google.android.gms.tapandpay.issuer.PushTokenizeRequest request,
                             int requestCode) {
        answerCanceled(activity, requestCode);
    }

    private static void answerCanceled(Activity activity, int requestCode) {
        try {
            activity.createPendingResult(requestCode, new Intent(),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
        }
    }
}
