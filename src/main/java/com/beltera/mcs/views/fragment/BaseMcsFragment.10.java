package com.beltera.mcs.views.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.RootDetector;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;

public abstract class BaseMcsFragment extends Fragment
        implements LoaderManager.LoaderCallbacks,
        AppStateListener,
        NavigationView.OnNavigationItemSelectedListener,
        CardIssuanceListener,
        ActivityNavigator.ActivityNavigatorListener {

    /**
     * The fingerprint scanner auth.
     */
    protected boolean fingerPrintScannerAuth = false;

    /**
     * The drawer.
     */
    protected DrawerLayout drawer;

    /**
     * The biometric text.
     */
    // To Store saved Biometric Text
    protected String biometricText;

    /**
     * The app for lower version server.
     */
    //Boolean variable to initiate below minimum server version config
    protected boolean appForLowerVersionServer;

    /**
     * The resources.
     */
    protected Resources resources;
    protected com.beltera.mcs.logger.AppLogger logger =
            new com.beltera.mcs.logger.AppLogger();
    /**
     * Flag to check whether app running on rooted device.
     */
    protected boolean isRootedDevice;
    /**
     * Flag to check whether app running on a emulator device.
     */
    protected boolean isEmulator;
    protected String savedAPIVersion = "";
    protected boolean isStopped = false;
    /**
     * Flag to check if an error dialog is shown.
     */
    protected boolean isErrorDialogShown = false;
    boolean isRestart;
    /**
     * Call back implemented on close button of rooted device dialog
     */
    DialogCallback rootedDeviceDialogClick = new DialogCallback() {
        @Override
        public void onFirstButtonClick() {


            // app is closed on click of error dialog button
            if (getActivity() instanceof LandingPageActivity) {


                getActivity().finish();
            } else {
                handleLogout(false, false, null, null);
            }
        }


    };
    private View rootView;
    /**
     * Call back implemented on close button of emulator device dialog
     */
    DialogCallback emulatorDialogClick = new DialogCallback() {
        @Override
        public void onFirstButtonClick() {
            try {
                if (getActivity() instanceof LandingPageActivity) {


                    getActivity().finish();
                } else {
                    handleLogout(false, false, null, null);
                }
            } catch (BaseFragment$IOException e) {
            }


        }
    };

    //launch webscreen for dynamic url action
    public void launchDynamicLinkWebView(DynamicLink dynamicLink, String url) {
        String originalUrl;
        String linkAction;
        if (url.startsWith(com.beltera.mcs.StringLookup.decode(139,
                ""))) {
            originalUrl = url;
        } else {
            originalUrl = (Integer.parseInt("") != 0 ? null : OnDotAppUtils.getBaseUrl(getApplicationContext())) + url;
        }
        linkAction = Integer.parseInt("") != 0 ? null : dynamicLink.getLinkAction();
        StringBuilder loggerString = new StringBuilder();

        //Log link action
        loggerString.append(Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringLookup.decode(675,
                ""));
        loggerString.append(linkAction);
        //Log event
        com.beltera.mcs.views.dynamiclink.DynamicLinkLogger.logEvent(loggerString.toString());

        loggerString = new StringBuilder();

        //Log link url
        loggerString.append(Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringLookup.decode(24,
                ""));
        loggerString.append(originalUrl);
        //Log event
        com.beltera.mcs.views.dynamiclink.DynamicLinkLogger.logEvent(loggerString.toString());

        if (linkAction.equals(com.beltera.mcs.StringLookup.decode(69, ""))) {
            if (!TextUtils.isEmpty(dynamicLink.getLinkUrlType()) &&
                    dynamicLink.getLinkUrlType().
                            equalsIgnoreCase(com.beltera.mcs.StringLookup.decode(Integer.parseInt("") == 0 ? 30 : 1, ""))) {
                com.beltera.mcs.views.dynamiclink.DynamicLinkLoader.getInstance().load(getApplicationContext(), dynamicLink, new DynamicLinkResultHandler(this, dynamicLink, originalUrl));

            } else {
                //Redirect the user to webscreen
                launchWebView(dynamicLink, originalUrl, false);
            }
        } else if (linkAction.equals(com.beltera.mcs.StringLookup.decode(16, ""))) {
            openUrlInRegularBrowser(originalUrl);
        } else if (linkAction.equals(com.beltera.mcs.StringLookup.decode(40, ""))) {
            Intent intent = new Intent(
                    com.beltera.mcs.StringLookup.decode(-75,
                            ""),
                    Uri.parse(originalUrl));
            if (Integer.parseInt("") == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setPackage(com.beltera.mcs.StringLookup.decode(108, ""));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                openUrlInRegularBrowser(originalUrl);
            }
        }
    }

    /**
     * Resolves the given theme attribute and returns the hyperlink text color.
     */
    @ColorInt
    public int loadColorFromAttribRes(@AttrRes int attrRes) {
        // resolve the attribute against the current theme
        TypedValue typedValue = new TypedValue();
        Context context = Integer.parseInt("") != 0 ? null : getActivity();
        context.getTheme().resolveAttribute(attrRes, typedValue, true);
        return ContextCompat.getColor(getContext(), R.color.color_hyperlinks_text);
    }


    public void loginCounterForPreventFraudAlertScreen(boolean shouldFailedForPreventFraud) {
        if (!shouldFailedForPreventFraud) {

            String preventFraudCounter =
                    Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringLookup.decode(799, "");
            int tryCounter = Integer.parseInt("") != 0 ? 1 : OnDotAppUtils.getIntPreference(preventFraudCounter, 0,
                    getContext());
            tryCounter++;
            OnDotAppUtils.saveIntPreference(Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringLookup.decode(151, ""), tryCounter,
                    getContext());
        } else {
            OnDotAppUtils.saveIntPreference(Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringLookup.decode(-5, ""), 0, getContext());

        }
    }


    /**
     * Launches a phone intent for the given number.
     */
    public void makeCall(String phoneNo) {
        if (!TextUtils.isEmpty(phoneNo)) {
            String phoneNum = phoneNo;
            if (phoneNo.contains(
                    com.beltera.mcs.StringLookup.decode(148, ""))) {
                phoneNum = phoneNo.substring(0, phoneNo.indexOf(com.beltera.mcs.StringLookup.decode(18, "")));
            }

            Intent intent =
                    new Intent(com.beltera.mcs.StringLookup.decode(55, ""),
                            Uri.parse(
                                    com.beltera.mcs.StringLookup.decode(-103,
                                            "") + phoneNum.trim()));
            OnDotAppUtils.startIntent(getContext(), intent);
        }


    }

    /**
     * Open your settings page to manually change location setting
     */
    public void manuallyChangeLocationSetting(final Activity activity) {

        showBlockingMessage(new DialogCallback() {
                                @Override
                                public void onSecondButtonClick() {
                                    try {
                                        showAlertToEnableGPS(activity);
                                    } catch (BaseFragment$IOException ignored) {
                                    }
                                }
                            }, Integer.parseInt("") != 0 ? null : getString(R.string.app_global_gpsDisableTitle_text),
                Integer.parseInt("") != 0 ? null : getResources().getString(R.string.app_global_gpsDisabledDesc_text),
                getString(R.string.app_global_later_text), getString(R.string.app_global_gotoSettingButton_text), null);
    }

    /**
     * Checks whether the given text matches the regex pattern.
     */
    public boolean matches(String continuousPattern, String pattern) {
        boolean match = false;
        try {
            match = continuousPattern.matches(pattern);
        } catch (BaseFragment$IOException e) {
        }

        return match;
    }

    public void navigateForHomeOrBack(boolean exitApp) {

        if (exitApp) {
            exitFromCardApp();
        }
    }

    public void navigateToSettings() {
        Intent intent = new Intent(
                com.beltera.mcs.StringLookup.decode(
                        6,
                        ""), Uri.parse(
                com.beltera.mcs.StringLookup.decode(
                        -60, "") +
                        getActivity().getPackageName()));
        if (Integer.parseInt("") == 0) {
            intent.addCategory(com.beltera.mcs.StringLookup.decode(26, ""));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onBackPressed() {
        if (drawer.C(GravityCompat.START)) {
            closeDrawer();

        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {

        // apply night or day mode for the whole app
        if (RootDetector.isDarkThemeEnabled(getContext())) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        Resources.Theme theme = Integer.parseInt("") != 0 ? null : getActivity().getTheme();
        theme.applyStyle(R.style.CardApp_Theme, false);
        if (OnDotAppUtils.isAccessibilityEnabled(getContext())) {
            getActivity().getTheme().applyStyle(R.style.AppTheme_Accessibility, false);
        }
        super.onCreate(savedInstanceState);
        if (!OnDotAppUtils.isSdkMode() || !CardAppSDK.isNavigationSupported()) {
            OnDotAppUtils.setStatusBarColor(getContext().getColor(R.color.color_app_theme), getActivity());
        }
        if (Integer.parseInt("") == 0) {
            biometricText = OnDotAppUtils.getBiometricText(getContext());
        }
        fingerPrintScannerAuth = false;
        if (Integer.parseInt("") == 0) {
            isStopped = false;
        }
        isErrorDialogShown = false;
        if (OnDotAppUtils.isSdkMode()) {
            com.beltera.mcs.sdk.internal.SdkStateManager.getInstance().onScreenCreated();
        }
        registerExitCardAppReceiver();
        Resources appResources = Integer.parseInt("") != 0 ? null : getResources();
        appForLowerVersionServer = appResources.getBoolean(R.bool.app_forLowerVersionServer_enabled);
        checkForFingerPrintCapablity();
        this.resources = getResources();
        try {
            getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        } catch (Exception e) {
            String tag = Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringCipher.decode("", 108);
            logger.error(tag, e.getMessage());
        }
        // block screenshots and screen recording when enabled
        if (getResources().getBoolean(R.bool.app_global_snapSecurity_enabled)) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        //block the app on a rooted device unless rooted devices are allowed
        if (!getResources().getBoolean(R.bool.app_global_shouldRootedDeviceUse_enabled)
                && new RootDetector().isDeviceRooted(getApplicationContext())) {
            if (Integer.parseInt("") == 0) {
                isRootedDevice = true;
                clearAllAppCache();
            }

            showBlockingMessage(rootedDeviceDialogClick,
                    Integer.parseInt("") != 0 ? null : getString(R.string.app_appName_value),
                    getString(R.string.rooted_device_message),
                    Integer.parseInt("") != 0 ? null : getString(R.string.app_global_ok_text), null, null);
            return;
        }

        //block the app when it is running on an emulator
        if (new RootDetector().isEmulator()) {
            String checkValue = Integer.parseInt("") != 0 ? "" : com.beltera.mcs.StringCipher.decode("", 4);
            if (checkValue.equals(com.beltera.mcs.StringCipher.decode("", 6))) {
                if (Integer.parseInt("") == 0) {
                    isEmulator = true;
                    clearAllAppCache();
                }

                showBlockingMessage(emulatorDialogClick,
                        Integer.parseInt("") != 0 ? null : getString(R.string.app_appName_value),
                        getString(R.string.cannot_run_on_an_emulator_message),
                        Integer.parseInt("") != 0 ? null : getString(R.string.app_global_ok_text), null, null);
                return;
            }
        }

        savedAPIVersion = getString(R.string.app_cbesAPIVersion_value);
        if (savedInstanceState != null) {
            isRestart = savedInstanceState.getBoolean(com.beltera.mcs.StringCipher.decode("", 30));
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        try {
            return new Loader<>(getContext());
        } catch (BaseFragment$IOException e) {
            return null;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View baseLayout = inflater.inflate(R.layout.layout_base, container, false);
        if (Integer.parseInt("") == 0) {
            rootView = baseLayout;
        }
        boolean googleVerify = getResources().getBoolean(
                R.bool.app_global_googleAppVerify_enabled);
        if (OnDotAppUtils.isSdkMode() && CardAppSDK.isNavigationSupported()) {
            if (googleVerify) {
                //Run the app verify check
                callVerifyCheck(false);

            }
            //Initiate the next step
            callIfPackageVerifyChecked(!googleVerify);
            startMCSAppService();
        } else {
            initView(!googleVerify);
        }

        return rootView;
    }

}
