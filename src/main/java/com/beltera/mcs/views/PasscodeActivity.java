package com.beltera.mcs.views;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltera.mcs.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lets the user set the app's passcode; only its SHA-256 hash is kept.
 */
public class PasscodeActivity extends BaseActivity {

    private static final int MIN_LENGTH = 4;

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_appName_value));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText passcode = new EditText(this);
        passcode.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passcode.setHint(R.string.app_passcode_create_text);
        Button save = new Button(this);
        save.setText(R.string.app_global_ok_text);
        save.setOnClickListener(v -> savePasscode(passcode));
        layout.addView(passcode);
        layout.addView(save);
        replaceContent(layout);
    }

    private void savePasscode(EditText field) {
        String passcode = field.getText().toString();
        if (passcode.length() < MIN_LENGTH) {
            field.setError(getString(R.string.app_passcode_create_text));
            return;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(passcode.getBytes(StandardCharsets.UTF_8));
            getSharedPreferences("passcode", MODE_PRIVATE).edit()
                    .putString("passcode_hash", String.format("%064x", new BigInteger(1, hash))).apply();
            setResult(RESULT_OK);
            finish();
        } catch (NoSuchAlgorithmException e) {
            showPage(e.getMessage(), false);
        }
    }

    /** The flow that the caller opened the screen for, which it hands over as the intent's int extra; 0 when none. */
    public int getFlowType() {
        android.os.Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof Integer) {
                    return (Integer) extras.get(key);
                }
            }
        }
        return 0;
    }

    public int getPasscodeState() {
        return getFlowType();
    }

    public int getPasscodeScreenState() {
        return getFlowType();
    }

    public int getPasscodeMode() {
        return getFlowType();
    }
}
