/*
 * Offers to turn on biometric login: a built-in screen shows a message naming the biometric type,
 * with OK starting authentication and Cancel closing. Authentication can also start at once when a
 * boolean intent extra is set. The outcome goes back through the activity result: success saves
 * the fingerprint option on the shared user model and returns 202, and an error returns 101 with
 * the error text.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.cardappbiometric.CardAppBiometricManager;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.MCSUserModel;

public class LoginFingerprint extends BaseActivity implements CardAppBiometricManager.BiometricCallback {

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_global_login_text));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        String username = getIntent().getStringExtra(StringDecoder.decode("", 135));
        // The optional username extra is appended on its own line; without it the message is only
        // the formatted text.
        message.setText(String.format(getString(R.string.app_enable_fingerprint_text), biometricTypeName)
                + (username != null ? "\n" + username : ""));
        Button enable = new Button(this);
        enable.setText(R.string.app_global_ok_text);
        enable.setOnClickListener(v -> getBiometricDialog().authenticate(this));
        Button cancel = new Button(this);
        cancel.setText(R.string.app_global_cancel_text);
        cancel.setOnClickListener(v -> finish());
        layout.addView(message);
        layout.addView(enable);
        layout.addView(cancel);
        replaceContent(layout);
        if (getIntent().getBooleanExtra(StringDecoder.decode("", -49), false)) {
            getBiometricDialog().authenticate(this);
        }
    }

    @Override
    public void onBiometricSuccess() {
        MCSUserModel.getSharedInstance(this).shouldFingerprintOptionEnabled(true);
        setResult(202);
        finish();
    }

    @Override
    public void onBiometricError(int errorCode, CharSequence errString) {
        // String.valueOf turns a null error string into the text "null", and the same text is
        // stored under two extra keys.
        setResult(101, new Intent().putExtra(StringDecoder.decode("", 5), String.valueOf(errString))
                .putExtra(StringDecoder.decode("", 99), String.valueOf(errString)));
        finish();
    }
}
