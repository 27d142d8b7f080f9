package com.beltera.mcs.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import callbacks.LoginCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback {

    private View layoutLoginRoot;

    private LinearLayout formLayout;

    private EditText usernameField;
    private CustomEditText passwordField;

    private CheckBox rememberCheckBox;

    private CheckBox fingerprintCheckBox;
    private boolean fingerprintEnabled2;
    private boolean biometricAvailable = false;

    private TextView fingerprintLinkView;

    private Button loginButton;

    private boolean keepSignedIn = false;
    private String attemptedSubscriberId = null;
    private TextInputLayout usernameInputLayout;
    private TextInputLayout passwordInputLayout;


    TextView policyLabelView;
    TextView policyLabelViewTnc;
    TextView footerView;

    HashMap<String, Object> entryCache = new HashMap<String, Object>();

    private boolean clickToCallRequested = false;
    private boolean fingerprintDisallowed = false;

    private boolean inputTouched = false;

    private boolean fingerprintEnabled3 = false;
    String errorMessage = null;

    private String pendingUsername = "";
    private boolean accountSwitched = false;
    private boolean isDialogShown = false;

    Map<String, Object> extras;
    SharedPreferences preferences;

    private boolean dialogShown3 = false;
    private boolean fingerprintEnabled = false;
    private String cachedToken = null;

    private BroadcastReceiver clearFieldsReceiver;
    private PopupWindow popupWindow;
    private boolean fingerprintDisabled;
    private boolean fingerprintPromptShown;
    private BroadcastReceiver networkReceiver2;
    BroadcastReceiver broadcastReceiver;

    private void setupMenuButton() {
        //display sub menu button
        backImage.setVisibility(View.VISIBLE);
        backImage.setFocusable(true);
        backImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        backImage.setImageResource(R.drawable.sub_menu);

        backImage.setOnClickListener(v -> showLearnMoreMenu(v));
    }

    private void showLoginHint() {

        OnDotDialogUtils.showAlertDialog(LoginActivity.this,
                "", getString(R.string.app_instant_view_enter_username_password_popup_text), StringLookup.decode(47, ""));

    }


    private void checkFingerprintLogin() {
        Intent intent = getIntent();
        boolean fingerprintLogin = intent.getBooleanExtra(StringLookup.decode(3, ""), false);
        if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(LoginActivity.this).getFingerprintAuthToken())) {

            if (getBiometricDialog().canAuthenticate()) {
                fingerprintLinkView.setVisibility(View.VISIBLE);
                fingerprintEnabled = true;

                if (!fingerprintLogin) {
                    fingerprintDisabled = false;
                    accountSwitched = true;
                    isDialogShown = false;
                    fingerprintPromptShown = true;

                    getBiometricDialog().authenticate(this);

                }

            }
        }
    }

    private void openPrivacyPage() {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);

        Map<String, Object> groupMap = AssetsManager.getInstance().getGroupMap(getApplicationContext(), StringLookup.decode(285, ""), getApplicationContext().getString(R.string.app_default_group_id));
        if ((groupMap != null) && groupMap.containsKey(StringLookup.decode(3, "").toLowerCase())) {
            String fileName = groupMap.get(StringLookup.decode(3, "").toLowerCase()).toString();
            intent.putExtra(StringLookup.decode(3465, ""), getAssetBasePath() + fileName);
        } else {
            intent.putExtra(StringLookup.decode(165, ""), getConfigValue(StringLookup.decode(184, "")));
        }

        intent.putExtra(StringLookup.decode(6, ""), getString(R.string.privacy_page_title));

        startActivity(intent);
    }

    private void startLoginController() {
        if (controller == null) {
            controller = new ApiResponseController(this, this);
        }
        ((ApiResponseController) controller).openForgotPasswordStatus();

        showLoadingInBackground((Activity) this);
    }

    private void openTermsPage() {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        Map<String, Object> groupMap = AssetsManager.getInstance().getGroupMap(getApplicationContext(), StringDecoder.decode("", 303/90), getApplicationContext().getString(R.string.app_default_group_id));

        if ((groupMap != null) && groupMap.containsKey(StringDecoder.decode("", 11))) {
            String fileName = groupMap.get(StringDecoder.decode("", 252+307)).toString();
            intent.putExtra(StringDecoder.decode("", 3), getAssetBasePath() + fileName);
        } else {
            intent.putExtra(StringDecoder.decode("", 14+46), getConfigValue(StringDecoder.decode("", 178)));
        }

        intent.putExtra(StringDecoder.decode("", -11), getString(R.string.tnc_page_title));

        startActivity(intent);
    }

    public static void showErrorMessage(LoginActivity lac, String errorMessageA) {
        try {
            lac.initSession(errorMessageA);
        } catch (NullPointerException ignored) {}
    }

    public static void resetFormState(LoginActivity lac) {
        lac.performLogin();
    }

    public static void refreshState(LoginActivity ac) {
        ac.checkPasscodeLock();
    }
    public static CheckBox getRememberCheckBox(LoginActivity ac) {
        return ac.rememberCheckBox;
    }

    public static CheckBox getFingerprintCheckBox(LoginActivity ac) {
        return ac.fingerprintCheckBox;
    }

    public static boolean isFingerprintEnabled(LoginActivity ac) {
        return ac.fingerprintEnabled2;
    }

    public static boolean isSessionActive(LoginActivity ac) {
        return ac.fingerprintEnabled;
    }

}
