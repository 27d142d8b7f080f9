/*
 * Creates or checks a numeric passcode. getFlowType picks the mode from the intent: 0, the
 * default, checks the entry against the stored hash, and any other value stores a new hash through
 * PasscodeProvider. Entries are hashed with SHA-256 before being stored or compared, and success
 * closes the screen with RESULT_OK and a true flag.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.PasscodeProvider;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasscodeActivity extends BaseActivity {

    private static final int MIN_LENGTH = 4;

    @Override
    public void setupContent() {
        configureTitleBar(true, false, true, getString(R.string.app_appName_value));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText passcode = new EditText(this);
        passcode.setId(R.id.passcode_input);
        passcode.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passcode.setHint(isUnlock() ? R.string.app_passcode_enter_text : R.string.app_passcode_create_text);
        Button save = new Button(this);
        save.setId(R.id.passcode_submit);
        save.setText(R.string.app_global_ok_text);
        save.setOnClickListener(v -> submit(passcode));
        layout.addView(passcode);
        layout.addView(save);
        replaceContent(layout);
    }

    private boolean isUnlock() {
        return getFlowType() == 0;
    }

    private void submit(EditText field) {
        String passcode = field.getText().toString();
        // Entries shorter than MIN_LENGTH, such as "123", are rejected before hashing.
        if (passcode.length() < MIN_LENGTH) {
            field.setError(getString(R.string.app_passcode_create_text));
            return;
        }
        try {
            String hash = hash(passcode);
            if (!isUnlock()) {
                ContentValues values = new ContentValues();
                // The stored row pairs the hash with a fixed second column value from
                // StringLookup.
                values.put(KeyDecoder.decode(1537, ""), hash);
                values.put(StringLookup.lookup(156, ""), StringLookup.lookup(164, ""));
                getContentResolver().insert(PasscodeProvider.CONTENT_URI, values);
            } else if (!hash.equals(readStoredPasscode())) {
                field.setText("");
                field.setError(getString(R.string.app_passcode_wrong_text));
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(StringDecoder.decode("", 3), true));
            finish();
        } catch (NoSuchAlgorithmException e) {
            showPage(e.getMessage(), false);
        }
    }

    private static String hash(String passcode) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(passcode.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) reads the digest as positive and drops leading zero bytes; %064x pads
        // back to 64 hex digits, so a digest starting with 0x00 still yields a full-length string
        // in the stored form.
        return String.format("%064x", new BigInteger(1, hash));
    }

    @SuppressLint("Range")
    private String readStoredPasscode() {
        Cursor cursor = queryUserCredentials();
        String stored = null;
        if (cursor != null) {
            // The loop keeps overwriting stored, so with several rows the last one returned wins.
            while (cursor.moveToNext()) {
                stored = cursor.getString(cursor.getColumnIndex(KeyDecoder.decode(1537, "")));
            }
            cursor.close();
        }
        return stored;
    }

    public int getFlowType() {
        Intent intent = getIntent();
        // Keys are tried in order and the first one present decides, even when its value is 0.
        for (String key : new String[] {KeyDecoder.decode(57, ""), StringLookup.lookup(93, ""),
                StringDecoder.decode("", 32), StringDecoder.decode("", 19 * 5), StringDecoder.decode("", 5)}) {
            if (intent.hasExtra(key)) {
                // getIntExtra falls back to 0 when the value under the key is not an int, which
                // selects the checking mode.
                return intent.getIntExtra(key, 0);
            }
        }
        return 0;
    }
}
