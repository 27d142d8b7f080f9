package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import callbacks.LoginCallback;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AbstractLoginActivity implements View.OnClickListener, LoginCallback {
    private EditText userNameText;
    private CustomEditText passwordText;
    private CheckBox rememberMe;
    SharedPreferences preference;
    private PopupWindow popupWindow;
    private boolean fingerprintOptionEnabled = false;
    private String fingerPrintLoginWithSubscriberId = null;
    private boolean isFingerprintAvailable = false;
    String pendingValue = null;
    private String cachedUsername = null;

    private void onLoginFinished(String apiAction, Map<String, Object> keyValues) {
        if (!isFingerprintAvailable) {
            MCSUserModel.getSharedInstance(
                    getApplicationContext()).shouldFingerprintOptionEnabled(fingerprintOptionEnabled);
            SharedPreferences.Editor rememberPreferenceEditor = preference.edit();
            rememberPreferenceEditor
                    .putBoolean(
                            StringLookup.lookup(95, ""), rememberMe.isChecked())
                    .commit();

            if (rememberMe.isChecked()) {
                String usernameToStore = cachedUsername != null
                        ? cachedUsername
                        : normalizeValue(userNameText.getText().toString().trim());
                rememberPreferenceEditor = preference.edit();
                rememberPreferenceEditor.putString(
                                StringLookup.lookup(29, ""), usernameToStore)
                        .commit();
            } else {
                userNameText.setText("");
            }
        }

        ((ApiResponseController) controller).performRequest(apiAction, keyValues);
        showLoadingInBackground(LoginActivity.this);
        if (passwordText != null) {
            passwordText.setText("");
        }
        Handler sessionVerificationHandler = new Handler(Looper.getMainLooper());
        sessionVerificationHandler.postDelayed(
                this::verifySessionOnResume,
                50L);
        if (!drawerLocked) {
            fingerPrintLoginWithSubscriberId = null;
            HashMap<String, Object> data = new HashMap<>();
            data.put(StringLookup.lookup(851, ""),
                    fingerPrintLoginWithSubscriberId);
            controller.handleAction(StringLookup.lookup(82, ""), data);
        }
    }

    private void launchFingerprintDelayed(
            final String subscriberId,
            final String apiAction,
            final HashMap<String, Object> dataToPost,
            final int delayMillis) {

        Handler fingerprintLaunchHandler = new Handler(Looper.getMainLooper());
        fingerprintLaunchHandler.postDelayed(() -> {
            launchFingerprintScreen(apiAction, dataToPost, subscriberId);
        }, delayMillis);
    }

    private void launchFingerprintScreen(String apiAction, HashMap dataToPost, String subscriberId) {
        Intent fingerPrint = new Intent(LoginActivity.this, LoginFingerprint.class);
        fingerPrint.putExtra(StringDecoder.decode("", -12), apiAction);
        fingerPrint.putExtra(StringDecoder.decode("", -94), dataToPost);
        fingerPrint.putExtra(StringDecoder.decode("", 135), subscriberId);
        fingerPrint.putExtra(StringDecoder.decode("", -49), fingerprintOptionEnabled);

        // Check the incoming Intent that started this Activity
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey(StringDecoder.decode("", 125))) {
            fingerPrint.putExtra(StringDecoder.decode("", 969), true);
        }

        // Start Fingerprint Activity
        getDcsHelper().launch(fingerPrint, 102, LoginActivity.this);
    }

    private void proceedAfterLogin(LandingPageDecider.NextPage nextPage, boolean isBusiness) {
        try {
            AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getInstance())
                    .record(AppLocationOnBoardingHandler.AppOnBoardingEvents.ONBOARDING_CHECKED);

            if (shouldShowLocationOnboarding()) {
                Intent intent = null;
                AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getInstance()).prepare();
                intent = new Intent(LoginActivity.this, LocationOnBoardingFragmentActivity.class);
                startActivity(intent);
            } else {
                openNextScreen(nextPage);
            }
            openStartPage();
        } catch (NullPointerException ignored) {
        }
    }

    private void openNextScreen(LandingPageDecider.NextPage nextPage) {
        Intent newIntent = null;
        boolean primaryContactsOnbService = false;
        boolean secondaryContactsOnbService = false;
        boolean appLevelOnbService = false;
        int isOnboardingCompleted =
                preference.getInt(StringLookup.lookup(29, ""), -1);
        MultiChannelBitPositionProvider onboardingBitPositionProvider =
                MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getInstance());
        primaryContactsOnbService =
                OnDotApiUtils.isBitSet(
                        isOnboardingCompleted,
                        onboardingBitPositionProvider.getPrimaryPosition());

        secondaryContactsOnbService =
                OnDotApiUtils.isBitSet(
                        isOnboardingCompleted,
                        MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getInstance())
                                .getSecondaryPosition());

        boolean rememberMeCheckboxChecked =
                preference.getBoolean(
                                StringLookup.lookup(4, ""),
                                true);

        appLevelOnbService = !preference.getBoolean(StringLookup.lookup(-11, ""), true);
        if (appLevelOnbService
                && PreferenceListStore.getInstance(getApplicationContext())
                .isFeatureSupported(StringLookup.lookup(-76, ""))
                && PreferenceListStore.getInstance(getApplicationContext())
                .isFeatureSupported(StringLookup.lookup(441, ""))
                && (primaryContactsOnbService || secondaryContactsOnbService)
                && !rememberMeCheckboxChecked) {
            newIntent = new Intent(LoginActivity.this, PersonalInfoScreen.class);
            newIntent.putExtra(StringLookup.lookup(64, ""), true);
            startActivity(newIntent);
            return;
        } else {
            newIntent = OnDotAppUtils.createMainIntent(LoginActivity.this);
            newIntent.putExtra(StringLookup.lookup(99, ""), true);
        }
        newIntent.putExtra(StringLookup.lookup(4, ""), true);
        newIntent.putExtra(
                StringLookup.lookup(147, ""),
                nextPage == LandingPageDecider.NextPage.FLAGGED_PAGE);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
    }

    private void openForgotLoginId(Context context, View anchorView) {
        Intent intent;
        popupWindow.dismiss();
        intent = new Intent(context, ForgotLoginId.class);

        getDcsHelper().launch(intent, 101, LoginActivity.this);
    }

    private boolean handleBackKeyDismiss(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                popupWindow.dismiss();
            } catch (NullPointerException ex) {
                return false;
            }
            return true;
        } else
            return false;
    }

    private boolean openUserGuideVideo(MenuItem item) {
        try {
            Intent intent = new Intent(getApplicationContext(), UserGuideVideoPlay.class);
            startActivity(intent);
        } catch (NullPointerException ex) {
            return false;
        }
        return false;
    }
}
