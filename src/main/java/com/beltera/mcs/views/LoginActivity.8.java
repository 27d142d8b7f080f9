package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends com.beltera.mcs.views.BaseActivity implements View.OnClickListener, biometric.LoginCallback {
    TextView policyLabelView4;
    TextView policyLabelView3;
    TextView footerView;
    private Button loginButton;
    private EditText usernameField;
    private CheckBox rememberCheckBox;
    private CheckBox fingerprintCheckBox;
    private TextView fingerprintLinkView;
    SharedPreferences preferences;
    private boolean fingerprintDisabled;
    private boolean isSessionExpired;
    Map<String, Object> extras;
    private LinearLayout formLayout;
    private boolean keepSignedIn = false;
    private String attemptedSubscriberId = null;
    HashMap<String, Object> entryCache = new HashMap<>();
    private boolean fingerprintEnabled3 = false;
    String errorMessage = null;
    private String pendingMessage = null;
    BroadcastReceiver broadcastReceiver;

    private void setupPolicyLinks() {
        String policy = getString(R.string.policy_label);
        String tncLink = getString(R.string.tnc_page_title);
        String ppLink = getString(R.string.privacy_page_title);
        String and = getString(R.string.app_global_placeholderAnd_text),
                label = policy + " " + tncLink + " " + and + " " + ppLink;
        formLayout.setContentDescription(label);
        policyLabelView4.setText(policy);
        OnDotAppUtils.setLinkText(policyLabelView3, tncLink);
        policyLabelView3.setContentDescription(tncLink + getString(R.string.link));
        OnDotAppUtils.setLinkText(footerView, ppLink);
        footerView.setContentDescription(ppLink + getString(R.string.link));
        policyLabelView3.setOnClickListener(this);
        footerView.setOnClickListener(this);
    }

    private void restoreSavedUsername() {
        String savedValue = preferences.getString(StringDecoder.decode("", 83 - 27), "");
        String rememberedUname = CryptoHelper.decrypt(null, !TextUtils.isEmpty(savedValue) ? savedValue.trim() : savedValue, this);
        if (!TextUtils.isEmpty(rememberedUname)) {
            if (!keepSignedIn)
                usernameField.setText(rememberedUname);
            else
                keepSignedIn = false;
            rememberCheckBox.setChecked(true);
        }
    }

    public Object getValue(final String KEY) {
        try {
            return getAssetValue(KEY, getApplicationContext().getString(R.string.app_default_group_id));
        } catch (NullPointerException ex) {
            return null;
        }
    }

    @Override
    public void submitLogin() {
        try {

            if (controller == null) {
                controller = new ApiResponseController(this, this);
            }

            errorMessage = null;
            if (!drawerLocked) {
                HashMap<String, Object> entryMap = new HashMap<>();
                entryMap.put(KeyDecoder.decode(-59, ""), attemptedSubscriberId);
                controller.sendRequest(KeyDecoder.decode(6, ""), entryMap);
                new Handler(Looper.getMainLooper()).post(this::onRequestSent);
            }
        } catch (NullPointerException ex) {
        }
    }

    @Override
    public void sendPing() {
        HashMap<String, Object> entryMap = new HashMap<>();

        controller.sendRequest(KeyDecoder.decode(2907, ""), entryMap);
    }

    @Override
    public void onBackPressed() {
        try {

            setResult(100);
            finish();
            super.onBackPressed();
        } catch (NullPointerException ex) {
        }
    }

    @Override
    public void onBiometricError(int errorCode, CharSequence msg) {
        if (errorCode == 106) {
            isSessionExpired = true;
        } else if (errorCode == 108) {
            checkFingerprintLogin();
        } else {
            if (errorCode == 105) {
                fingerprintDisabled = true;
            }
            resetLoginFlags();
            showTooManyAttemptsDialog(errorCode);
        }
    }

    @Override
    public void onBiometricSuccess() {
        resetLoginFlags();
        showLoadingInBackground(this);
        isBackEnabled = true;
        setLoginBusy(false);
        fingerprintEnabled3 = true;
        HashMap<String, Object> map = new HashMap<>();
        Object valuey;
        String userId;
        // Entries of the matching kind get the stored fingerprint token as their value
        for (String key : entryCache.keySet()) {
            valuey = getValue(key);
            userId = getMapValue(valuey, KeyDecoder.decode(5, ""));
            if (userId.equalsIgnoreCase(KeyDecoder.decode(4, ""))) {
                entryCache.put(key, MCSUserModel.getSharedInstance(this).getFingerprintAuthToken());
            }
        }
        map.put(KeyDecoder.decode(-49, ""), attemptedSubscriberId);
        if (entryCache.containsKey(KeyDecoder.decode(171, "")) && entryCache.containsKey(KeyDecoder.decode(7 * 55, ""))) {
            entryCache.put(KeyDecoder.decode(220, ""), CryptoHelper.decrypt(null, preferences.getString(KeyDecoder.decode(-35, ""), "").trim(), this));
            entryCache.put(KeyDecoder.decode(591 / 113, ""), "");
        }
        if (fingerprintCheckBox.getTag() != null) {
            entryCache.put(fingerprintCheckBox.getTag().toString(), KeyDecoder.decode(17 * 25, ""));
        }
        map.put(KeyDecoder.decode(-68, ""), KeyDecoder.decode(rememberCheckBox.isChecked() ? 3 : 197, ""));
        map.put(KeyDecoder.decode(-12, ""), entryCache);
        controller.sendRequest(KeyDecoder.decode(629, ""), map);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.ViewIds.forgot_password) {
            if (getResources().getBoolean(R.bool.app_login_showForgotUserName_enabled)) {
                showSelectorWindow(getApplicationContext(), v);
            } else {
                startLoginController();
            }
        } else if (v.getId() == R.ViewIds.button_login_next) {
            showLoadingInBackground(this);
            new Handler(Looper.getMainLooper()).postDelayed(this::checkSessionAndProceed, 50);
        } else if (v == fingerprintLinkView) {
            boolean fingerprindEnabled = getBiometricDialog().isBiometricAvailable();
            if (!fingerprindEnabled) {
                String title = getString(R.string.app_appName_value);
                String details = getString(R.string.app_global_noFingerprintAvailable_text);
                details = String.format(details, appVersion.toLowerCase(), appVersion);
                showAlertDialog(null, title, details, getString(R.string.app_global_ok_text), null, null);
                return;
            }
            if (TextUtils.isEmpty(MCSUserModel.getSharedInstance(this).getFingerprintAuthToken())) {
                DialogCallback dialogCallback = new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        LoginActivity.getRememberCheckBox(LoginActivity.this).setChecked(true);
                        setFingerprintEnabled(LoginActivity.this, true);
                    }
                };
                String title = getString(R.string.app_appName_value);
                String details = getString(R.string.app_login_useFingerprintConfirmation_text);
                details = String.format(details, appVersion);
                showAlertDialog(dialogCallback, title, details, getString(R.string.app_global_ok_text), null, null);
            } else {
                fingerprintDisabled = false;
                isSessionExpired = true;
                getBiometricDialog().authenticate(this);
            }
        } else if (v.getId() == R.ViewIds.policy_label_view_tnc) {
            openTermsPage();
        } else if (v.getId() == R.ViewIds.policy_label_view_pp) {
            openPrivacyPage();
        } else if (v.getId() == R.ViewIds.forgot_username) {
            showForgotUsername();
        }
    }
}
