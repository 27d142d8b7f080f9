package com.beltera.mcs.views.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.controller.ActionController;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.OnTouchOutsideListener;
import com.beltera.mcs.interfaces.RequestListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.Res;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.views.AppInfo;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener2;
import com.beltera.mcs.widgets.CustomInputDialog;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class BaseMcsFragment extends Fragment implements c1.a_2.a_3<Cursor>, RequestListener, NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {

    /**
     * Request and result codes must stay distinct from each other so each result reaches the right
     * handler.
     */
    public static final int RESULT_CODE_PRIMARY_DEVICE = 10101;
    public static final int REQUEST_PERMISSION_ACCESS = 1111;
    public static final int REQUEST_PERMISSION_ACCESS_ON_APP_LAUNCH = 1112;
    public static final int REQUEST_PERMISSION_ACCESS_CAMERA = 1113;


    public static final int REQUEST_PERMISSION_ACCESS_READ_PHONE_STATE = 1114;
    public static final int FINISH_CHANGE_PWD = 1020;
    private static final String TAG = "BaseFragment";
    private static final String IS_RESTART = "isRestart";
    public static final int SUCCESS = 100;
    public static final int FAILED = 101;
    /**
     * Greedy \w+ leaves each capture group one digit: for "ab12cd34" group 1 is "2" and group 2 is
     * "4".
     */
    private static final String OTP_REGEX = "\\w+([0-9]+)\\w+([0-9]+)";
    private static final String OTP_PARSE = "code";


    protected static final int REQUEST_CHECK_SETTINGS = 1;
    protected static final int LOCATION_SERVICE_HELP = 1098;
    private static final int SMS_CONSENT_REQUEST = 2;

    protected static View.OnTouchListener editBoxTouchListener;
    static View.OnLongClickListener disablePassword;

    protected com.beltera.mcs.interfaces.NavigationHelper menuOpenedFromRegion;
    protected boolean isLandingPageStart;
    protected String biometricText;
    protected boolean isRegistrationProcessCompleted;
    protected ActionController landingPageController;
    protected DrawerLayout drawer;
    protected boolean callCardDynamicLink = true;
    protected boolean isSSODataLoading;
    public boolean dynamicLinkLoaderInProgress = false;
    protected BaseActionController controller;
    protected boolean fingerPrintScannerAuth = false;
    protected boolean isFromHome = false;
    protected boolean menuSupported;
    boolean isAddedCard;
    boolean isAddCardClicked;
    boolean isOtherTransaction = false;
    boolean isLogoutByCancel = false;
    boolean isRestart;
    private boolean isOtherAppLaunched = false;
    protected boolean isHomeButtonValidationNeeded = false;
    protected boolean isActivityRestart = false;
    protected boolean apiCalledForCardStatus = false;
    boolean hasCard = false;
    protected com.beltera.mcs.logger.AppLogger logger = new com.beltera.mcs.logger.AppLogger();
    private CompoundButton compoundView;
    protected String savedAPIVersion = "";
    boolean isAppVerifyEnabled = true;
    protected boolean isStopped = false;
    protected boolean isGetMessage = false;
    protected boolean isLaunchFromFraudAlertPush = false;
    protected boolean isErrorDialogShown = false;

    protected Resources resources;
    protected boolean appForLowerVersionServer;
    /**
     * Static, so the value is shared by every fragment instance and outlives any one of them.
     */
    protected static boolean appIsCompanionAppEnabled;
    com.beltera.mcs.widgets.CustomDialog blockingMsgDialog;
    CustomInputDialog blockingMsgDialogWithInput;
    private boolean isSettingChange;
    protected boolean isOTPUpdated;
    protected final BroadcastReceiver smsVerificationReceiver;
    private com.beltera.cardappbiometric.CardAppBiometricManager cardAppBiometricManager;
    protected boolean isRootedDevice;
    protected boolean isEmulator;
    DialogCallback rootedDeviceDialogClick = new DialogCallback() {

        @Override
        public void onPositiveClick() {
            // On the landing page nobody is logged in, so the activity just closes; elsewhere the
            // user is logged out.
            if (getActivity() instanceof LandingPageActivity) {
                getActivity().finish();
            } else {
                handleLogout(false, false, null, null);
            }
        }

    };
    DialogCallback emulatorDialogClick = new DialogCallback() {

        @Override
        public void onPositiveClick() {
            // Same rule as the rooted-device dialog: close on the landing page, log out elsewhere.
            if (getActivity() instanceof LandingPageActivity) {
                getActivity().finish();
            } else {
                handleLogout(false, false, null, null);
            }
        }

    };

    private com.beltera.mcs.interfaces.LocationToggleListener myLocationToggleListener;
    com.beltera.mcs.views.LocationServiceHelp locationServiceSettingHelp;
    Intent mLocationServiceIntent;
    private OnTouchOutsideListener mOnTouchOutsideViewListener;
    private View mTouchOutsideView;
    private Res res;
    private NavigationView navigationView;
    TextView txtMenuAppVersion;
    View toastView = null;
    DialogInterface.OnCancelListener onCancelGooglePlayServiceDlg;
    DialogInterface.OnCancelListener onCancelProviderDlg;
    PushNotificationDialogButtonListener dialogButtonListener;
    BroadcastReceiver internetConnection;
    private Dialog loadingSpinnerDialog;
    private View rootView;
    Intent openApp;
    com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebViewLaunchListener dynamicLinkWebViewLaunchListener;
    public DynamicLinkListener2 dynamicLinkListener;
    com.beltera.mcs.views.dynamiclink.DynamicLinkBaseViewHandler dynamicLinkBaseViewHandler;
    private ActivityNavigator startActivityForResultWrapper;
    private final ActivityResultLauncher<Intent> dynamicLinkWebViewResultLauncher;
    private BroadcastReceiver deprecatedApiBroadcastReceiver;
    private BroadcastReceiver closeCardAppBroadcastReceiver;
    private BroadcastReceiver invalidSessionBroadcastReciever;
    private BroadcastReceiver invalidMfaLoginAttemptBroadcastReceiver;
    private BroadcastReceiver systemMessageBroadcastReceiver;
    private BroadcastReceiver notificationBroadcastReciever;
    private BroadcastReceiver notificationResBroadcastReciever;

    private View.OnClickListener bottomBarItemClickListener;

    static {
        // These listeners are static, so every instance shares the same objects and they must not
        // hold fragment state.
        editBoxTouchListener = (view, event) -> onEditBoxTouch(view, event);
        disablePassword = view -> onPasswordLongClick(view);
    }

    public class DelayedActivityCallback implements Runnable {
        boolean enabled;

        public DelayedActivityCallback(boolean enable) {
            enabled = enable;
        }

        public void run() {
            // Does nothing unless accessibility is on and the host is a BaseActivity; the stored
            // flag is passed on unchanged.
            if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext()) == true) {
                if (getActivity() instanceof com.beltera.mcs.views.BaseActivity) {
                    ((com.beltera.mcs.views.BaseActivity) getActivity()).setFocusAndAnnounce(enabled);
                }
            }
        }
    }

    private static boolean onEditBoxTouch(View view, MotionEvent event) {
        setCursorVisibility(view.getRootView(), true);
        // Returning false lets the touch carry on to the view's own handling after the cursor is
        // shown.
        return false;
    }

    private void onProviderDialogCancel(DialogInterface dialog) {
        showToast(getResources().getString(R.string.msg_security_provider_not_uptodate), false);
    }

    private void onGooglePlayServiceDialogCancel(DialogInterface dialog) {
        showToast(getResources().getString(R.string.msg_google_play_service_required), false);
    }

    private void onBlockingMessageNeutralClick(DialogCallback callback, View view) {
        // The dialog closes before the callback runs, and the callback is skipped once the
        // fragment is detached.
        blockingMsgDialog.dismiss();
        if (callback != null && isAdded()) {
            callback.onNeutralClick();
        }
    }

    public void cancelAllNotification() {
        Context activity = getActivity();
        // Clears every notification this app has posted, not just one kind.
        NotificationManager manager = (NotificationManager) activity.getSystemService(StringDecoder.decode("mkqoaajk\u007feb`", 3));
        manager.cancelAll();
        // Mode 0 is MODE_PRIVATE; commit() writes the cleared file before returning.
        SharedPreferences preferences = getActivity().getSharedPreferences(StringDecoder.decode(";11=amrqacYw}zbTbbzfvxqr`|yy", -4), 0);
        preferences.edit().clear().commit();
    }

    public void showToast(String msg, boolean toastPos, boolean longDuration) {
        // Returns early without opening a dialog for input that ks.e_2.j accepts.
        if (ks.e_2.j(msg)) return;

        // Any button clears isErrorDialogShown, so the flag never stays set once the dialog is
        // answered.
        DialogCallback dialogClick = new DialogCallback() {

            @Override
            public void onPositiveClick() {
                isErrorDialogShown = false;
            }

            @Override
            public void onNegativeClick() {
                isErrorDialogShown = false;
            }

            @Override
            public void onNeutralClick() {
                isErrorDialogShown = false;
            }

        };


        OnDotDialogUtils.showDialog(getContext(),
                dialogClick,
                getString(R.string.app_appName_value),
                msg,
                getString(R.string.app_global_ok_text),
                null,
                null);
    }


    /**
     * Handles clicks on the landing page buttons.
     *
     * @param v {@link View}
     */
    private void handleLandingButtonClick(View v) {
        final int id = v.getId();
        final String userData = MCSUserModel.getSharedInstance(getContext()).getFiToken();
        // Views with no id are ignored.
        if (id == 0) {
            return;
        }
        if (id == R.id.button_landing_find_us_button) {
            // With this flag on, find-us opens only when a token is stored; otherwise the contact
            // message shows instead.
            if (getResources().getBoolean(R.bool.app_landingpage_showFindUsAlertBeforeLogin_enabled)) {
                // An empty token, or one matching the decoded marker ignoring case, counts as no
                // token.
                if (userData.equals("") || userData.equalsIgnoreCase(TextDecoder.decode(3, "gacgrd}"))) {
                    String title = getString(R.string.app_appName_value);
                    String message = getString(R.string.contact_message);
                    Object[] variables = new Object[1];
                    variables[0] = getString(R.string.app_appName_value);
                    // The contact message takes exactly one format argument, the app name.
                    message = String.format(message, variables);
                    String okTitle = getString(R.string.app_global_ok_text);
                    showBlockingMessage(null, title, message, okTitle,
                            null, null);
                } else {
                    findUs(0);
                }
            } else {
                findUs(0);
            }


        } else if (id == R.id.button_landing_contact_us_button) {
            // With this flag on, contact-us opens only when a token is stored; otherwise the
            // contact message shows instead.
            if (getResources().getBoolean(R.bool.app_landingpage_showContactUsAlertBeforeLogin_enabled)) {
                // Unlike find-us, this marker check is case-sensitive.
                if (userData.equals("") || userData.equals(TextDecoder.decode(5, "acai|f\u007f"))) {
                    String title = getString(R.string.app_appName_value);
                    String message = getString(R.string.contact_message);
                    Object[] variables = new Object[1];

                    variables[0] = getString(R.string.app_appName_value);

                    message = String.format(message, variables);
                    String okTitle = getString(R.string.app_global_ok_text);
                    showBlockingMessage(null, title, message, okTitle,
                            null, null);
                } else {
                    showContactUs(false);
                }
            } else {
                showContactUs(false);
            }
        } else if (id == R.id.button_landing_info) {
            Intent intent = new Intent(getApplicationContext(), AppInfo.class);
            // Request code 0 is used and this fragment gets the result.
            getStartActivityForResultWrapper().launch(intent, 0, this);
        }
    }


    public void setTitleBar(final boolean isBarShown, final boolean isMenuShown, boolean primaryMenu, String title) {

        // Reset first so the flag holds only for the current bar and menu choice.
        menuSupported = false;
        if (getActivity() instanceof com.beltera.mcs.views.BaseActivity) {
            ((com.beltera.mcs.views.BaseActivity) getActivity()).configureTitleBar(isBarShown, isMenuShown, primaryMenu, title);
        }


        // The menu counts as supported only when both the bar and the menu are shown.
        if (isBarShown && isMenuShown) {
            menuSupported = true;
        }
        setSDKHomeButton(0);
    }

    public void showLoadingDialog(Activity activity, String message, boolean fullScreen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A failure while checking the old dialog is only logged, and a new dialog then replaces
        // the field.
        try {
            // Keeps a single spinner on screen; a second call while it shows leaves the first
            // message in place.
            if (loadingSpinnerDialog != null && loadingSpinnerDialog.isShowing()) {
                return;
            }
        } catch (Exception e) {
            logger.logDebug(TextDecoder.decode(6, "uog~FdmigawU{rxzq"), e.getMessage());
        }
        loadingSpinnerDialog = new AppCompatDialog(activity);
        // Back press cannot close the spinner, so code must dismiss it.
        loadingSpinnerDialog.setCancelable(false);
        if (fullScreen) {
            loadingSpinnerDialog.setContentView(R.layout.dialog_loading_full_screen);
            loadingSpinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        } else {
            loadingSpinnerDialog.setContentView(R.layout.dialog_loading);
            loadingSpinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ProgressBar progressBar = (ProgressBar) loadingSpinnerDialog.findViewById(R.id.progress_bar);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        drawable.setTint(d0.b_2.getColor(getContext(), R.color.color_primary_button_background));
        TextView tvMessage = (TextView) loadingSpinnerDialog.findViewById(R.id.tv_progress_message);
        tvMessage.setText(message);
        loadingSpinnerDialog.show();
        // The full-screen size is set after show() so it applies to the window that is now
        // displayed.
        if (fullScreen) {
            loadingSpinnerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Rewinds a cursor that was left past its last row so it can be read again from the start.
     *
     * @param loader the loader that produced the cursor
     * @param data   {@link Cursor}.
     */
    @Override
    public void onLoadFinished(d1.c_2<Cursor> loader, Cursor data) {
        // Leaves the cursor before its first row, so a following moveToNext() loop reads row 0
        // first. An empty cursor also reports isAfterLast() and ends in the same place.
        if (data != null && !data.isClosed() && data.isAfterLast()) {
            data.moveToFirst();
            data.moveToPrevious();
        }
    }

    /**
     * Request the window title focus
     */
    public void requestTitleBarFocus(long delay) {
        requestTitleBarFocus(delay, true);
    }

    /**
     * Request the window title focus
     *
     * @param enable is to set the DelayedActivityCallback.enabled
     */
    public void requestTitleBarFocus(long delay, boolean enable) {
        Runnable execution = this.new DelayedActivityCallback(enable);
        // Each call builds its own single-thread scheduler, so run() executes on that scheduler's
        // thread after delay milliseconds, not on the main thread.
        Executors.newSingleThreadScheduledExecutor().schedule(execution, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * get the InAppNotification dialog buttons click and handle the scenario based data.
     *
     * @param buttonType {@link com.beltera.mcs.utils.OnDotDialogUtils.DialogButtonType}
     * @param inAppData  {@link InAppNotificationData}
     */
    private void handleInAppNotificationButton(
            OnDotDialogUtils.DialogButtonType buttonType
            , InAppNotificationData inAppData) {

        // Only the positive button acts; other buttons just close the dialog.
        if (buttonType == OnDotDialogUtils.DialogButtonType.POSITIVE) {
            final String pushType = inAppData.getPushType();
            final String referenceId = inAppData.getRefId();
            // Data is requested only when the push type matches, a reference id exists and a
            // session id is stored.
            if (StringDecoder.decode(" %7\"", 2499).equals(pushType)
                    && referenceId != null
                    && !TextUtils.isEmpty(SessionCookieManager.getSessionId(getContext()))) {
                requestData();
            }
        }
    }

}
