package com.beltera.mcs.views.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.Fragment;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.exception.OndotRuntimeException;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.internal.SdkSessionManager;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.LocationServiceIntroductionHelp;
import com.beltera.mcs.views.LoginActivity;
import com.beltera.mcs.views.PasscodeActivity;
import com.beltera.mcs.views.account.AccountDisabledActivity;
import com.beltera.mcs.views.dynamiclink.CardHubWebViewActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkDetailWebView;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLogger;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener;
import com.beltera.mcs.widgets.CustomDialog;
import com.beltera.mcs.widgets.CustomInputDialog;

import java.io.File;

import drawer.DrawerHelper;

public abstract class BaseMcsFragment extends Fragment implements DrawerHelper.DrawerListener,
        AppStateListener, NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener,
        ActivityNavigator.ActivityNavigatorListener {

    protected AppLogger logger = new AppLogger();
    protected boolean isLandingPageStart;
    protected String biometricText;
    CustomDialog blockingMsgDialog;
    CustomInputDialog blockingMsgDialogWithInput;
    protected boolean menuSupported;
    private boolean isSettingChange;

    /**
     * Checks whether the location permission has been granted.
     */
    private boolean checkPermissionGrantedLocation(String permission, int grantResult) {
        boolean granted = false;
        try {
            if (permission.equalsIgnoreCase(StringDecoder.decode("",
                    163)) && grantResult == 0) {
                granted = true;
            }
        } catch (BaseFragment$IOException e) {
        }
        return granted;
    }

    /**
     * Checks whether the permission used on Oreo and above has been granted.
     */
    private boolean checkPermissionGrantedOreoAndAbove(String permission, int grantResult) {
        boolean granted = false;
        try {
            if (permission.equalsIgnoreCase(StringDecoder.decode("", 3717))
                    && grantResult == 0) {
                granted = true;
            }
        } catch (BaseFragment$IOException e) {
        }
        return granted;
    }

    /**
     * Converts a dp value to pixels.
     */
    public static float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        int unit;
        DisplayMetrics metrics;
        if (Integer.parseInt("") != 0) {
            metrics = null;
            unit = 0;
        } else {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            metrics = r.getDisplayMetrics();
        }
        return TypedValue.applyDimension(unit, dp, metrics);
    }

    /**
     * Deletes the files inside the given folder and its sub folders.
     *
     * @param dir folder to clear
     * @return the count summed up from the sub folders
     */
    public static int clearCacheFolder(final File dir, final int numDays) {
        int deletedFiles = 0;
        if (dir == null) {
            return deletedFiles;
        }
        if (dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    } else if (child.delete()) {
                        AppLogger appLogger = new AppLogger();
                        int multiplier1And2;
                        String empty;
                        if (Integer.parseInt("") != 0) {
                            multiplier1And2 = 0;
                            empty = null;
                        } else {
                            multiplier1And2 = 29;
                            empty = "";
                        }
                        appLogger.logDebug(StringDecoder.decode(empty, multiplier1And2 * multiplier1And2), StringDecoder.decode("", 53 * 41));
                    }
                }


            } catch (Exception e) {
                AppLogger appLogger = new AppLogger();
                int minimumBase;
                String empty;
                if (Integer.parseInt("") == 0) {
                    empty = "";
                    minimumBase = 76;
                } else {
                    minimumBase = 0;
                    empty = null;
                }
                appLogger.logDebug(StringDecoder.decode(empty, minimumBase + -15),
                        e.getMessage());
            }
        }
        return deletedFiles;
    }

    /**
     * Shows the blocking msg dialog with input if the activity is not finishing.
     */
    private void showBlockingMsgDialogWithInput() {
        try {
            if (!getActivity().isFinishing()) {
                if (blockingMsgDialogWithInput != null) {
                    blockingMsgDialogWithInput.show();
                }
            }
        } catch (BaseFragment$IOException e) {
        }
    }

    /**
     * Dismisses Blocking msg Dialog If it is showing.
     */
    private void dismissBlockingDialog() {
        if (getActivity() != null) {
            if (blockingMsgDialog != null && blockingMsgDialog.isShowing()) {
                blockingMsgDialog.dismiss();
            }
        }

    }

    //This method is responsible for exit from the card App.
    private void exitFromCardApp() {
        sendExitCardAppCallback();
    }

    /**
     * Start the location service introduction activity.
     */
    private void startLocationServiceIntroduction() {
        Intent introductionIntent = new Intent(getApplicationContext(),
                LocationServiceIntroductionHelp.class);
        getStartActivityForResultWrapper().launch(introductionIntent, 1098, this);
    }

    //getting the biometric description for the finger print settings.
    private String getBiometricDescription() {
        String biometricDesc;
        Context context =MCSApplicationInstance.getAppContext();

        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("",-17), Context.MODE_PRIVATE);
        String encodedBiometricKey = sharedPreferences.getString(StringDecoder.decode("",81), "");
        String biometricKey = CryptoHelper.decrypt(
                null, encodedBiometricKey.trim(), MCSApplicationInstance.getAppContext());
        if (TextUtils.isEmpty(biometricKey) || isSettingChange) {
            biometricDesc = String.format(getString(R.string.confirm_finger_print_no_user),
                    biometricText);
        } else {
            if (getResources().getBoolean(R.bool.app_forLowerVersionServer_enabled)) {
                biometricDesc = String.format(getString(R.string.confirm_finger_print_no_user),
                        biometricText);
            } else {
                biometricDesc = String.format(getString(R.string.confirm_finger_print),
                        biometricText, biometricKey);
            }


        }

        return biometricDesc;
    }

    /**
     * Returns the file inside the given folder that is named by the hash of the key.
     *
     * @param cacheDir folder of the file
     * @param key key of the file
     * @return the file, or null if the folder or the key is null
     */
    private File getFile(File cacheDir, String key) {
        File file = null;
        if (cacheDir == null || key == null) {
            return file;
        }
        try {

            // Identify the file using a hash
            String filename = String.valueOf(key.hashCode());

            file = new File(cacheDir, filename);

        } catch (BaseFragment$IOException ex) {
            //
        }
        return file;
    }

    /**
     * Opens the passcode screen when the status asks for it, else forwards a pending push navigation.
     *
     * @param isPasscodeRequired passcode status
     */
    private void handlePasscodeStatus(String isPasscodeRequired) {
        if (!TextUtils.isEmpty(isPasscodeRequired)
                && (Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 1681))
                .equalsIgnoreCase(isPasscodeRequired)) { // check if passcode is required
            if (!SessionCookieManager.getCookie(getContext()).equalsIgnoreCase("")) {
                if (PreferenceListStore.getInstance(Integer.parseInt("") != 0 ? null : getApplicationContext()).getBoolean(StringDecoder.decode("", 21 * 49))
                        && canShowPasscodePage()) { // checking if we can show passcode page or not
                                Intent passcodeIntent = new Intent(getApplicationContext(), PasscodeActivity.class);
                            if (!(getActivity() instanceof PasscodeActivity)) {
                                passcodeIntent.setFlags(0x20000);
                            }
                            passcodeIntent
                                    .putExtra(
                                            StringDecoder.decode("",
                                                    32),
                                            0);
                            (Integer.parseInt("") != 0 ? null : getStartActivityForResultWrapper())
                                    .launch(passcodeIntent, 1007, this);
                            return; // do not handle push notification if passcode screen is displayed
                        }
            }
        }
        if (PushActionHandler.getSharedInstance().isNavigatingViaPush()) {
            PushActionHandler.getSharedInstance().sendBroadCast(getContext());
        }
    }

    private void handlePreAction(final DynamicLink dynamicLink){
        boolean hasPreActionDefined = dynamicLink.getPreAction().isBlocking();
        if(hasPreActionDefined) {
            if(Integer.parseInt("")==0){
                showLoadingDialog(getActivity());
            }
            DynamicLinkHandler handler = DynamicLinkHandler.getInstance();
            if (Integer.parseInt("") != 0) {
                handler = null;
            }
            handler.executeActionCall(getContext(),dynamicLink, dynamicLink.getPreAction().getDynamicLinkActionAPICall(), new DynamicLinkListener() {
                @Override
                public void onDynamicLinkReady(DynamicLink dynamicLink) {
                    try {
                        handlePreActionWebViewLaunch(dynamicLink);
                    }catch (BaseFragment$IOException ex){

                    }
                }
            });
        }else {
            DynamicLinkHandler handler = DynamicLinkHandler.getInstance();
           handler.executeActionCall(getContext(), dynamicLink, dynamicLink.getPreAction().getDynamicLinkActionAPICall(), null);
           handlePreActionWebViewLaunch(dynamicLink);
        }
    }

    private void handlePreActionWebViewLaunch(DynamicLink dynamicLink) {
        try {
            if(dynamicLink.getLinkUrl() == null || dynamicLink.getLinkUrl().isEmpty()){
                invokeSSLURL(dynamicLink);
                return;
    		}
            dismissLoadingDialog();
            launchDynamicLinkWebView(dynamicLink, dynamicLink.getLinkUrl());
        } catch (BaseFragment$IOException ex) {
        }
    }

    /**
     * Hides or shows the soft keyboard.
     */
    public static void hideOrShowKeyBoard(View v, boolean isHide) {
        Context context = MCSApplicationInstance.getAppContext();
        InputMethodManager imm = (InputMethodManager) ((Integer.parseInt("") != 0 ? null : context.getSystemService(StringDecoder.decode("",
                28 * 1))));

            if (isHide) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }

    }

    /**
     * Initializes UI components
     */
    private void initView(boolean removeLayout) {
        Resources resources = getResources();
        if (Integer.parseInt("") == 0) {
            setAppIsCompanionAppEnabled(resources.getBoolean(R.bool.app_isCompanionApp_enabled));
        }
        setFlagForOtherAppLaunched();
        initDataAndUI(removeLayout);
    }

    // Opens the dynamic link in a web view screen.
    final void launchWebView(DynamicLink dynamicLink, String linkUrl, boolean webControlsVisibleFlag) {
        StringBuilder eventBuilder = new StringBuilder();
        eventBuilder.append(Integer.parseInt("") != 0 ? 1 : StringDecoder.decode(new String(), 8 + 34))
                .append(webControlsVisibleFlag);
    	DynamicLinkLogger.logEvent(eventBuilder.toString());
    
        Intent intent = new Intent(getContext(), DynamicLinkDetailWebView.class);
        if (webControlsVisibleFlag)
        intent = new Intent(getContext(), CardHubWebViewActivity.class);
        intent.putExtra(StringDecoder.decode("",
                -15), linkUrl);

        String titleBarText = "";

    	if(dynamicLink.getTitleBarText()!= null){
            titleBarText = dynamicLink.getTitleBarText();
    	}
        intent.putExtra(StringDecoder.decode("",
                4), titleBarText);
        if (Integer.parseInt("") == 0) {
            intent.putExtra(StringDecoder.decode("",
                    2679), dynamicLink.getWebViewData());
        }
        intent.putExtra(StringDecoder.decode("",
                4), dynamicLink.getTitleBarButtonLabel());
        intent.putExtra(StringDecoder.decode("",
                33), dynamicLink.getPostParams());
        intent.putExtra(StringDecoder.decode("",
                19) , dynamicLink);
        intent.putExtra(StringDecoder.decode("",
                1701), dynamicLink.getLinkAction());

        if (getActivity() != null && !(getActivity().isFinishing()) && !(getActivity().isDestroyed())) { //To check whether the Acitivity is finishing  or not
                    getDynamicLinkWebViewResultLauncher().launch(intent);
        }

    }

    /**
     * Builds a string holding the given number of placeholders.
     *
     * @param len number of placeholders, at least 1
     * @return the placeholder string
     */
    public static String makePlaceholders(int len) {
        try {
            if (len < 1) {
                throw new OndotRuntimeException(StringLookup.decode(
                        50,""));
            } else {
                StringBuilder sb = new StringBuilder(len * 2 - 1);
                sb.append("");
                for (int i = 1; i < len; i++) {
                    sb.append(StringLookup.decode(6, ""));
                }
                return sb.toString();
            }
        } catch (BaseFragment$IOException ex) {
            return null;
        }
    }

    /**
     * Navigate to passcode screen.
     */
    private void navigateToPasscode() {
        Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
        if (Integer.parseInt("") != 0) {
            intent = null;
        } else {
            intent.setFlags(0x20000);
        }
        intent.putExtra(StringDecoder.decode("",
                19 * 5), 0);
        (Integer.parseInt("") != 0 ? null : getStartActivityForResultWrapper())
                .launch(intent, 1007, this);
    }

    private void onResumeCheckVerify() {
        if (OnDotAppUtils.isVerifyOnResumeRequired((Integer.parseInt("") != 0 ? null : getApplicationContext()))) {
            OnDotAppUtils.setVerifyOnResumeRequired((Integer.parseInt("") != 0 ? null : getApplicationContext()), false);
            if (OnDotAppUtils.isSdkMode() && isVisible()) {
                if (!CardAppSDK.isNavigationSupported()) {
                    showLoadingDialog(getActivity());
                }
                SdkSessionManager.getInstance().resumeSession(getActivity());
                return;
            } else {
                handleLogout(false, false, null, null);
            }

        } else {
            isLandingPageStart = getActivity() instanceof LandingPageActivity;
            checkForPassCodeScreen();
        }
        if (menuSupported) {
            if (!OnDotAppUtils.isSdkMode()) {
				setDataDrawer();
            }
        }
        try{
            registerReceivers();
        }catch (Exception ex){
            logger.logDebug(Integer.parseInt("") != 0 ? null : StringLookup.decode(105 + 55,
                    ""), ex.getMessage());
        }
    }

    /**
     * Handles a locked subscriber: shows the message or logs out, or resets the user and opens
     * the account disabled screen.
     */
    private void onSubscriberLocked(String message) {
        try {
            if (!getResources().getBoolean(R.bool.app_isCompanionApp_enabled) && !OnDotAppUtils
                    .isSdkMode()) {
                if (getContext() instanceof LoginActivity) {
                    dismissLoadingDialog();
                    showBlockingMessage(null, getString(R.string.app_appName_value), message,
                            getString(R.string.app_global_ok_text), null, null);
                } else {
                    handleLogout(false, false, message, "");
                }
            } else {
                MCSUserModel.getSharedInstance(getActivity()).resetValues();
                clearOndotNonPerisitentPref();

                if (!(getActivity() instanceof LoginActivity)) {
                    sendCloseCardAppScreen();
                }
                startActivity(AccountDisabledActivity.newIntent(getContext()));
            }
        } catch (BaseFragment$IOException e) {
            //do nothing
        }
    }

    /**
     * Opens the url in the browser
     *
     * @param url the url to open
     */
    private void openUrlInRegularBrowser(String url) {
        try {
            Intent intent = new Intent(StringDecoder.decode("",6), Uri.parse(url));
            startActivity(intent);
        } catch (BaseFragment$IOException e) {
            // do nothing
        }
    }

}
