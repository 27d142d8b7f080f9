/*
 * Shows a confirm dialog for calling a stored phone number and, on confirmation, starts a call
 * intent. The dialog's positive button runs requestCall. requestCall either hands off to the
 * listener when a permission check fails, or goes on to placeCall. placeCall builds the intent
 * from looked-up strings and the number, and starts it only if its own permission check passes.
 * Every entry point does nothing when the number is null.
 */
package com.beltera.mcs.views.clicktocall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.utils.OnDotDialogUtils;

import androidx.core.content.ContextCompat;

public class PhoneCaller {

    private Activity activity;
    /**
     * Told when call permission is missing; may be null, in which case requestCall falls through
     * to placeCall.
     */
    private ClickToCallManager.ClickToCallListener callback;
    private String phoneNumber;

    public PhoneCaller(Activity a, String number, ClickToCallManager.ClickToCallListener listener) {
        this.activity = a;
        this.phoneNumber = number;
        this.callback = listener;
    }

    public void placeCall() {
        if (phoneNumber == null) {
            return;
        }
        // The URI is a looked-up prefix joined directly to the number as stored, with no
        // formatting or encoding.
        Intent intent = new Intent(StringLookup.lookup(3, ""), Uri.parse(StringLookup.lookup(24, "") + this.phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If this check fails the intent is silently dropped, with no callback or message.
        if (ContextCompat.checkSelfPermission(this.activity, StringLookup.lookup(59, "")) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(intent);
        }
    }

    public void showCallDialog(String calleeName, String message, String callText) {
        if (phoneNumber == null) return;


        // A null callText falls back to the app's own call label.
        String callString = (callText == null) ? activity.getString(R.string.app_string_call) : callText;

        DialogCallback callback = new DialogCallback() {
            @Override
            public void onPositive() {
                try {
                    requestCall();
                } catch (CallToPhoneHelper$ArrayOutOfBoundsException e) {
                }
            }

            @Override
            public void onNegative() {

            }

            @Override
            public void onNeutral() {

            }
        };

        // The cancel and neutral handlers are empty, so only the positive button has any effect.
        OnDotDialogUtils.showDialog(activity, callback, calleeName, message, callString, activity.getString(R.string.app_global_cancel_text), null);
    }

    public void requestCall() {
        // With the listener present, a missing permission stops here so the caller can request it;
        // without one, placeCall still runs and applies its own check.
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("", 7*51)) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onCallPermissionRequired();
                return;
            }
        }
        placeCall();
    }
}
