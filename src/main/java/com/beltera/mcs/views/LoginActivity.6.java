package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.cards.CardRepository;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, com.beltera.mcs.interfaces.ResponseListener {

    private Button loginButton;
    private View layoutLoginRoot;
    private EditText usernameField;
    private CustomEditText passwordField;
    SharedPreferences preferences;
    private PopupWindow popupWindow;
    private boolean fingerprintDisabled;
    private boolean isSessionExpired;
    Map<String, Object> responseData;
    private String attemptedSubscriberId = null;
    String errorMessage = null;
    private boolean accountSwitched = false;
    private boolean isDialogShown = false;
    private boolean dialogShown3 = false;
    private String cachedToken = null;
    BroadcastReceiver accountReceiver2;

    private void sendFingerprintAuth() {
        if (controller == null)

            controller = new ApiResponseController(this, this);

        if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken())) {
            Map<String, Object> params = new HashMap<>();
            params.put(KeyDecoder.decode(4, ""), MCSUserModel
                    .getSharedInstance(getApplicationContext())
                    .getFingerprintAuthToken());
            controller.sendRequest(KeyDecoder.decode(18, ""), params);
        }
        MCSUserModel
                .getSharedInstance(getApplicationContext())
                .setFingerPrintAuthToken(null);
        MCSUserModel
                .getSharedInstance(getApplicationContext())
                .setFingerPrintForSub(null);

    }

    public static String getAttemptedSubscriberId(LoginActivity loginActivity) {
        return loginActivity.attemptedSubscriberId;
    }

    @SuppressLint("Range")
    private void checkPasscodeLock() {
        Cursor c = queryUserCredentials();
        String token = null;
        if (c != null) {
            while (c.moveToNext()) {
                token = c.getString(c.getColumnIndex(KeyDecoder.decode(1537, "")));
            }
        }
        if (c != null) {
            c.close();
        }
        if (TextUtils.isEmpty(token)) {
            if (PreferenceListStore.getInstance(getApplicationContext()).getBoolean(KeyDecoder.decode(24, ""))) {
                if (isSessionActive()) {
                    Intent passcode = new Intent(getApplicationContext(), PasscodeActivity.class);
                    passcode.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    passcode.putExtra(KeyDecoder.decode(57, ""), 1);
                    passcode.putExtra(KeyDecoder.decode(5, ""), true);
                    getDcsHelper().startForResult(passcode, 1007, this);
                    return;
                }
            }
        }

        routeToMigrationOrHome();
    }

    public static EditText getUsernameInput(LoginActivity loginActivity) {
        return loginActivity.usernameField;
    }

    private void requestStatusUpdate() {
        if (controller == null)

            controller = new ApiResponseController(this, this);
        controller.sendRequest(TextDecoder.decode("", 1739), null);

    }

    public static CustomEditText getPasswordInput(LoginActivity loginActivity) {
        return loginActivity.passwordField;
    }

    private void sendSecurityStatus() {

        if (controller == null)

            controller = new ApiResponseController(this, this);

        Map<String, Object> params = new HashMap<>();
        int[] i = new int[1];
        i[0] = 0;
        params.put(KeyDecoder.decode(-25, ""), OnDotApiUtils.encodeFlags(i));
        controller.sendRequest(KeyDecoder.decode(6, ""), params);
    }

    private void resumeFingerprintCheck() {
        boolean enabled = PreferenceListStore.getInstance(getApplicationContext()).getBoolean(KeyDecoder.decode(1075, ""));
        if (enabled && !accountSwitched && !isDialogShown)
            checkFingerprintLogin();

        isDialogShown = false;
        accountSwitched = false;

    }

    private void checkCardProvisioning() {
        if (CardRepository.hasCards()) {
            checkPasscodeLock();
            return;
        }
        ProvisioningStatusHelper.create(ApiClient.getInstance())
                .setCallback(new ProvisioningStatusHelper.ProvisioningCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            refreshState(LoginActivity.this);
                        } catch (NullPointerException e) {

                        }
                    }

                    @Override
                    public void onError(CardAppError error) {
                        try {
                            refreshState(LoginActivity.this);
                        } catch (NullPointerException e) {

                        }
                    }
                });

    }

    private void resetLoginFlags() {
        isSessionExpired = false;
        accountSwitched = false;
        isDialogShown = true;
    }

    private boolean isSuccessResponse(Map<String, Object> data) {
        try {
            Map additionalInfo = (Map) data.get(TextDecoder.decode("", 851));
            return additionalInfo.containsKey(TextDecoder.decode("", 1683)) &&
                    additionalInfo.get(TextDecoder.decode("", 77)) != null &&
                    additionalInfo.get(TextDecoder.decode("", 4))
                            .toString()
                            .equalsIgnoreCase(TextDecoder.decode("", 4));
        } catch (NullPointerException e) {
            return false;
        }
    }

    private boolean shouldWarnThirdPartyKeyboard() {
        if (preferences != null &&
                !preferences.getBoolean(TextDecoder.decode("", 110), false) &&
                hasThirdPartyInputMethod()) {
            return true;
        }
        return false;
    }

    // True when an enabled input method matching the stored secure setting is not a system app.
    private boolean hasThirdPartyInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(TextDecoder.decode("", 49));
            List<InputMethodInfo> enabledMethods = imm.getEnabledInputMethodList();

            for (int i = 0; i < enabledMethods.size(); i++) {
                InputMethodInfo method = enabledMethods.get(i);
                if (method.getId().equals(
                        Settings.Secure.getString(getContentResolver(), TextDecoder.decode("", 2173)))) {
                    if ((method.getServiceInfo().applicationInfo.flags
                            & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            logger.error(TextDecoder.decode("", 163),
                    TextDecoder.decode("", 110) + e.getMessage());
        }

        return false;
    }

    // Hides the header views while the soft keyboard takes more than 200dp of the screen.
    private void adjustLayoutForKeyboard() {

        Rect r = new Rect();
        layoutLoginRoot.getWindowVisibleDisplayFrame(r);
        int screenHeight = layoutLoginRoot.getRootView().getHeight();
        float keypadHeight = screenHeight - r.bottom + r.top;


        if (keypadHeight > BaseActivity.dpToPx(this, 200.0F)) {
            findViewById(R.id.layoutAppNameAndLogo).setVisibility(View.GONE);
            findViewById(R.id.spinner_language).setVisibility(View.GONE);
            layoutLoginRoot.scrollTo(0, 0);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                showPopup(getApplicationContext(), findViewById(R.id.forgot_password));
            }
        } else {
            layoutLoginRoot.scrollTo(0, 0);
            findViewById(R.id.layoutAppNameAndLogo).setVisibility(View.VISIBLE);
            findViewById(R.id.spinner_language).setVisibility(View.VISIBLE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                showPopup(getApplicationContext(), findViewById(R.id.forgot_password));

            }
        }
    }

    private void checkSessionAndProceed() {
        if (shouldKeepDialog()) return;

        dismissDialog();

    }

    private void enableLoginButton() {
        controller.sendRequest(KeyDecoder.decode(5, ""), null);
        loginButton.setEnabled(true);
    }

    private void hideKeyboard2() {
        try {
            showLoadingInBackground(LoginActivity.this);
        } catch (NullPointerException e) {

        }
    }

    private void verifySessionOnResume() {
        if (!shouldKeepDialog()) {
            dismissDialog();
        }
    }

    private void routeToMigrationOrHome() {
        boolean userSecurityInfoCollected = getSharedPreferences(TextDecoder.decode("", 110), MODE_PRIVATE)
                .getBoolean(TextDecoder.decode("", 187) +
                        MCSUserModel.getSharedInstance(this)
                                .getUniqueSubscriberCredentials(), false);
        if (checkNetwork() && !userSecurityInfoCollected) {
            startActivity(new Intent(LoginActivity.this, UserMigrationSetup.class));
            openStartPage();
        } else {
            openLandingPage();
        }
    }

}
