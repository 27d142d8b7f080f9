package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import callbacks.LoginCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback {
    private EditText usernameField;
    private CustomEditText passwordField;
    private TextInputLayout usernameInputLayout;
    private TextInputLayout passwordInputLayout;
    private CheckBox rememberCheckBox;
    private CheckBox fingerprintCheckBox;
    private Button loginButton;
    private View layoutLoginRoot;
    private boolean isSessionExpired;
    private boolean fingerprintDisabled;
    private String pendingUsername = "";
    private boolean fingerprintEnabled = false;
    private boolean fingerprintEnabled2;
    private BroadcastReceiver networkReceiver2;
    private boolean keepSignedIn = false;
    private BroadcastReceiver clearFieldsReceiver;
    private boolean fingerprintDisallowed = false;
    HashMap<String, Object> entryCache = new HashMap<>();
    private String attemptedSubscriberId = null;
    private boolean fingerprintEnabled3 = false;
    SharedPreferences preferences;
    BroadcastReceiver accountReceiver2;

    String errorMessage = null;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (networkReceiver2 != null) {
            unregisterReceiver(networkReceiver2);
        }
        if (clearFieldsReceiver != null) {
            unregisterReceiver(clearFieldsReceiver);
        }
        try {
            if (dialogUtilsReceiver != null) {
                unregisterReceiver(dialogUtilsReceiver);
            }
        } catch (IllegalArgumentException ignore) {
        }
        try {
            unregisterReceiver(accountReceiver2);
        } catch (IllegalArgumentException ignore) {
        }
        if (controller != null) {
            controller.onStart();
        }

    }

    @Override
    public void onError() {
        super.onError();
        passwordField.setText("");
        setFormEnabled(true);
        dismissDialog();
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            keepSignedIn = true;
        }catch (NullPointerException ignore){}
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onReceiveActivityResult(requestCode, resultCode, intent);
        if (passwordField != null) {
            passwordField.setText("");
        }
        if (requestCode == 101 && resultCode == 100) {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(StringDecoder.decode("", 31))) {
                showPage(intent.getExtras().getString(StringDecoder.decode("", 38)), true);
            }
        } else if (requestCode == 1007) {
            handleFinishRequestResult();
        } else if (requestCode == 102 && resultCode == 101) {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(StringDecoder.decode("", 5))) {
                showAlertDialog(null, getString(R.string.app_appName_value), intent.getExtras().getString(StringDecoder.decode("", 99)), getString(R.string.app_global_ok_text), null, null);
            }
        } else if (requestCode == 102 && resultCode == 202) {
            attemptedSubscriberId = null;
            submitLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissDialog();
        registerReceivers();
        ensureLanguageSelected();
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            dismissDialog();
        }catch (NullPointerException ignore){}
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !fingerprintDisabled) {
            if (isSessionExpired) {
                checkFingerprintLogin();
            }
        }
    }

    public void setFormEnabled(boolean enabled) {
        try {
            OnDotAppUtils.setEnabledRecursive(enabled, (ViewGroup) layoutLoginRoot);
        }catch (NullPointerException ignore){}
    }

    public boolean hideKeyboardAndValidate() {
        ((InputMethodManager) getSystemService(StringLookup.lookup(561, ""))).hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
        return validateAndSubmit();
    }

    public boolean validateAndSubmit() {
        fingerprintEnabled3 = false;
        fingerprintDisallowed = false;
        if (TextUtils.isEmpty(usernameField.getText().toString())) {
            usernameField.requestFocus();
            usernameInputLayout.setError(usernameInputLayout.getHint());
            usernameInputLayout.requestFocus();
            usernameInputLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            usernameInputLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            OnDotAppUtils.setErrorText(usernameInputLayout, StringDecoder.decode("", 4));
            return false;
        }

        if (TextUtils.isEmpty(passwordField.getText().toString())) {
            passwordField.requestFocus();
            passwordInputLayout.setError(passwordInputLayout.getHint());
            passwordInputLayout.requestFocus();
            passwordInputLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            passwordInputLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            OnDotAppUtils.setErrorText(passwordInputLayout, StringDecoder.decode("", 3245));
            return false;
        }
        fingerprintEnabled2 = verifyStoredLogin(usernameField.getText().toString().trim());

        if (directLoginEnabled) {
            if (usernameField.getTag() != null) {
                entryCache.put(usernameField.getTag().toString(), usernameField.getText().toString());
            }

            if (passwordField.getTag() != null) {
                entryCache.put(passwordField.getTag().toString(), passwordField.getText().toString());
            }
            if (!OnDotAppUtils.isNetworkAvailable(this)) {
                sendAppBroadcast(StringDecoder.decode("", -21));
                return false;
            }
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode("", 221), usernameField.getText().toString());
            params.put(StringDecoder.decode("", 1325), passwordField.getText().toString());
            params.put(StringDecoder.decode("", 975), rememberCheckBox.isChecked() ?
                    StringDecoder.decode("", 4) : StringDecoder.decode("", 6));
            params.put(StringDecoder.decode("", 82), pendingUsername);
            params.put(StringDecoder.decode("", 1037), fingerprintEnabled2);
            controller.handleAction(StringDecoder.decode("", 19), params);
        } else {
            if (usernameField.getTag() != null) {
                entryCache.put(usernameField.getTag().toString(), usernameField.getText().toString());
            }

            if (passwordField.getTag() != null) {
                entryCache.put(passwordField.getTag().toString(), passwordField.getText().toString());
            }
            if (rememberCheckBox.getTag() != null) {
                entryCache.put(rememberCheckBox.getTag().toString(), rememberCheckBox.isChecked() ?
                        StringDecoder.decode("", 4) : StringDecoder.decode("", 377));
            }
            if (fingerprintCheckBox.getTag() != null) {
                entryCache.put(fingerprintCheckBox.getTag().toString(), fingerprintEnabled ?
                        StringDecoder.decode("", 101) : StringDecoder.decode("", 323));
            }
            if (!OnDotAppUtils.isNetworkAvailable(this)) {
                sendAppBroadcast(StringDecoder.decode("", -74));
                return false;
            }
            String StringLookup_catchedUserName = CryptoHelper.loadSecret(null, preferences.getString(StringDecoder.decode("", 8), "").trim(), this);
            if (fingerprintEnabled) {
                // Fingerprint login is requested but no fingerprint is enrolled on the device
                if (getBiometricDialog().isHardwareDetected() && !getBiometricDialog().hasEnrolledFingerprints()) {
                    String message = String.format(getString(R.string.app_global_noFingerprintAvailable_text),
                            biometricTypeName.toLowerCase(), biometricTypeName);
                    showAlertDialog(null, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), null, null);
                    return false;
                }

                if (usernameField.getText().toString().equalsIgnoreCase(StringLookup_catchedUserName)) {
                    fingerprintDisallowed = true;
                } else {
                    entryCache.put(fingerprintCheckBox.getTag().toString(), StringDecoder.decode("", 90));
                    if (errorMessage != null) {
                        entryCache.put(errorMessage, null);
                    }

                }

                Map<String, Object> params = new HashMap<>();
                params.put(StringDecoder.decode("", -7), attemptedSubscriberId);
                params.put(StringDecoder.decode("", 175), entryCache);

                params.put(StringDecoder.decode("", 989), rememberCheckBox.isChecked() ?
                        StringDecoder.decode("", 4) : StringDecoder.decode("", 5));
                controller.handleAction(StringDecoder.decode("", 6), params);
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put(StringDecoder.decode("", 22), attemptedSubscriberId);
                params.put(StringDecoder.decode("", -32), entryCache);
                controller.handleAction(StringDecoder.decode("", -15), params);
            }
        }
        return true;
    }

}
