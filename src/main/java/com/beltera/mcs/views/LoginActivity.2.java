package com.beltera.mcs.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bl.LoginCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.multilingual.LanguageManager;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback {
    private Button loginButton;
    private EditText usernameField;
    private CustomEditText passwordField;
    private CheckBox rememberCheckBox;
    private CheckBox fingerprintCheckBox;
    private TextView fingerprintLinkView;
    private String attemptedSubscriberId = null;
    private View layoutLoginRoot;
    private TextInputLayout usernameInputLayout;
    private TextInputLayout passwordInputLayout;
    private boolean fingerprintEnabled = false;
    private boolean fingerprintDisallowed = false;
    private boolean isDialogShown = false;
    private boolean isSessionExpired;
    private LinearLayout formLayout;
    Map<String, Object> extras;
    SharedPreferences preferences;
    private boolean accountSwitched = false;
    TextView footerView, policyLabelView, policyLabelViewTnc;

    @Override
    public void initLayout() {
        try {
            // Builds the login screen: inflates the layout and wires up its views.
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 6));
            attemptedSubscriberId = null;
            View layout = inflater.inflate(R.layout.layout_login, null);
            replaceContent(layout);
            fingerprintDisallowed = false;
            accountSwitched = false;
            isDialogShown = false;
            layoutLoginRoot = findViewById(R.id.layout_login_root);

            TextView companionappDescView = (TextView) findViewById(R.id.companionapp_desc_text);
            companionappDescView.setVisibility(View.GONE);

            layoutLoginRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustLayoutForKeyboard());

            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    if (preferences != null) {
                        int key = Integer.parseInt("") != 0 ? 44 : 93;
                        preferences.edit().putBoolean(StringLookup.decode(key, ""), true).apply();
                    }
                }
            };
            loginButton = (Button) layout
                    .findViewById(R.id.button_login_next);
            loginButton.setOnClickListener(this);
            loginButton.setEnabled(false);
            loginButton.setClickable(false);
            usernameField = (EditText) layout
                    .findViewById(R.id.text_login_username);
            usernameField.setFocusable(true);
            usernameField.setContentDescription(getString(R.string.username));
            usernameField.addTextChangedListener(new OnDotAppUtils.FieldTextWatcher(this, usernameField));
            usernameField.setInputType(524432);
            usernameField.setOnFocusChangeListener((v, hasFocus) -> showKeyboardAlertIfNeeded(dialogCallback, v, hasFocus));

            passwordField = (CustomEditText) layout
                    .findViewById(R.id.text_login_password);
            passwordField.setFocusable(true);
            passwordField.setContentDescription(getString(R.string.password_description));
            passwordField.setOnFocusChangeListener((v, hasFocus) -> showKeyboardAlert(dialogCallback, v, hasFocus));

            TextView showText = (TextView) layout.findViewById(R.id.show_text);
            showText.setOnClickListener(v -> {
                togglePasswordVisibility(showText, v);
            });

            if (BaseActivity.companionApp || getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)) {
                companionappDescView.setVisibility(View.VISIBLE);
                CharSequence companion_desc_text = companionappDescView.getText();
                String companionappText = String.format(companion_desc_text.toString(),
                        getString(R.string.app_parentAppName_value));
                companionappDescView.setText(companionappText);
            }

            usernameInputLayout = (TextInputLayout) layout.findViewById(R.id.text_input_username);
            usernameInputLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    try {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setText(getString(R.string.username_secure_edittext));
                    } catch (NullPointerException np) {

                    }
                }
            });

            passwordInputLayout = (TextInputLayout) layout.findViewById(R.id.text_input_password);
            View.AccessibilityDelegate passwordDelegate = new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    try {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setText(getText(R.string.password_secure_edittext));
                    } catch (NullPointerException np) {

                    }
                }
            };

            LanguageManager languageManager = LanguageManager.getInstance();
            if (languageManager.isLanguageAvailable(this)) {
                setupLanguageSpinner(languageManager.getLanguageEntries(this), languageManager.getLanguageIndex(this));
            }
            passwordInputLayout.setAccessibilityDelegate(passwordDelegate);
            passwordField.setOnLongClickListener(longClickListener);
            OnDotAppUtils.FieldTextWatcher fieldTextWatcher = new OnDotAppUtils.FieldTextWatcher(this, passwordField);
            fieldTextWatcher.setActionButton(loginButton);
            passwordField.addTextChangedListener(fieldTextWatcher);

            rememberCheckBox = layout.findViewById(R.id.remember_me);

            fingerprintLinkView = findViewById(R.id.use_fingerprint);

            String fingerprintText = getString(R.string.app_login_useFingerprint_text);
            String ft2 = String.format(fingerprintText, appVersion);
            fingerprintLinkView.setText(ft2);
            fingerprintLinkView.setContentDescription(String.format(getString(R.string.use_fingerprint_link), appVersion));

            fingerprintCheckBox = (CheckBox) findViewById(R.id.is_fingerprint_enable);
            String fp3 = getString(R.string.app_enable_fingerprint_text);
            String fp4 = String.format(fp3, appVersion);
            fingerprintCheckBox.setText(fp4);
            fingerprintCheckBox.setVisibility(View.GONE);

            if (!drawerLocked) {
                PreferenceListStore preferenceListStore;
                String str3;
                int i3;
                if (Integer.parseInt("") != 0) {
                    i3 = 256;
                    preferenceListStore = null;
                    str3 = null;
                } else {
                    preferenceListStore = PreferenceListStore.getInstance(getApplicationContext());
                    str3 = "";
                    i3 = 567;
                }
                if (preferenceListStore.isFeatureSupported(StringDecoder.decode(str3, i3 / 114))
                        && getBiometricDialog().canAuthenticate()) {
                    fingerprintLinkView.setVisibility(View.VISIBLE);
                }
            }
            if ((getResources().getBoolean(R.bool.app_isCompanionApp_enabled))
                    && !getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)) {
                fingerprintLinkView.setVisibility(View.INVISIBLE);
            }

            fingerprintLinkView.setOnClickListener(this);

            TextView forgotPasswordLinkView = layout.findViewById(R.id.forgot_password);
            TextView forgotUserNameLinkView = layout.findViewById(R.id.forgot_username);
            PreferenceListStore preferenceListStore1 = PreferenceListStore.getInstance(getApplicationContext());

            if (preferenceListStore1.isFeatureSupported(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 2279))) {
                forgotUserNameLinkView.setVisibility(View.VISIBLE);
                forgotUserNameLinkView.setOnClickListener(this);
                forgotUserNameLinkView.setContentDescription(getString(R.string.forgot_username_link));
            } else {
                forgotUserNameLinkView.setVisibility(View.GONE);
            }

            forgotPasswordLinkView.setOnClickListener(this);

            SpannableString content;
            if (getResources().getBoolean(R.bool.app_login_showForgotUserName_enabled)) {
                content = new SpannableString(getString(R.string.app_login_needHelp_text));
            } else {
                content = new SpannableString(getString(R.string.app_login_forgotPassword_text));
            }
            content.setSpan(
                    new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)),
                    0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            forgotPasswordLinkView.setText(content);
            forgotPasswordLinkView.setContentDescription(getString(R.string.forgot_password_link));

            if (!getResources().getBoolean(R.bool.app_login_showForgotPassword_enabled) ||
                    (getResources().getBoolean(R.bool.app_isCompanionApp_enabled)) ||
                    (getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled))
            ) {
                forgotPasswordLinkView.setVisibility(View.GONE);
            }

            preferences = getSharedPreferences(StringDecoder.decode("", Integer.parseInt("") != 0 ? 0 : 31 - 22), MODE_PRIVATE);

            formLayout = layout.findViewById(R.id.layoutTncAndPrivacy);
            formLayout.setVisibility(View.VISIBLE);
            policyLabelView = (TextView) findViewById(R.id.policy_label_view);
            policyLabelViewTnc = (TextView) findViewById(R.id.policy_label_view_tnc);
            footerView = (TextView) findViewById(R.id.policy_label_view_pp);

            setupPolicyLinks();
            if (preferences.getBoolean(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", -61 + 18), false)) {
                restoreSavedUsername();
            } else if (MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled()) {
                rememberCheckBox.setChecked(true);
            }

            rememberCheckBox.setOnTouchListener((v, event) -> onInputTouch(v, event));

            rememberCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onFingerprintToggle(buttonView, isChecked));
            configureTitleBar(true, false, true, getResources().getString(R.string.app_global_login_text));
            PreferenceListStore preferenceListStore2 = PreferenceListStore.getInstance(getApplicationContext());
            if (preferenceListStore2.isFeatureSupported(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 2035))) {
                showSavedLoginHint();
            }
            String defaultGroupId = getApplicationContext().getString(R.string.app_default_group_id);
            if (!AssetsManager.getInstance().getStringWithPrefix(this, getString(R.string.app_login_bankLogoImage_value), defaultGroupId)
                    .equalsIgnoreCase("")) {
                Bitmap logoImg = loadBitmap(AssetsManager.getInstance().getStringWithPrefix(this, getString(R.string.app_login_bankLogoImage_value), defaultGroupId));
                if (logoImg != null) {
                    ImageView logo = (ImageView) findViewById(R.id.logo);
                    logo.setImageBitmap(logoImg);
                }
            }
            dismissable = false;
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(StringDecoder.decode("", (Integer.parseInt("") != 0 ? 0 : 47) * 45))) {
                    sendFingerprintAuth();
                    dismissable = true;
                    String stringDecoKey = StringDecoder.decode("", Integer.parseInt("") != 0 ? 0 : 107 + -100);
                    String message = getIntent().getExtras().getString(stringDecoKey);
                    getIntent().removeExtra(StringDecoder.decode("", 31 * 13));
                    if (message != null && message.length() > 0) {
                        PreferenceListStore preferenceStore = PreferenceListStore.getInstance(getApplicationContext());
                        boolean isFeatureSupported = preferenceStore.isFeatureSupported(
                                StringDecoder.decode("", (Integer.parseInt("") != 0 ? 0 : 53) * 49));
                        if (isFeatureSupported) {
                            DialogCallback showTextCallback = new DialogCallback() {
                                @Override
                                public void onLearnMore() {
                                    try {
                                        Intent playuserguidevideo = new Intent(getApplicationContext(), UserGuideVideoPlay.class);
                                        startActivity(playuserguidevideo);
                                    } catch (NullPointerException e2) {

                                    }
                                }
                            };
                            String string132 = getResources().getString(R.string.app_appName_value);
                            showAlertDialog(showTextCallback, string132, message, getString(R.string.app_global_continue_text),
                                    getString(R.string.app_loging_learnMore_text), null);
                        } else {
                            String string133 = getResources().getString(R.string.app_appName_value);
                            showAlertDialog((DialogCallback) null, string133, message, getString(R.string.app_global_ok_text),
                                    (String) null, (String) null);
                        }
                    }
                }
            }

            if (getIntent() != null) {
                if (getIntent().getBooleanExtra(StringDecoder.decode("", Integer.parseInt("") != 0 ? 0 : 65 + 117), false)) {
                    setupMenuButton();
                }

                if (getIntent().getBooleanExtra(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 4 + 18), false)) {
                    rememberCheckBox.setChecked(true);
                    fingerprintEnabled = true;
                }
            }

            titleText.requestFocus();
            backImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        } catch (Exception localEx18) {
        }
    }
}
