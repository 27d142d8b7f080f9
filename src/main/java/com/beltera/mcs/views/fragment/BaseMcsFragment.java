package com.beltera.mcs.views.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import com.beltera.cardappbiometric.CardAppBiometricManager;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.StringTable;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.api.ApiCallbackHandler;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.constants.StateFlags;
import com.beltera.mcs.controller.ActionController;
import com.beltera.mcs.controller.ActionDispatchController;
import com.beltera.mcs.controller.ApiRequestController;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.controller.MessageController2;
import com.beltera.mcs.database.OndotTables;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DcsLoadingViewListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogUtils;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.exception.OndotRuntimeException;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.interfaces.ControllerResponseListener;
import com.beltera.mcs.interfaces.CustomATMLocatorInterface;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.interfaces.NavigationHelper;
import com.beltera.mcs.interfaces.OnTouchOutsideListener;
import com.beltera.mcs.interfaces.RequestListener;
import com.beltera.mcs.interfaces.ViewActionListener;
import com.beltera.mcs.location.LocationService;
import com.beltera.mcs.location.workmanager.LocationTracker;
import com.beltera.mcs.location.workmanager.LocationWorkScheduler;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.FraudAlert;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.sdk.internal.SdkSessionManager;
import com.beltera.mcs.sdk.internal.utils.CardAppExitUtils;
import com.beltera.mcs.sdk.internal.utils.CardAppStatusUtils;
import com.beltera.mcs.service.MCSAppService;
import com.beltera.mcs.spendinsights.controller.InsightRequestController;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.DialogHelper;
import com.beltera.mcs.utils.FileUtils;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.Res;
import com.beltera.mcs.utils.RootDetector;
import com.beltera.mcs.views.AccountManagement;
import com.beltera.mcs.views.AppHelpMenuActivity;
import com.beltera.mcs.views.AppInfo;
import com.beltera.mcs.views.AppSettingsActivity;
import com.beltera.mcs.views.AppTourActivity;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.DepositCheckRecentList;
import com.beltera.mcs.views.FindUsActivity;
import com.beltera.mcs.views.HomeCountryEditActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.LocationServiceHelpDialog;
import com.beltera.mcs.views.LocationServiceIntroductionHelp;
import com.beltera.mcs.views.LoginActivity;
import com.beltera.mcs.views.LoginFingerprint;
import com.beltera.mcs.views.MessagesActivity;
import com.beltera.mcs.views.PasscodeActivity;
import com.beltera.mcs.views.TellMeMore;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.UserGuideVideoPlay;
import com.beltera.mcs.views.WebViewActivity;
import com.beltera.mcs.views.account.AccountDisabledActivity;
import com.beltera.mcs.views.appraterpompt.AppRatingPrompt;
import com.beltera.mcs.views.cards.UnmanagedCardsInfoActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.dynamiclink.CardHubWebViewActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkAction;
import com.beltera.mcs.views.dynamiclink.DynamicLinkCallback;
import com.beltera.mcs.views.dynamiclink.DynamicLinkDetailWebView;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;
import com.beltera.mcs.views.dynamiclink.DynamicLinkItem;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLogger;
import com.beltera.mcs.views.dynamiclink.DynamicLinkShowDialog;
import com.beltera.mcs.views.dynamiclink.DynamicLinkViewHandler;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkActionListener;
import com.beltera.mcs.views.fraudalert.FraudAlertStatusActivity;
import com.beltera.mcs.widgets.CustomDialog;
import com.beltera.mcs.widgets.CustomInputDialog;
import com.beltera.mcs.widgets.InstantAutoComplete;
import com.beltera.mcs.widgets.PasswordEditText;

import callbacks.CallbackHost;
import drawer.DrawerHelper;
import net.sqlcipher.database.SQLiteDatabase;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base fragment.
 *
 * <p>Sends actions through the {@link BaseActionController}, and bundles the
 * helpers fragments need to resolve attributes, check Google Play services
 * and open other activities.</p>
 *
 * Base fragment with common navigation, location and capability helpers.
 */
public abstract class BaseMcsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, RequestListener,
        NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener,
        AppStateListener, ActivityNavigator.ResultListener, DrawerHelper.DrawerListener,
        ControllerResponseListener, DcsLoadingViewListener, DialogHelper.Listener,
        ActivityResultHelper.ResultListener, CallbackHost.Callback {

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
    /**
     * The biometric text.
     */
    // To Store saved Biometric Text
    //For fingerSensorAuth
    protected String biometricText;
    protected boolean isRegistrationProcessCompleted;
    protected ActionController landingPageController;
    /**
     * The drawer.
     */
    protected DrawerLayout drawer;
    protected boolean callCardDynamicLink = true;
    protected boolean isSSODataLoading;
    public boolean dynamicLinkLoaderInProgress = false;
    protected BaseActionController controller;
    /**
     * The fingerprint scanner auth.
     */
    protected boolean fingerPrintScannerAuth = false;
    protected boolean isFromHome = false;
    protected boolean menuSupported;
    boolean isAddedCard;
    boolean isAddCardClicked;
    public boolean isOtherTransaction = false;
    boolean isLogoutByCancel = false;
    boolean isRestart;// When set, the location settings dialog is not shown
    private boolean isOtherAppLaunched = false;
    protected boolean isHomeButtonValidationNeeded = false;
    protected boolean isActivityRestart = false;
    protected boolean apiCalledForCardStatus = false;
    public boolean hasCard = false;
    protected com.beltera.mcs.logger.AppLogger logger = new com.beltera.mcs.logger.AppLogger();
    private CompoundButton compoundView;
    protected String savedAPIVersion = "";
    boolean isAppVerifyEnabled = true;
    /**
     * Whether the fragment is currently stopped.
     */
    protected boolean isStopped = false;
    protected boolean isGetMessage = false;
    protected boolean isLaunchFromFraudAlertPush = false;
    /**
     * Flag to check if an error dialog is shown.
     */
    protected boolean isErrorDialogShown = false;

    /**
     * The resources.
     */
    protected Resources resources;
    /**
     * The app for lower version server.
     */
    //Boolean variable to initiate below minimum server version config
    protected boolean appForLowerVersionServer;
    /**
     * Static, so the value is shared by every fragment instance and outlives any one of them.
     */
    public static boolean appIsCompanionAppEnabled;
    com.beltera.mcs.widgets.CustomDialog blockingMsgDialog;
    CustomInputDialog blockingMsgDialogWithInput;
    private boolean isSettingChange;
    protected boolean isOTPUpdated;
    protected final BroadcastReceiver smsVerificationReceiver;
    private com.beltera.cardappbiometric.CardAppBiometricManager cardAppBiometricManager;
    /**
     * Flag to check whether app running on rooted device.
     */
    protected boolean isRootedDevice;
    /**
     * Flag to check whether app running on a emulator device.
     */
    protected boolean isEmulator;
    /**
     * Call back implemented on close button of rooted device dialog
     */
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

    private com.beltera.mcs.interfaces.LocationToggleListener myLocationToggleListener;
    LocationServiceHelpDialog locationServiceSettingHelp;
    Intent mLocationServiceIntent;
    private OnTouchOutsideListener mOnTouchOutsideViewListener;
    private View mTouchOutsideView;
    private Res res;
    private NavigationView navigationView;
    TextView txtMenuAppVersion;
    View toastView = null;
    // ----------| Callbacks for Google play service dialog [START] |-------------
    DialogInterface.OnCancelListener onCancelGooglePlayServiceDlg;
    DialogInterface.OnCancelListener onCancelProviderDlg;
    // ----------| Callbacks for Google play service dialog [END]|-------------
    PushNotificationDialogButtonListener dialogButtonListener;
    BroadcastReceiver internetConnection;
    private Dialog loadingSpinnerDialog;
    private View rootView;
    Intent openApp;
    com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebViewLaunchListener dynamicLinkWebViewLaunchListener;
    public DynamicLinkActionListener dynamicLinkListener;
    com.beltera.mcs.views.dynamiclink.DynamicLinkViewHandler dynamicLinkBaseViewHandler;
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
        disablePassword = view -> consumeLongClick(view);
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
        // commit() writes the cleared file before returning.
        SharedPreferences preferences = getActivity().getSharedPreferences(StringDecoder.decode(";11=amrqacYw}zbTbbzfvxqr`|yy", -4), Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    public void showToast(String msg, boolean toastPos, boolean longDuration) {
        if (TextUtils.isEmpty(msg)) return;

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
                    ((BaseActivity) getActivity()).findUs(0);
                }
            } else {
                ((BaseActivity) getActivity()).findUs(0);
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
                    ((BaseActivity) getActivity()).showContactUs(false);
                }
            } else {
                ((BaseActivity) getActivity()).showContactUs(false);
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
        drawable.setTint(ContextCompat.getColor(getContext(), R.color.color_primary_button_background));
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
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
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

    private void onInputDialogCancel(final ViewActionListener callback, View v) {
        blockingMsgDialogWithInput.dismiss();
        if (callback != null)
            callback.onCancel(blockingMsgDialogWithInput.getInput());
    }

    public void setTitleBar(boolean leftButtonVisible, boolean leftButtonEnabled, String leftButtonTitle, String middleTitle, final View.OnClickListener leftViewOnClikLister) {

        menuSupported =false;
        if(getActivity() instanceof BaseActivity) {
            BaseActivity activity = Integer.parseInt("") != 0 ? null : (BaseActivity) getActivity();
            activity.configureTitleBarWithAction(leftButtonVisible, leftButtonEnabled, leftButtonTitle, middleTitle, leftViewOnClikLister);

        }else {

            setSDKHomeButton(0);

        }
        if(leftButtonVisible && leftButtonEnabled) {
            menuSupported=true;
        }
    }

    public void showToast(String szText , boolean longToast )
    {
        try
        {
            showToast(szText, longToast, false);
        }
        catch(BaseFragment$IOException exception)
        {
        }
    }

    private void onDrawerButtonClick(View v){
        closeDrawer();
    }

    public void showToast(String errorCode, String szText, boolean longToast) {
        if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase(StringDecoder.decode("", 55))) {
            showBlockingMessage(new DialogCallback() {
                @Override
                public void onSecondary() {
                    try {
                        BaseMcsFragment.this.startForgotUserName();
                        BaseMcsFragment.this.finish();
                    } catch (BaseFragment$IOException e) {
                    }
                }

                @Override
                public void onTertiary() {
                    try {
                        BaseMcsFragment.this.finish();
                    } catch (BaseFragment$IOException e) {
                    }
                }
            }, Integer.parseInt("") != 0 ? null : getString(R.string.app_appName_value), szText,
                    getString(R.string.app_text_try_again), getString(R.string.app_forgot_forgotUsername_text),
                    getString(R.string.app_text_later));
        } else {
            showToast(szText, longToast);
        }
    }

    private void onBlockingDialogPrimaryClick(DialogCallback callback, View v) {
        try {
            blockingMsgDialog.dismiss();
            if (callback != null && isAdded()) {
                callback.onPrimary();
            }
        } catch (BaseFragment$IOException e) {
        }
    }

    public void cancelAllNotification(int notificationId) {
        Context activity = getActivity();
        String serviceName = StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 21, "");
        NotificationManager manager = Integer.parseInt("") == 0 ? (NotificationManager) activity.getSystemService(serviceName) : null;
        manager.cancel(notificationId);
    }

    private static boolean isSearchKeyPress(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
    }

    private void showBlockingMessageDialog(String message) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()
                && blockingMsgDialog != null && message != null && message.length() > 0) {
            blockingMsgDialog.show();
        }
    }

    private void onInputDialogSubmit(final ViewActionListener callback, View v) {
        try {
            if (TextUtils.isEmpty(blockingMsgDialogWithInput.getInput())) {
                blockingMsgDialogWithInput.showInput();
            } else {
                blockingMsgDialogWithInput.dismiss();
                if (callback != null)
                    callback.onSubmit(blockingMsgDialogWithInput.getInput());
            }
        }catch (BaseFragment$IOException e){
        }
    }

    private void onResolvableTaskComplete(Activity activity, Task<?> task) {
        try {
            task.getResult(ApiException.class);
        } catch (ApiException e) {
            // the user can fix the failure through the resolution dialog
            if (e.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    ((ResolvableApiException) e).startResolutionForResult(activity, 1);
                } catch (IntentSender.SendIntentException sendException) {
                    logger.logDebug(StringLookup.lookup(Integer.parseInt("") != 0 ? 0 : 287, ""), sendException.getMessage());
                }
            }
        }
    }

    private void onBlockingDialogSecondaryClick(DialogCallback callback, View v) {
        try {
            blockingMsgDialog.dismiss();
            if (callback != null && isAdded()) {
                callback.onSecondary();
            }
        } catch (BaseFragment$IOException e) {
        }
    }

    private void onInputDialogNeutral(final ViewActionListener callback, View v) {
        blockingMsgDialogWithInput.dismiss();
        if (callback != null)
            callback.onNeutral(blockingMsgDialogWithInput.getInput());
    }

    private static boolean isInputDialogSearchKeyPress(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isSearchKey = false;
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            try {
                if (event.getRepeatCount() == 0) {
                    isSearchKey = true;
                }
            } catch (BaseFragment$IOException e) {
            }
        }
        return isSearchKey;
    }

    private static int compareBySortOrder(DynamicLinkItem first, DynamicLinkItem second) {
        int firstOrder;
        int secondOrder;
        try {
            firstOrder = first.getSortOrder();
            secondOrder = second.getSortOrder();
        } catch (BaseFragment$IOException e) {
            return 0;
        }
        return firstOrder - secondOrder;
    }

    private void handleDynamicLinkLaunch(DynamicLink dynamicLink){
        try{
            DynamicLinkHandler.getInstance().setLink(dynamicLink, null);
            launchDynamicLinkWebView(dynamicLink, dynamicLink.getLinkUrl());
        }
        catch(BaseFragment$IOException exception){
        }
    }

    public void showLoadingDialog(Activity activity) {
        try {
            showLoadingDialog(activity, getString(R.string.app_dialog_loading_processing), false);
        } catch (BaseFragment$IOException e) {
        }
    }

    private void handleDynamicLinkWithData(DynamicLink dynamicLink, Object source){
        if(dynamicLink != null) {
            DynamicLinkLogger.logEvent(Integer.parseInt("") != 0 ? null : StringLookup.lookup(3,""));
            handleDynamicLinkClick(dynamicLink, source);
        }
    }

    private void onCardActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            PaymentProfileModel model = null;
            boolean reloadHistory = false;
            if (Integer.parseInt("") == 0) {
                callCardDynamicLink = true;
                model = PaymentProfileModel.getInstance();
                reloadHistory = true;
            }
            model.shouldReloadHistory(reloadHistory);
            Intent data = result.getData();
            if (data != null) {
                data.hasExtra(StringLookup.lookup(459,""));
            }
        }
    }

    public BaseMcsFragment() {
        onCancelGooglePlayServiceDlg = dialog -> onGooglePlayServiceDialogCancel(dialog);
        onCancelProviderDlg = dialog -> onProviderDialogCancel(dialog);
        dialogButtonListener = (dialogType, pushNotification) -> handleInAppNotificationButton(dialogType, pushNotification);
        internetConnection = new BroadcastReceiver(){

            @Override
            public void onReceive(final Context context, final Intent intnt) {
                OnDotDialogUtils.onConnectivityChanged(context);
            }
        };
        bottomBarItemClickListener = v -> handleLandingButtonClick(v);
        compoundView = null;
        isSettingChange = false;
        isOTPUpdated = false;
        smsVerificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String SMS_CONSENT_REQUEST = Integer.parseInt("") != 0 ? StringLookup.lookup(1, null) : StringLookup.lookup(7, "");
                if (SMS_CONSENT_REQUEST.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    Status smsRetrieverStatus = (Status) extras.get(StringLookup.lookup(-75, ""));

                    if (smsRetrieverStatus != null && smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                        Intent consentIntent = extras.getParcelable(StringLookup.lookup(273, ""));
                        try {
                            BaseMcsFragment.this.getStartActivityForResultWrapper().launch(consentIntent, 2, BaseMcsFragment.this);
                        } catch (Exception e) {
                            logger.logDebug(Integer.parseInt("") != 0 ? null : StringLookup.lookup(3, ""), StringLookup.lookup(17, "") + e.getMessage());
                        }
                    }
                }
            }
        };
        dynamicLinkWebViewLaunchListener = dynamicLink -> handleDynamicLinkLaunch(dynamicLink);
        dynamicLinkListener = (dynamicLink, source) -> handleDynamicLinkWithData(dynamicLink, source);
        dynamicLinkBaseViewHandler = new DynamicLinkViewHandler() {
            @Override
            public void onLoadingStart() {
                try {
                    showLoadingDialog(getActivity());
                } catch (BaseFragment$IOException e) {
                }
            }

            @Override
            public void onLoadingEnd() {
                try {
                    dismissLoadingDialog();
                } catch (BaseFragment$IOException e) {
                }
            }
        };
        dynamicLinkWebViewResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> onCardActivityResult(result));
    }

    private static boolean consumeLongClick(View view) {
        return true;
    }

    private int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        int height = options.outHeight;
        int width;
        if (Integer.parseInt("") != 0) {
            width = height;
            height = 1;
        } else {
            width = options.outWidth;
        }
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // largest power of two that keeps both sides at least as large as requested
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private void callIfPackageVerifyChecked(boolean isCreate) {

        Resources resources = getResources();
        if (Integer.parseInt("") == 0) {
            setAppIsCompanionAppEnabled(resources.getBoolean(R.bool.app_isCompanionApp_enabled));
        }
        setFlagForOtherAppLaunched();
        if(getActivity() instanceof PasscodeActivity || getActivity() instanceof AppTourActivity || getActivity() instanceof UserGuideVideoPlay) {
            boolean isFromOnBoarding = false;
            if (getActivity() instanceof PasscodeActivity) {
                isFromOnBoarding = getIntent().getIntExtra(StringLookup.lookup(Integer.parseInt("")!=0?1:39,""), 0) != 0;
            }

            if (!isFromOnBoarding) {
                getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsetsController controller = getActivity().getWindow().getInsetsController();
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.statusBars());
                    }
                } else {
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        if (!isOtherAppLaunched     && getActivity() instanceof LandingPageActivity  && 0 != (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
            if(!getIntent().hasExtra(StringLookup.lookup(Integer.parseInt("")!=0?1:3,""))) {
                getActivity().finish();
            }else{
                initDataAndUI(isCreate);
            }

        } else {
            initDataAndUI(isCreate);
        }
    }

    /*
      when application previously minimized
     */
    @SuppressLint("Range")
    private void checkForPassCodeScreen() {
        boolean showPasscodeScreen = false;
        boolean redirectOK = false;
        try {
            if(AppStateUtils.readBackgroundFlag(getContext())) {
                redirectOK = true;
                AppStateUtils.storeBackgroundFlag(Integer.parseInt("")!=0?null:getActivity(), false);
                if(getActivity() instanceof PasscodeActivity && ((PasscodeActivity) getActivity()).getFlowType() == 0){
                    showPasscodeScreen = false;
                } else {
                    showPasscodeScreen = true;
                }
            }
        } catch (Exception e) {
            logger.logMessage(Integer.parseInt("")!=0?null:StringDecoder.decode("",5),
                    StringDecoder.decode("",43) + e.getMessage());
            showPasscodeScreen = false;
        }
        if (showPasscodeScreen && !(getActivity() instanceof LandingPageActivity && isLandingPageStart)) {
            final String passcode ;
            Cursor cursor = getPasscodeQueryCursor();
            String strPassCode = null;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    strPassCode = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 1189)));

                }
            }
            if(cursor != null) {
                cursor.close();
            }
            passcode = strPassCode;
            handlePasscodeStatus(passcode);


        }

        if (redirectOK) {
            callRequiredApisOnAppResumeFromBackground(true);
        }
    }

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
        String biometricKey = CryptoHelper.loadSecret(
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
            if (!SessionCookieManager.getSessionId(getContext()).equalsIgnoreCase("")) {
                if (PreferenceListStore.getInstance(Integer.parseInt("") != 0 ? null : getApplicationContext()).getBoolean(StringDecoder.decode("", 21 * 49))
                        && canShowPasscodePage()) { // checking if we can show passcode page or not
                                Intent passcodeIntent = new Intent(getApplicationContext(), PasscodeActivity.class);
                            if (!(getActivity() instanceof PasscodeActivity)) {
                                passcodeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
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
        if (PushNavHander.getSharedInstance(getContext()).isNavigatingViaPush()) {
            PushNavHander.getSharedInstance(getContext()).sendBroadCast(getContext());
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
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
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
                ((BaseActivity) getActivity()).setDataDrawer();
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

    // Parse and return a numbered OTP from a string
    private String parseOTP(String text) {
        String finalOTP = "";
        int opaque = Integer.parseInt("");
        Pattern pattern = null;
        int step;
        int seed;
        String temp;
        if (opaque != 0) {
            step = 15;
            seed = 256;
            temp = null;
        } else {
            temp = text.toLowerCase();
            step = 8;
            seed = 1159;
        }
        int keyIndex;
        String keySource;
        if (step != 0) {
            keyIndex = seed / 220;
            keySource = "";
        } else {
            keyIndex = 1;
            keySource = null;
        }
        if (temp.contains(StringLookup.decode(keyIndex, keySource))) {
            int startIdx = text.toLowerCase().indexOf(StringLookup.decode(5, ""));
            text = text.substring(startIdx);
        }

        // Use RegEx to find a valid OTP number within given string
        int patternStep;
        String regex;
        if (Integer.parseInt("") != 0) {
            patternStep = 6;
            regex = null;
        } else {
            regex = StringLookup.decode(63, "");
            patternStep = 2;
        }
        Matcher matcher = (patternStep != 0 ? Pattern.compile(regex) : pattern).matcher(text);
        int groupCount = matcher.groupCount();
        for (int i = 0; i < groupCount; i++) {
            // If pattern found, let's store it
            if ((matcher.find())) {
                String groupTxt = matcher.group();
                // Matches shorter than 4 characters are not taken as the OTP
                if (groupTxt.length() >= 4) {
                    finalOTP = groupTxt;
                    break;
                }
            }
        }
        return finalOTP;
    }

    // Return the last entry of the response's data list
    private HashMap<String, Object> parseResponseData(Map<String, Object> responseMap) {
        int opaque = Integer.parseInt("");
        HashMap<String, Object> selectedDataMap = null;
        ArrayList<HashMap<String, Object>> dataArray = opaque != 0 ? null : (ArrayList<HashMap<String, Object>>) responseMap.get(StringLookup.decode(6, ""));
        for (HashMap<String, Object> itemHash : dataArray) {
            // Keep the latest element
            selectedDataMap = itemHash;
        }
        return selectedDataMap;
    }

    private void registerExitCardAppReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() != null && !getActivity().isFinishing() && !CardAppSDK.isNavigationSupported()) {
                    getActivity().finish();
                }
            }
        };
        int opaque = Integer.parseInt("");
        LocalBroadcastManager broadcastManager = null;
        int step;
        Context context;
        if (opaque != 0) {
            step = 7;
            context = null;
        } else {
            closeCardAppBroadcastReceiver = receiver;
            context = getContext();
            step = 13;
        }
        BroadcastReceiver registeredReceiver;
        if (step != 0) {
            broadcastManager = LocalBroadcastManager.getInstance(context);
            registeredReceiver = closeCardAppBroadcastReceiver;
        } else {
            registeredReceiver = null;
        }
        broadcastManager.registerReceiver(registeredReceiver, new IntentFilter(StringDecoder.decode("", 1457)));
    }

    private void registerInvalidMFAAttemptBroadcast() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Clear the stored fingerprint credentials
                (Integer.parseInt("") != 0 ? null : MCSUserModel.getSharedInstance(getApplicationContext())).setFingerPrintAuthToken(null);
                (Integer.parseInt("") != 0 ? null : MCSUserModel.getSharedInstance(getApplicationContext())).setFingerPrintForSub(null);
                if (intent.hasExtra(StringDecoder.decode("", 17)) && intent.getBooleanExtra(StringDecoder.decode("", 3), false)) {
                    String message = intent.getStringExtra(StringDecoder.decode("", 529));
                    onSubscriberLocked(message);
                } else if (intent.hasExtra(StringDecoder.decode("", 144))) {
                    String addMessage = intent.getStringExtra(StringDecoder.decode("", 1701));
                    BaseMcsFragment fragment;
                    if (Integer.parseInt("") != 0) {
                        fragment = null;
                        addMessage = null;
                    } else {
                        fragment = BaseMcsFragment.this;
                    }
                    fragment.showBlockingMessage(null,
                            getString(R.string.app_appName_value),
                            addMessage,
                            getString(R.string.app_global_ok_text),
                            null,
                            null);
                }
            }
        };
        int opaque = Integer.parseInt("");
        LocalBroadcastManager broadcastManager = null;
        int step;
        Context context;
        if (opaque != 0) {
            step = 15;
            context = null;
        } else {
            invalidMfaLoginAttemptBroadcastReceiver = receiver;
            context = getContext();
            step = 3;
        }
        BroadcastReceiver registeredReceiver;
        if (step != 0) {
            broadcastManager = LocalBroadcastManager.getInstance(context);
            registeredReceiver = invalidMfaLoginAttemptBroadcastReceiver;
        } else {
            registeredReceiver = null;
        }
        broadcastManager.registerReceiver(registeredReceiver, new IntentFilter(StringLookup.decode(157, "")));
    }

    private void registerInvalidSessionBroadCast() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {

                if (OnDotAppUtils.isSdkMode() && BaseMcsFragment.this.isVisible()) {
                    if (!CardAppSDK.isNavigationSupported()) {
                        showLoadingDialog(getActivity());
                    }
                    SdkSessionManager.getInstance().handleInvalidSession(context);
                    return;
                }
                if (StateFlags.getEnabled() == false && isVisible()) {
                    boolean doLogout = true;
                    StateFlags.setEnabled(true);

                    int opaque = Integer.parseInt("");
                    String fallbackReason = null;
                    PushNavHander pushNavHandler = opaque != 0 ? null : PushNavHander.getSharedInstance(context);
                    boolean keepSession = false;
                    pushNavHandler.logoutWhileNavigating(false);

                    if (PushNavHander.getSharedInstance(context).isNavigatingViaPush()) {
                        PushNavHander.getSharedInstance(context).logoutWhileNavigating(true);
                    }

                    BaseMcsFragment fragment = BaseMcsFragment.this;
                    int step;
                    if (Integer.parseInt("") != 0) {
                        step = 9;
                    } else {
                        keepSession = intent.getBooleanExtra(StringDecoder.decode("", 17), false);
                        step = 10;
                        doLogout = false;
                    }

                    fragment.handleLogout(doLogout, keepSession,
                            step != 0 ? intent.getStringExtra(StringDecoder.decode("", 184)) : fallbackReason,
                            intent.getStringExtra(StringDecoder.decode("", 30)));
                }

            }
        };
        int opaque = Integer.parseInt("");
        LocalBroadcastManager broadcastManager = null;
        int step;
        Context context;
        if (opaque != 0) {
            step = 6;
            context = null;
        } else {
            invalidSessionBroadcastReciever = receiver;
            context = getContext();
            step = 10;
        }
        BroadcastReceiver registeredReceiver;
        if (step != 0) {
            broadcastManager = LocalBroadcastManager.getInstance(context);
            registeredReceiver = invalidSessionBroadcastReciever;
        } else {
            registeredReceiver = null;
        }
        broadcastManager.registerReceiver(registeredReceiver, new IntentFilter(StringLookup.decode(19, "")));
    }

    private void registerNotificationResponseBroadCast() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getBooleanExtra(StringDecoder.decode("", 1947), false)) {
                    if (context instanceof PasscodeActivity) {
                        if (((PasscodeActivity) context).getFlowType() == 0) {
                            return;
                        }
                    }
                    try {
                        OnDotDialogUtils.showAlertDialog(context, intent.getStringExtra(StringDecoder.decode("", 3)),
                                intent.getStringExtra(StringDecoder.decode("", 2255)));
                    } catch (Exception e) {
                        String parseSource = "";
                        int opaque = Integer.parseInt("");
                        String messageSource = null;
                        int step;
                        String altSource;
                        AppLogger activeLogger;
                        String tag;
                        if (opaque != 0) {
                            step = 9;
                            altSource = "";
                            activeLogger = null;
                            tag = null;
                        } else {
                            activeLogger = logger;
                            altSource = "";
                            step = 5;
                            tag = "";
                        }
                        int key;
                        if (step != 0) {
                            key = -81;
                        } else {
                            key = 1;
                            parseSource = altSource;
                        }
                        if (Integer.parseInt(parseSource) == 0) {
                            tag = StringDecoder.decode(tag, key);
                            messageSource = "";
                        }
                        activeLogger.logDebug(tag, StringDecoder.decode(messageSource, 3), e);
                    }
                } else {
                    if (!TextUtils.isEmpty(intent.getStringExtra(StringDecoder.decode("", 32)))) {
                        showToast(intent.getStringExtra(StringDecoder.decode("", 15)), false);
                    }
                }
            }
        };
        String permissionSource = "";
        int opaque = Integer.parseInt("");
        String fallbackSource = "";
        int step;
        Context context;
        String stepSource;
        if (opaque != 0) {
            step = 8;
            stepSource = "";
            context = null;
        } else {
            notificationResBroadcastReciever = receiver;
            context = getActivity();
            stepSource = "";
            step = 2;
        }
        int key = 0;
        IntentFilter filter;
        BroadcastReceiver registeredReceiver;
        if (step != 0) {
            registeredReceiver = notificationResBroadcastReciever;
            filter = new IntentFilter(StringDecoder.decode("", -85));
            stepSource = "";
            step = 0;
        } else {
            step += 15;
            filter = null;
            registeredReceiver = null;
        }
        StringBuilder builder;
        if (Integer.parseInt(stepSource) != 0) {
            step += 5;
            builder = null;
        } else {
            builder = new StringBuilder();
            step += 3;
            stepSource = "";
        }
        String packageName;
        if (step != 0) {
            packageName = getActivity().getPackageName();
            stepSource = "";
            step = 0;
        } else {
            step += 13;
            packageName = null;
        }
        if (Integer.parseInt(stepSource) != 0) {
            step += 11;
            fallbackSource = stepSource;
        } else {
            builder.append(packageName);
            step += 6;
            packageName = "";
            key = 17;
        }
        if (step != 0) {
            key += 34;
            packageName = StringDecoder.decode(packageName, key);
        } else {
            permissionSource = fallbackSource;
        }
        // The receiver is protected by a permission built from the package name
        context.registerReceiver(registeredReceiver, filter,
                Integer.parseInt(permissionSource) != 0 ? null : builder.append(packageName).toString(), null);
    }

    private void registerReceivers() {
        if (controller != null) {
            controller.startListening();
        }
        registerNotificationBroadCast();
        BaseMcsFragment fragment;
        if (Integer.parseInt("") != 0) {
            fragment = null;
        } else {
            registerInvalidSessionBroadCast();
            fragment = this;
        }
        fragment.registerUnsupportedServerBroadCast();
        registerNotificationResponseBroadCast();
    }

    private void registerUnsupportedServerBroadCast() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int opaque = Integer.parseInt("");
                Fragment fragment = null;
                String fromIntent = opaque != 0 ? null : "";
                Bundle extras = intent.getExtras();
                int titleRes = 1;
                if (extras != null) {
                    BaseBundle messageExtras = intent.getExtras();
                    String keySource;
                    int dividend;
                    int divisor;
                    if (Integer.parseInt("") != 0) {
                        keySource = null;
                        dividend = 256;
                        divisor = 0;
                    } else {
                        keySource = "";
                        dividend = 432;
                        divisor = 114;
                    }
                    if (messageExtras.getString(StringDecoder.decode(keySource, dividend / divisor)) != null) {
                        BaseBundle valueExtras = intent.getExtras();
                        String valueSource;
                        int factor;
                        int multiplier;
                        if (Integer.parseInt("") != 0) {
                            valueSource = null;
                            factor = 1;
                            multiplier = 0;
                        } else {
                            valueSource = "";
                            factor = 3;
                            multiplier = 23;
                        }
                        fromIntent = valueExtras.getString(StringDecoder.decode(valueSource, factor * multiplier));
                    }
                }
                Bundle buttonExtras = intent.getExtras();
                int step = 5;
                String btn3;
                String btn1;
                String btn2;
                if (buttonExtras != null) {
                    BaseBundle bundle = intent.getExtras();
                    int opaqueButtons = Integer.parseInt("");
                    String lookupSource = "";
                    String firstKey;
                    int keyFactor;
                    int keyMultiplier;
                    String stepSource;
                    int counter;
                    if (opaqueButtons != 0) {
                        stepSource = "";
                        firstKey = null;
                        counter = 5;
                        keyFactor = 0;
                        keyMultiplier = 0;
                    } else {
                        firstKey = "";
                        keyFactor = 17;
                        keyMultiplier = 55;
                        counter = 10;
                        stepSource = "";
                    }
                    if (counter != 0) {
                        firstKey = StringDecoder.decode(firstKey, keyFactor * keyMultiplier);
                        stepSource = "";
                        counter = 0;
                    } else {
                        counter += 14;
                    }
                    if (Integer.parseInt(stepSource) != 0) {
                        counter += 15;
                        btn1 = null;
                    } else {
                        btn1 = bundle.getString(firstKey);
                        bundle = intent.getExtras();
                        counter += 5;
                        stepSource = "";
                    }
                    String secondKey;
                    int secondBase;
                    int secondOffset;
                    if (counter != 0) {
                        secondKey = "";
                        secondBase = -42;
                        secondOffset = 31;
                        stepSource = "";
                        counter = 0;
                    } else {
                        counter += 8;
                        secondKey = null;
                        secondBase = 0;
                        secondOffset = 0;
                    }
                    if (Integer.parseInt(stepSource) != 0) {
                        counter += 15;
                        lookupSource = stepSource;
                    } else {
                        secondKey = StringDecoder.decode(secondKey, secondBase - secondOffset);
                        counter += 2;
                    }
                    if (counter != 0) {
                        btn2 = bundle.getString(secondKey);
                        bundle = intent.getExtras();
                        lookupSource = "";
                    } else {
                        btn2 = null;
                    }
                    int thirdDivisor;
                    int thirdDividend;
                    String thirdKey;
                    if (Integer.parseInt(lookupSource) != 0) {
                        thirdDivisor = 0;
                        thirdDividend = 256;
                        thirdKey = null;
                    } else {
                        thirdKey = "";
                        thirdDividend = 547;
                        thirdDivisor = 101;
                    }
                    btn3 = bundle.getString(StringDecoder.decode(thirdKey, thirdDividend / thirdDivisor));
                } else {
                    btn1 = null;
                    btn2 = null;
                    btn3 = null;
                }
                BaseMcsFragment target = BaseMcsFragment.this;
                DialogCallback alert;
                if (Integer.parseInt("") != 0) {
                    alert = null;
                } else {
                    alert = BaseMcsFragment.this.getPlayStoreAlert(context);
                    step = 9;
                }
                if (step != 0) {
                    fragment = BaseMcsFragment.this;
                    titleRes = R.string.app_appName_value;
                }
                target.showBlockingMessage(alert, fragment.getString(titleRes), fromIntent, btn1, btn2, btn3);
            }
        };
        String permissionSource = "";
        int opaque = Integer.parseInt("");
        String fallbackSource = "";
        int step;
        Context context;
        String stepSource;
        if (opaque != 0) {
            stepSource = "";
            step = 12;
            context = null;
        } else {
            deprecatedApiBroadcastReceiver = receiver;
            context = getActivity();
            step = 6;
            stepSource = "";
        }
        int keyBase = 0;
        IntentFilter filter;
        BroadcastReceiver registeredReceiver;
        int counter;
        if (step != 0) {
            registeredReceiver = deprecatedApiBroadcastReceiver;
            filter = new IntentFilter(StringLookup.decode(4, ""));
            stepSource = "";
            counter = 0;
        } else {
            counter = step + 12;
            filter = null;
            registeredReceiver = null;
        }
        StringBuilder builder;
        if (Integer.parseInt(stepSource) != 0) {
            counter += 8;
            builder = null;
        } else {
            builder = new StringBuilder();
            counter += 8;
            stepSource = "";
        }
        String packageName;
        int nextCounter;
        if (counter != 0) {
            packageName = getActivity().getPackageName();
            stepSource = "";
            nextCounter = 0;
        } else {
            nextCounter = counter + 12;
            packageName = null;
        }
        int keyOffset;
        if (Integer.parseInt(stepSource) != 0) {
            nextCounter += 11;
            keyOffset = 0;
            fallbackSource = stepSource;
        } else {
            builder.append(packageName);
            nextCounter += 3;
            keyBase = 26;
            keyOffset = 18;
        }
        String permissionSuffix;
        if (nextCounter != 0) {
            permissionSuffix = StringLookup.decode(keyBase + keyOffset, "");
        } else {
            permissionSource = fallbackSource;
            permissionSuffix = null;
        }
        // The receiver is protected by a permission built from the package name
        context.registerReceiver(registeredReceiver, filter,
                Integer.parseInt(permissionSource) != 0 ? null : builder.append(permissionSuffix).toString(), null);
    }

    private void sendCloseCardAppScreen() {
        Intent intent = new Intent(StringLookup.decode(34, ""));
        Context context;
        if (Integer.parseInt("") != 0) {
            context = null;
            intent = null;
        } else {
            context = getContext();
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void setAppIsCompanionAppEnabled(boolean appIsCompanionAppEnabled) {
        BaseMcsFragment.appIsCompanionAppEnabled = appIsCompanionAppEnabled;
    }

    public static void setCursorVisibility(View view, boolean visibility) {

        if (view instanceof EditText) {
            EditText tempView = ((EditText) view);

            if (tempView.getVisibility() == View.VISIBLE && tempView.isEnabled()) {
                tempView.setCursorVisible(visibility);

                if (!visibility && !(view instanceof InstantAutoComplete)
                        && !(view instanceof PasswordEditText)) {
                    tempView.setOnTouchListener(editBoxTouchListener);

                }
            }

        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                setCursorVisibility(((ViewGroup) view).getChildAt(i), visibility);
            }
        }

    }

    public abstract void buildUserInterface();


    private void setFraudAlertRead(List<FraudAlert> fraudAlertList) {
        try {
            List<Integer> idList = new ArrayList<>();

            for (FraudAlert temp : fraudAlertList) {
                if (!temp.isRead()) {
                    idList.add(temp.getFraudAlertReferenceId());
                }
            }

            Map<String, Object> map = new HashMap<>();
            map.put(StringTable.lookup(98,""), true);
            map.put(StringTable.lookup(39,""), idList);

            controller.performAction(StringTable.lookup(6,""), map);
        } catch (BaseFragment$IOException ioException) {
        }

    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);

            if (listItem instanceof ViewGroup) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void setSDKHomeButton(int resourceId) {

    }

    private void setViewVisible(int visibility, View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void showBlockingMessageWithContactUsButton(String message) {
        String title = null;
        String okButtonText = null;
        String cancelText = null;

        title = getString(R.string.app_appName_value);
        okButtonText = getString(R.string.app_global_close_text);
        cancelText = getString(R.string.app_global_contactUs_text);

        OnDotDialogUtils.show(getContext(), new DialogCallback() {

            @Override
            public void onPositiveButtonClick() {
                try {
                    ((BaseActivity) getActivity()).showContactUs(true);
                } catch (BaseFragment$IOException ioException) {
                }

            }

            @Override
            public void onNeutralButtonClick() {
            }

            @Override
            public void onNegativeButtonClick() {
            }

        }, title, message, cancelText, okButtonText, null);

    }

    private void showFraudAlert(final List<FraudAlert> fraudAlertList,
                                final WorkflowListener listener) {

        int unReadCount = 0;
        FraudAlert fraudAlert = null;
        for (FraudAlert temp : fraudAlertList) {
            if (!temp.isRead()) {
                fraudAlert = temp;
                unReadCount++;
            }
        }

        String title = "";
        String message = "";
        String notNowButton = getString(R.string.app_global_cancel_text);
        String takeAction = "";

        if ((fraudAlert != null) && (unReadCount == 1)) {
            title = fraudAlert.getFraudAlertPopUpMessage().getTitle();
            message = fraudAlert.getFraudAlertPopUpMessage().getBody();
            takeAction = getString(R.string.app_instant_view_authorize_button_text);

            if (!fraudAlert.getFraudAlertPopUpMessage().isInitiateFlow()) {
                notNowButton = "";
                takeAction = getString(R.string.app_global_ok_text);
            }
        } else {
            if (unReadCount >= 1) {
                title = getString(R.string.fraud_alert_gen_title);
                message = getString(R.string.fraud_alert_gen_message);
                takeAction = getString(R.string.view);
            }

        }

        final FraudAlert singleFraudAlert = fraudAlert;

        final boolean isMultipleFraud = unReadCount > 1;

        DialogCallback dialogCallback = new DialogCallback() {

            @Override
            public void onPositiveButtonClick() {
                if (isMultipleFraud) {
                    Intent intent = new Intent(getContext(), MessagesActivity.class);

                    if (singleFraudAlert != null) {
                        intent.putExtra(StringDecoder.decode("",3), singleFraudAlert.getCardReferenceId());
                    }

                    startActivity(intent);
                } else {
                    if (singleFraudAlert != null) {

                        if (singleFraudAlert.getFraudAlertPopUpMessage().isInitiateFlow()) {
                            startFraudAlertWorkFLow(
                                    String.valueOf(singleFraudAlert.getFraudAlertReferenceId()),
                                    String.valueOf(singleFraudAlert.getCardReferenceId()),
                                    listener);
                        }
                    }

                }
            }

            @Override
            public void onNeutralButtonClick() {
            }

            @Override
            public void onNegativeButtonClick() {
            }

        };

        if (unReadCount >= 1) {
            showBlockingMessage(dialogCallback, title, message, takeAction, notNowButton, null);
            setFraudAlertRead(fraudAlertList);
        }

    }

    private void showPreActionDialog(final DynamicLink dynamicLink,
                                     String title, String message, String buttonLabel,
                                     String cancelText) {
        try {
            cancelText = cancelText != null && cancelText.isEmpty() ? null : cancelText;

            OnDotDialogUtils.show(getContext(), new DialogCallback() {

                @Override
                public void onPositiveButtonClick() {
                    try {
                        handlePreAction(dynamicLink);
                    } catch (BaseFragment$IOException ioException) {
                    }

                }

                @Override
                public void onNeutralButtonClick() {
                }

                @Override
                public void onNegativeButtonClick() {
                }

            }, title, message, buttonLabel, cancelText, null);
        } catch (BaseFragment$IOException ioException) {
        }

    }

    private void startFraudAlertWorkFLow(String fraudId, String cardRefId,
                                         final WorkflowListener listener) {
        if (WorkflowController.hasInstance()) {
            WorkflowController.clearAll();
        }

        HashMap<String, Object> map = new HashMap<>();

        map.put(StringTable.lookup(5,""), fraudId);

        WorkFlowConfig config = WorkFlowConfig.create(getContext())
                .withTenant(
                        StringTable.lookup(288/75,""))
                .withAppKey(StringTable.lookup(-45 + 40,""))
                .withClientSecret(
                        getString(R.string.app_default_group_id))
                .appToken(
                        SdkSession.getInstance().getConfiguration()
                                .getAppToken())
                .fiToken(
                        SdkSession.getInstance().getConfiguration()
                                .getFiToken())
                .withModelClass(FraudAlertStatusActivity.class)
                .withBaseUrl(cardRefId)
                .withOptions(map)
                .build();

        WorkflowController controller = WorkflowController
                .create(getActivity().getApplication(),
                        getActivity(),
                        config,
                        new ApiCallbackHandler(
                                getActivity(),
                                ApiClient.getInstance()),
                        new CardSummaryRepository(getActivity(),
                                AssetsManager.getInstance()), listener);

        controller.sendStateRequest(null);

        showLoadingDialog(getActivity());
    }

    private void startMCSAppService() {
        Intent intent;

        if(!MCSAppService.isRunning()) {
            intent = new Intent(this.getContext(), MCSAppService.class);
            getActivity().startService(intent);
        }
    }

    private void unregisterExitCardAppReceiver() {
        if (closeCardAppBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(closeCardAppBroadcastReceiver);
            closeCardAppBroadcastReceiver = null;
        }
    }

    private void unregisterInvalidMFAReceiver() {
        if (invalidMfaLoginAttemptBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(invalidMfaLoginAttemptBroadcastReceiver);
            invalidMfaLoginAttemptBroadcastReceiver = null;
        }
    }

    private void unregisterInvalidSessionReceiver() {
        if (invalidSessionBroadcastReciever != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(invalidSessionBroadcastReciever);
            invalidSessionBroadcastReciever = null;
        }
    }

    private void unregisterReceivers() {
        if (notificationBroadcastReciever != null) {
            getActivity().unregisterReceiver(notificationBroadcastReciever);
            notificationBroadcastReciever = null;
        }

        unregisterInvalidSessionReceiver();
        unregisterInvalidMFAReceiver();

        if (systemMessageBroadcastReceiver != null) {
            getActivity().unregisterReceiver(systemMessageBroadcastReceiver);
            systemMessageBroadcastReceiver = null;
        }

        if (deprecatedApiBroadcastReceiver != null) {
            getActivity().unregisterReceiver(deprecatedApiBroadcastReceiver);
            deprecatedApiBroadcastReceiver = null;
        }

        if (notificationResBroadcastReciever != null) {
            getActivity().unregisterReceiver(notificationResBroadcastReciever);
            notificationResBroadcastReciever = null;
        }
    }

    private void updateMyLocationToggle(boolean toggleState) {
        if (myLocationToggleListener != null) {
            myLocationToggleListener.onLocationStateChanged(toggleState);
        }
    }

    // Sends an app-internal broadcast guarded by the app's own permission.
    public void broadCastSend(String action) {
        Intent myIntent = new Intent(action);
        myIntent.setPackage(getApplicationContext().getPackageName());
        getActivity().sendBroadcast(myIntent,
                getContext().getPackageName() +
                        StringDecoder.decode("",77));
    }

    public void callRequiredApisOnAppResumeFromBackground(boolean appLoginFromBackground)  {
        if(landingPageController == null) {
            landingPageController = new ActionController(
                    getActivity(),
                    this);
        }

        if(isLandingPageStart){
            return;
        }

        String sessionId = com.beltera.mcs.http.SessionCookieManager.getSessionId(getContext());
        if(sessionId != null && !sessionId.equalsIgnoreCase("") && appLoginFromBackground){
            landingPageController.sendRequest(com.beltera.mcs.StringDecoder.decode("", 735),
                    null);
        }
        else if(!OnDotAppUtils.shouldSkipLandingRequest()){
            landingPageController.sendRequest(com.beltera.mcs.StringDecoder.decode("", 3), null);
        }
    }


    public void callVerifyCheck(boolean verificationRequired){
        if(verificationRequired) {
            onResumeCheckVerify();
        }
        else{
            requestData();
        }
    }

    /**
     Checks if Applications Location on boarding should be shown or not
     */
    public static boolean canShowLocationOnBoarding(){
        AppLocationOnBoardingHandler appLocationOnBoardingHandler = com.beltera.mcs.utils.AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext());
        int appLaunchCount = appLocationOnBoardingHandler.getAppLaunchCount();
        int isCountEnabled = com.beltera.mcs.utils.AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext()).getOnBoardingShownCount();
        return PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()).isFeatureSupported(com.beltera.mcs.StringDecoder.decode("", 3009)) && appLaunchCount >= 5 && isCountEnabled < 3;
    }

    public boolean canQuickWizardPageShow(){
        boolean isActive = PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(com.beltera.mcs.StringDecoder.decode("",177));
        if (!isActive) {
            isActive = PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(com.beltera.mcs.StringDecoder.decode("",93));
        }
        SharedPreferences prefs = getActivity().
                getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",80),
                        Context.MODE_PRIVATE);

        boolean showQuickActionPage =
                prefs.getBoolean(com.beltera.mcs.StringDecoder.decode("",50) + MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials(), false);
        return isActive && !showQuickActionPage;
    }

    public boolean canShowPasscodePage(){
        return appForLowerVersionServer || !getCardAppBiometricManager().isBiometricEnabled();
    }

    public void checkForFingerPrintCapablity(){
        try {
            if (getCardAppBiometricManager().isBiometricEnabled()
                    && !appForLowerVersionServer) {
                com.beltera.mcs.database.DatabaseHelper openHelper = new com.beltera.mcs.database.DatabaseHelper(getContext());
                SQLiteDatabase db = openHelper.getWritableDatabase(openHelper.getIdentifier());
                db.delete(OndotTables.FINGERPRINT_DATA.getName(), null, null);
                db.close();
            }
        }catch (Exception e){
            logger.error(com.beltera.mcs.StringDecoder.decode("",3),e.getMessage());
        }

    }

    public boolean dispatchTouchEvent(MotionEvent ev){

        boolean touch =  false;

        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(mOnTouchOutsideViewListener != null && mTouchOutsideView != null)
            {
                if(mTouchOutsideView.getVisibility() == View.VISIBLE) {
                    Rect outRect = new Rect();
                    mTouchOutsideView.getGlobalVisibleRect(outRect);

                    if(!outRect.contains((int)ev.getRawX(), (int)ev.getRawY()))
                    {
                        mOnTouchOutsideViewListener.onTouchOutside(mTouchOutsideView, ev);
                    }

                }


            }
        }
        return touch;
    }

    public boolean checkPermissionGranted(String permission){
        return ContextCompat.checkSelfPermission(getContext(),permission)==PackageManager.PERMISSION_GRANTED;
    }

    public void enableFocus() {

    }

    public void disableFocus() {

    }

    public void clearAllAppCache() {
        getApplicationContext().deleteDatabase(com.beltera.mcs.StringDecoder.decode("",5));
        getApplicationContext().deleteDatabase(com.beltera.mcs.StringDecoder.decode("",22));
        clearCacheFolder(getApplicationContext().getCacheDir(), 0);
        clearDatabase();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",3),Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",71),Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",56),Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",119),Context.MODE_PRIVATE).edit().clear().commit();
        getActivity().getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",170),Context.MODE_PRIVATE).edit().clear().commit();
        clearOndotNonPerisitentPref();
    }

    public void clearOndotNonPerisitentPref() {
        clearOndotNonPerisitentPref(getActivity());
    }

    public static void clearOndotNonPerisitentPref(Context context) {
        context.getSharedPreferences(com.beltera.mcs.StringDecoder.decode("",89),Context.MODE_PRIVATE).edit().clear().commit();
        MCSUserModel.getSharedInstance(context).setOndotSessionId(null);
    }

    public void clearDatabase() {
        com.beltera.mcs.database.DatabaseHelper openHelper = new com.beltera.mcs.database.DatabaseHelper(getContext());
        SQLiteDatabase db = openHelper.getWritableDatabase(openHelper.getIdentifier());
        OndotTables[] ondotTableses = OndotTables.values();
        for (OndotTables table : ondotTableses){
            try {
                db.delete(table.toString(), null, null);
            }
            catch (Exception e){
                logger.error(com.beltera.mcs.IndexedStringDecoder.decode(57*25, ""),e.getMessage());
            }
        }
        db.close();
    }

    public void doLocationMonitoring(){
        if(controller != null) {
            controller.sendRequest(com.beltera.mcs.IndexedStringDecoder.decode(11, ""),
                    null);
        }
    }

    @Override
    public void dismissDcsLoadingView() {
        dismissLoadingDialog();
    }

    /*
       Sets the label that TalkBack announces for the view's click action.
     */
    public void changeAccessibilityActionTalkback(View view, CharSequence label) {
        try{
            ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, label));
                }
            });
        }
        catch (BaseFragment$IOException io)
        {
            // ignored
        }
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
    {
        return true;
    }

    public void closeDrawer(){
        if(drawer != null) {drawer.closeDrawer(8388611);}

    }

    public void dismissLoadingDialog() {
        if(!dynamicLinkLoaderInProgress) {
            if (loadingSpinnerDialog != null && loadingSpinnerDialog.isShowing()) {
                try {
                    loadingSpinnerDialog.dismiss();
                } catch (Exception e) {
                    com.beltera.mcs.views.dynamiclink.DynamicLinkLogger.logEvent(com.beltera.mcs.IndexedStringDecoder.decode(48, "") + e.getMessage());
                }
            }
        }

    }

    /**
     * Asks the controller to fetch the card list.
     */
    public void fetchCardList() {
        Map<String, Object> inputData = new HashMap<>();
        if (Integer.parseInt("") != 0) {
            inputData = null;
        } else {
            inputData.put(StringLookup.lookup(-17, ""), MenuFlags.getMenuItemFlags(getContext()));
        }

        controller.handleAction(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 49, ""), inputData);
    }



    public <T extends View> T findViewById(int resId) {
        try {
            return rootView.findViewById(resId);
        } catch (BaseFragment$IOException e) {
            return null;
        }
    }

    /**
     * Closes the activity associated with the fragment.
     */
    public void finish() {
        try {
            getActivity().finish();
        } catch (BaseFragment$IOException e) {
        }
    }

    /**
     * Asks the controller to get API key details.
     */
    public void getApiKeyDetails() {
        controller.handleAction(Integer.parseInt("") == 0? StringDecoder.decode("", 54) : StringDecoder.decode(null, 0), null);
    }

    public Context getApplicationContext() {
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        } else if (MCSApplicationInstance.getApplicationInstance() != null) {
            return MCSApplicationInstance.getApplicationInstance().getApplicationContext();
        } else if(MCSApplicationInstance.getCachedContext() != null) {
            return MCSApplicationInstance.getCachedContext();
        } else {
            logger.logDebug(Integer.parseInt("") == 0? StringDecoder.decode("", 163) : StringDecoder.decode(null, 0),
                    Integer.parseInt("") == 0? StringDecoder.decode("", 3) : StringDecoder.decode(null, 1));
            return null;
        }
    }

    /**
     * Used to get the base url.
     *
     * @return the base url.
     */
    public String getBaseURL() {
        String siteURL  = null;

        try {
            siteURL = OnDotAppUtils.getBaseUrl(getContext());
        } catch (BaseFragment$IOException e) {
        }
        return siteURL;
    }

    /**
     * Builds the base url with parameters.
     *
     * @param URI additional URL data like the query/path/parameters
     *            to be used with the base url.
     * @return the entire url.
     */
    public String getBaseURLBuilt(String URI) {
        StringBuilder siteURL = new StringBuilder();
        Context context = Integer.parseInt("") == 0? getActivity() : null;
        SharedPreferences sharedPreferences = context.getSharedPreferences
                (StringLookup.lookup(3, ""), Context.MODE_PRIVATE);
        String serverUrl = sharedPreferences.getString(StringLookup.lookup(67, ""), SdkConfig.getInstance().getBaseUrl());
        String deploymentPath = "";

        if (getResources().getString(R.string.app_server_deploymentType_value)
                .equalsIgnoreCase(StringLookup.lookup(5, ""))) {
            deploymentPath = getResources().getString(R.string.app_server_deploymentType_value);
        }

        siteURL.append(serverUrl);

        if (Integer.parseInt("") == 0) {
            siteURL.append(deploymentPath);
        }

        if (Integer.parseInt("") == 0) {
            siteURL.append(StringLookup.lookup(-99, ""));
        }

        siteURL.append(MCSUserModel.getSharedInstance(getContext()).getFiToken());

        if (Integer.parseInt("") == 0) {
            siteURL.append("");
        }
        siteURL.append(URI);

        return siteURL.toString();
    }

    /**
     * Helper method used to get the bitmap position stored in the capability entry
     * that matches the key value provided.
     *
     * @param capabilities the list of capabilities to search in.
     * @param capability_Cde the search key.
     * @return the position stored in the matching entry or -1.
     * */
    public int getBitMapPosOfCap(List<Object> capabilities, String capability_Cde) {
        for (Object cap : capabilities) {
            Map<String, Object> capabilityNameMap = Integer.parseInt("") == 0 ? (Map<String, Object>) cap : null;
            if (capabilityNameMap.get(StringDecoder.decode("", 6)).toString().equalsIgnoreCase(capability_Cde)) {
                return Integer.valueOf(capabilityNameMap.get(StringDecoder.decode("", 1845)).toString());
            }
        }
        return -1;
    }

    /**
     * @return the blocking message dialog.
     */
    public CustomDialog getBlockingMsgDialog() {
        return blockingMsgDialog;
    }

    public Bitmap getBrandingImages(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File appRoot = new File(getApplicationContext().getFilesDir(),
                getApplicationContext().getResources().getString(R.string.app_appName_value));

        byte[] data = null;

        try {
            data = FileUtils.readFileBytes(getFile(appRoot, fileName));
        } catch (Exception e) {
            logger.logDebug(Integer.parseInt("") == 0? StringLookup.lookup(31, "") : null, e.getMessage());
        }

        if (data == null) {
            return null;
        }

        BitmapFactory.Options optionsOne = new BitmapFactory.Options();
        BitmapFactory.Options optionsTwo = null;
        if (Integer.parseInt("") == 0) {
            optionsOne.inJustDecodeBounds = true;
            optionsTwo = optionsOne;
        }
        // first pass only reads the bounds
        BitmapFactory.decodeByteArray(data, 0, data.length, optionsTwo);

        if (Integer.parseInt("") == 0) {
            optionsTwo.inSampleSize = calculateInSampleSize(optionsTwo,
                    getResources().getDimension(R.dimen.card_width),
                    getResources().getDimension(R.dimen.card_width));
        }

        optionsTwo.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(data, 0, data.length, optionsTwo);
    }

    public CardAppBiometricManager getCardAppBiometricManager() {
        if (cardAppBiometricManager == null) {
            cardAppBiometricManager = new CardAppBiometricManager.BiometricPromptBuilder(getActivity())
                    .setTitle(Integer.parseInt("") == 0? getString(R.string.app_landing_login_button) : null)
                    .setDescription(getBiometricDescription())
                    .setNegativeButtonText(Integer.parseInt("") == 0? getString(R.string.app_global_cancel_text) : null)
                    .build();
        }
        return cardAppBiometricManager;
    }

    public CompoundButton getCheckBoxInstance(ViewGroup container, boolean isInit) {

        if(isInit)
            compoundView = null;

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                //recursive call
                getCheckBoxInstance((ViewGroup) child, false);
            } else if (child instanceof ToggleButton) {
                compoundView = (CompoundButton) child;
            }
            if (compoundView != null) {
                break;
            }
        }
        return compoundView;
    }

    public void getClickToCallNumbers() {
        Map<String, Object> inputData = new HashMap<>();

        controller.handleAction(Integer.parseInt("") == 0? StringLookup.lookup(189, "") : null, inputData);
    }

    /**
     * Used to get the colour instance
     * @param color id
     * @return the colour
     * */
    public int getColor(int color){
        try {
            return getContext().getColor(color);
        } catch (BaseFragment$IOException ex){
        }
        return 0;
    }

    public BaseActionController getController() {
        return controller;
    }

    public Object getDisplayFields(String key, String group) {
        try {
            AssetsManager assetsManager = Integer.parseInt("") == 0? AssetsManager.getInstance() : null;
            Map map = assetsManager.getGroupMap(
                    getApplicationContext(), Integer.parseInt("") != 0? null : StringLookup.lookup(4, ""), group);
            if (map == null) return "";
            Object obj = (map.containsKey(key)) ? map.get(key) : "";
            return obj;
        } catch (BaseFragment$IOException e) {
        }
        return null;
    }

    /**
     * Used to get the dynamic link start activity for results launcher
     *
     * @return the dynamic link start activity for results launcher.
     */
    public ActivityResultLauncher<Intent> getDynamicLinkWebViewResultLauncher() {
        return dynamicLinkWebViewResultLauncher;
    }

    /**
     * Gets dynamic links for the given name and FI and hands the sorted
     * list to the callback.
     */
    public void getDynamicLinks(String dynamicLinkCategory, String dynamicLinkName, String fi,
                         DynamicLinkCallback dynamicLinkCallback) {

        if (dynamicLinkName.
                equalsIgnoreCase(StringDecoder.decode("", 559))
                || dynamicLinkName
                .equalsIgnoreCase(StringDecoder.decode("", 35))) {

            DynamicLinkHandler.getInstance().openLink(dynamicLinkName, fi, dynamicLinkCallback);

        } else if (dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 1595))) {
            DynamicLinkHandler.getInstance().openLinkWithParams(dynamicLinkName, fi, dynamicLinkCallback);

        } else if (dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 1071))) {
            DynamicLinkHandler.getInstance().requestDynamicLink(dynamicLinkName, fi, dynamicLinkCallback);

        } else if (dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 33))
                || dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 129))
                || dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 50))) {

            DynamicLinkHandler.getInstance().loadDynamicLinks(dynamicLinkName, fi, dynamicLinkCallback);
        } else {

            if (TextUtils.isEmpty(fi)) {

                DynamicLinkHandler.getInstance().fetchLinks(dynamicLinkName, fi, dynamicLinkCallback);
            } else {

                DynamicLinkHandler.getInstance().dispatchLinkRequest(dynamicLinkName,
                        fi, dynamicLinkCallback);
            }
        }
        // read the links back and sort them
        List<DynamicLinkGroup> dynamicLinkGroups = DynamicLinkHandler.getInstance().
                queryLinks(dynamicLinkName, fi);

        if (Integer.parseInt("") == 0) {
            Collections.sort(dynamicLinkGroups, (o1, o2) -> {
                int val1 = Integer.parseInt(o1.getOrder() != null ? o1.getOrder() : "1");
                int val2 = Integer.parseInt(o2.getOrder() != null ? o2.getOrder() : "1");

                if (val1 > val2) {
                    return 1;
                }

                if (val1 < val2) {
                    return -1;
                }

                return 0;
            });
        } else {
            dynamicLinkGroups = null;
        }

        dynamicLinkCallback.onLinksLoaded(dynamicLinkName, dynamicLinkGroups, false);
    }

    /**
     * Gets dynamic links from the cache.
     *
     * @param dynamicLinkCategory - Name of the category of dynamic link.
     * @param dynamicLinkName     - Name of dynamic link.
     * @param fi                  - FI context.
     * @return a list of identifiers containing dynamic link information from the cache.
     */
    public List<DynamicLinkGroup> getDynamicLinksFromCache(String dynamicLinkCategory, String
            dynamicLinkName, String fi) {
        try {
            return DynamicLinkHandler.getInstance().queryLinks(dynamicLinkName, fi);
        } catch (BaseFragment$IOException e) {
        }
        return null;
    }

    /***
     *
     * @param attrID
     * @return the resource id the attribute resolves to
     */
    public int getIconIdFromAttributeRes(int attrID) {
        try {
            TypedValue typedValue = new TypedValue();
            Context context = Integer.parseInt("") == 0?  getActivity() : null;
            context.getTheme().resolveAttribute(attrID, typedValue, true);

            return typedValue.resourceId;
        } catch (BaseFragment$IOException e) {
        }
        return 0;
    }

    /**
     * Helper method used to access the current intent.
     *
     * @return the current intent, or null if there's no activity present.
     */
    public Intent getIntent() {
        try {
            if (getActivity() != null)
                return getActivity().getIntent();
        } catch (BaseFragment$IOException e) {
        }
        return null;
    }

    /**
     * Fetches the list disclaimer message.
     *
     * @return the disclaimer or null if nothing is returned.
     */
    public String getListDisclaimerMessage() {
        AssetsManager am = AssetsManager.getInstance();

        Context context = Integer.parseInt("") == 0? getContext() : null;
        String listDisclaimerText = am.getJoinedText(context, StringLookup.lookup(114, ""), null);

        if (listDisclaimerText != null && listDisclaimerText.length() > 0) {

            if (listDisclaimerText.contains(StringLookup.lookup(351, ""))) {

                HashMap<String, String> parameters = new HashMap<>();
                listDisclaimerText = AssetsManager.formatTemplate(listDisclaimerText, parameters);
            }

            return listDisclaimerText;
        }
        return listDisclaimerText;
    }

    public Dialog getLoadingDialog() {
        return loadingSpinnerDialog;
    }

    /**
     * get location monitor data from data map
     *
     * @param data - data map
     * @return - monitor data map
     */
    public Map<String, Object> getLocationMonitoringData(Map<String, Object> data) {

        Map<String, Object> monitorData = new HashMap<String, Object>();

        HashMap<String, Object> responseData = parseResponseData(data);
        if (responseData != null && responseData.containsKey(StringLookup.lookup(6, ""))) {

            monitorData = (HashMap<String, Object>) responseData.get(StringLookup.lookup(72, ""));
        }
        return monitorData;
    }

    /**
     * get location monitor reason
     *
     * @param data - data map
     * @return map - reason map
     */
    public Map<String, Object> getLocationMonitoringReasons(Map<String, Object> data) {
        Map<String, Object> reasardMap = new HashMap<String, Object>();

        HashMap<String, Object> responseData = parseResponseData(data);
        if (responseData != null && responseData.containsKey(StringLookup.lookup(4, ""))) {

            reasardMap = (HashMap<String, Object>) responseData.get(StringLookup.lookup(4, ""));
        }
        return reasardMap;
    }

    /**
     * A common method to extract MessageCode from parsed
     * data object
     *
     * @param data
     * - Parsed response content
     * @return Returns MessageCode
     */
    public String getMessageCode(Map<String, Object> data) {
        String messageCode = null;
        try {
            messageCode = "";
            if (isKeyValueExist(data, StringDecoder.decode("", 25))) {
                if (data.get(StringDecoder.decode("", 465)) instanceof Integer) {
                    messageCode = String.valueOf(((Integer) data.get(StringDecoder.decode("", 999))).intValue());
                } else {
                    messageCode = data.get(StringDecoder.decode("", 13)).toString().trim();
                }
            }
        } catch (BaseFragment$IOException e) {
            messageCode = null;
        }
        return messageCode;
    }

    /**
     * Call this method to get content message from response data.
     *
     * @param data
     * - Response data containing message content
     * @param actionCode
     * - action code used to look up the message text
     * @return - Message content in string
     */
    public String getMessageContent(Map<String, Object> data, String actionCode) {
        String message = "";
        try {
            if (data == null) {
                return message;
            }

            if (isKeyValueExist(data, StringLookup.lookup(65, ""))
                    && data.get(StringLookup.lookup(116, "")).toString().length() > 0) {
                message = (data.get(StringLookup.lookup(94, "")).toString());
            } else if (isKeyValueExist(data, StringLookup.lookup(1593, ""))) {

                String messageCode = "";

                if (data.get(StringLookup.lookup(63, "")) instanceof Integer) {
                    messageCode = String.valueOf(((Integer) data
                            .get(StringLookup.lookup(30, ""))).intValue());
                } else {
                    messageCode = data.get(StringLookup.lookup(-19, "")).toString()
                            .trim();
                }

                AssetsManager assetsManager = AssetsManager.getInstance();
                message = assetsManager.getJoinedText(
                        getApplicationContext(), messageCode, actionCode);

                if (data.containsKey(StringLookup.lookup(6, "")) && message != null &&
                        message.contains(StringLookup.lookup(3, "")))
                    message = AssetsManager.formatTemplate(message, data.get(StringLookup.lookup(141, "")));
            }
        } catch (ClassCastException e) {
            logger.logDebug(StringLookup.lookup(81, ""), e.getMessage());
        }

        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.app_global_serverUnreachable_text);
        }

        return message;
    }

    public String getOpId(Map<String, Object> data) {
        String transactionId = "";
        if (isKeyValueExist(data, StringLookup.lookup(115, ""))) {

            transactionId = data.get(StringLookup.lookup(25, "")).toString();
        }
        return transactionId;
    }

    /**
     * get passcode query result cursor
     *
     * @return cursor over the stored passcode record of the current subscriber
     */
    public Cursor getPasscodeQueryCursor() {
        final String[] projection = new String[4];
        projection[0] = StringDecoder.decode("", 6);
        projection[1] = StringDecoder.decode("", -28);
        projection[2] = StringDecoder.decode("", 351);
        projection[3] = StringDecoder.decode("", 3);

        ContentResolver cr = getActivity().getContentResolver();
        final StringBuilder builder = new StringBuilder();
        builder.append(PasscodeProvider.CONTENT_URI);
        builder.append(MCSUserModel.getSharedInstance(this.getContext()).getUniqueSubscriberCredentials());
        Uri lookupUri = Uri.parse(builder.toString());
        return cr.query(lookupUri, projection, null, null, null);
    }

    /**
     * implement if you want to know dcs pending application status
     *
     * @param activity - calling activity
     * @param cardIssuanceListener - receives the pending applications
     */
    public void getPendingDcsApplications(Activity activity, com.beltera.mcs.dcs.cardissuance.views.interfaces.PendingApplicationsListener cardIssuanceListener) {

        try {
            DcsManager.getInstance().loadPendingApplications(activity, cardIssuanceListener);
        } catch (BaseFragment$IOException e) {
        }
    }

    /**
     * get the dialog callback for the Play Store alert
     *
     * @return dialog callback, or null if it could not be created
     */
    public DialogCallback getPlayStoreAlert(Context context) {
        DialogCallback result = null;
        try {
            result = new MarketLauncher(this, context);
        } catch (BaseFragment$IOException e) {
        }
        return result;
    }

    /**
     * get user's primary device data required for backend. can be overridden
     *
     * @return post data
     */
    public Map<String, Object> getPrimaryDevicePostData() {
        int deviceNodePropertyFlags = OnDotApiUtils.sumPowersOfTwo(new int[]{8});

        final HashMap<String, Object> data = new HashMap<String, Object>();
        final HashMap<String, Object> primaryDevice = new HashMap<String, Object>();

        String deviceId = OnDotApiUtils.getDeviceId(getContext());
        final HashMap<String, Object> details = new HashMap<String, Object>();

        details.put(StringLookup.lookup(32, ""), deviceId);
        details.put(StringLookup.lookup(765, ""), SdkSession.getInstance().getConfiguration().getAppToken());

        primaryDevice.put(StringLookup.lookup(25, ""), details);
        data.put(StringLookup.lookup(4, ""), deviceNodePropertyFlags);
        data.put(StringLookup.lookup(-34, ""), primaryDevice);

        return data;
    }

    /**
     * get the processor name
     *
     * @return stored processor name, or an empty string
     */
    public String getProcessorName() {
        String processorName = "";
        final SharedPreferences sharedPref = getActivity().getSharedPreferences(
                StringDecoder.decode("", 202), Context.MODE_PRIVATE);
        processorName = sharedPref.getString(StringDecoder.decode("", 113), "");
        return processorName;
    }

    public Resources getResources1() {
        try {
            if (res == null) {
                res = new Res(super.getResources(), getApplicationContext());
            }
            return res;
        } catch (Exception e) {
            return super.getResources();
        }
    }

    /**
     * A helper method to get response data from a complete response.
     *
     * @param resultMap
     * - complete response parsed into a map
     * @return response data map, or null if there is none
     */
    public Map<String, Object> getResponseData(Map<String, Object> resultMap) {
        if (resultMap == null)
            return resultMap;

        Map<String, Object> resultData = null;
        try {
            Object data = null;
            data = resultMap.get(StringLookup.lookup(7, ""));
            if (data instanceof Map) {
                resultData = (Map<String, Object>) data;
            }
        } catch (BaseFragment$IOException e) {
        }
        return resultData;
    }

    public ActivityNavigator getStartActivityForResultWrapper() {
        return startActivityForResultWrapper;
    }

    /**
     * get status code from data map
     *
     * @param data - data map
     * @return - status code
     */
    public int getStatusCode(Map<String, Object> data) {
        int statusCode = -1;
        try {
            if (isKeyValueExist(data, StringLookup.lookup(297, ""))) {
                statusCode = Integer
                        .parseInt(data.get(StringLookup.lookup(4, "")).toString());
            }
        } catch (ClassCastException e) {
            statusCode = (int) data.get(StringLookup.lookup(3, ""));
            logger.logDebug(StringLookup.lookup(451, ""), e.getMessage(), e);
        } catch (Exception e) {
            logger.logDebug(StringLookup.lookup(124, ""), e.getMessage(), e);
        }
        return statusCode;
    }

    public void handleBackPressForNotificationFlow() {
        if (OnDotAppUtils.shouldOpenHomeOnBack() && isLaunchByPushNotification()) {
            Intent intent = OnDotAppUtils.getHomeIntent(getContext());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Call this method with a Dynamic link to handle actions.
     *
     * @param dynamicLink
     * - Dynamic link upon which user has clicked.
     */
    public void handleDynamicLinkClick(DynamicLink dynamicLink, Object dataObject) {
        if (dynamicLink == null) return;
        DynamicLinkHandler.getInstance().setLink(dynamicLink, dataObject);
        if (DynamicLinkHandler.getInstance().hasPositiveDialog(dynamicLink.getPreAction())) {
            DynamicLinkAction preAction = dynamicLink.getPreAction();
            DynamicLinkShowDialog showDialog = preAction.getDynamicLinkShowDialog();
            String title = showDialog.getActionTitle();
            if (TextUtils.isEmpty(title))
                title = getResources().getString(R.string.app_appName_value);
            String message = preAction.getDynamicLinkShowDialog()
                    .getActionDescription();
            String positiveButtonTitle = preAction.getDynamicLinkShowDialog()
                    .getActionPositiveButtonLabel();
            String negativeButtontitle = preAction.getDynamicLinkShowDialog()
                    .getActionNegativeButtonLabel();
            showPreActionDialog(dynamicLink, title, message, positiveButtonTitle, negativeButtontitle);
        } else {
            handlePreAction(dynamicLink);
        }
    }

    public void handleGenericSSLUrlResponse(Map<String, Object> eventData) {
        try {
            dismissLoadingDialog();
            String webViewDynamicLinkLandingUrl = null;

            if (eventData != null) {
                ArrayList urls = (ArrayList) eventData.get(StringDecoder.decode("", 3));
                for (Iterator<HashMap<String, Object>> it = urls.iterator(); it.hasNext(); ) {
                    HashMap<String, Object> eachDetail = it.next();
                    if (eachDetail.containsKey(StringDecoder.decode("", 195))) {
                        webViewDynamicLinkLandingUrl = eachDetail.get(StringDecoder.decode("", 529)).toString();
                    }
                }
            }
            if (webViewDynamicLinkLandingUrl != null && !webViewDynamicLinkLandingUrl.isEmpty()) {
                launchDynamicLinkWebView(DynamicLinkHandler.getInstance().getCurrentLink(), webViewDynamicLinkLandingUrl);
            } else {
                showToast(getString(R.string.app_global_something_went_wrong_text), false, false);

            }
        } catch (BaseFragment$IOException e) {

        }
    }

    public void handleIntent(int resultCode, String toastMessage) {
        if (resultCode == -1 || resultCode == 2) {
            if (toastMessage.length() > 0)
                showToast(toastMessage, false);
        } else if (resultCode == 0) {
            requestData();
            Intent result = new Intent();
            result.putExtra(StringLookup.lookup(1881, ""), toastMessage);
            setResult(RESULT_CODE_PRIMARY_DEVICE, result);
            finish();

        }
    }
    /**
     * Starts or stops the location service depending on the location monitoring response.
     * @param responseData response holding the location monitoring data and reasons
     */
    public void handleLocationMonitoringResponse(Map<String,Object> responseData) {
        try {
            Map<String,Object> data = getLocationMonitoringData(responseData);    // Location monitoring data
            Map<String,Object> reasons = getLocationMonitoringReasons(responseData); // Location monitoring reasons
            if (data == null)
                return;
            boolean monitoringEnabled = false;
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (Boolean.TRUE.equals(entry.getValue())) {
                    monitoringEnabled = true;
                    break;
                }
            }
            boolean reasonMatched = false;
            for (Map.Entry<String, Object> entry : reasons.entrySet()) {
                String userName = OnDotAppUtils.normalizeKey(entry.getKey());
                if (userName.equalsIgnoreCase(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials()) && OnDotApiUtils.isBitSet(Integer.parseInt(entry.getValue().toString()), 2)) {
                    reasonMatched = true;
                    break;
                }
            }
            handleLocationStuff(monitoringEnabled && reasonMatched);
        } catch (BaseFragment$IOException e) {

        }
    }
    public void handleLocationStuff(boolean enableLocation) {
        try {
            if (enableLocation)
                startLocationService(false,true);
            else
                stopLocationService();
        } catch (BaseFragment$IOException e) {

        }
    }
    /**
     * Logs the user out of the application.
     */
    public void handleLogout(boolean clearValues, boolean autoLogin, String emailAddress,String walletToken) {
        /*Outside the landing page and while visible, open the landing screen; otherwise clear the stored user data*/
        {
            try {
                if (!(getActivity() instanceof LandingPageActivity) && isVisible()) {
                    if (MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials() != null) {
                        startActivity(createLogoutIntent(getActivity(), clearValues, autoLogin, emailAddress, walletToken));
                    }
                } else {
                    MCSUserModel.getSharedInstance(getContext()).resetValues();
                    clearOndotNonPerisitentPref();
                }
            } catch (BaseFragment$IOException ex) {

            }
        }
    }
    public static Intent createLogoutIntent(Context context, boolean clearValues, boolean autoLogin, String emailAddress, String walletToken) {
        Intent landingScreen = new Intent(context, LandingScreenActivity.class);
        landingScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        landingScreen.putExtra(StringLookup.lookup(1911, ""), 1);
        if (emailAddress != null) {
            landingScreen.putExtra(StringLookup.lookup(38, ""), emailAddress);
        }
        if (walletToken != null) {
            landingScreen.putExtra(StringLookup.lookup(76, ""), walletToken);
        }
        landingScreen.putExtra(StringLookup.lookup(529, ""), autoLogin);
        landingScreen.putExtra(StringLookup.lookup(6, ""), clearValues);
        return landingScreen;
    }

    public void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager hideKeyboard = (InputMethodManager) MCSApplicationInstance.getAppContext().getSystemService(StringLookup.lookup(1443, ""));
            hideKeyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    public void initDataAndUI(boolean makeRequest) {
        isOtherAppLaunched = false;
        navigationView = this.findViewById(R.id.nav_view);
        txtMenuAppVersion = navigationView.findViewById(R.id.version);
        if (txtMenuAppVersion != null) {
            txtMenuAppVersion.setText(new StringBuilder().append(String.format(getString(R.string.menu_versionNumberPrefix), getString(R.string.app_appName_value))).append(getString(R.string.app_product_version)).toString());
            txtMenuAppVersion.setContentDescription(new StringBuilder().append(String.format(getString(R.string.menu_versionNumberPrefix), getString(R.string.app_appName_value))).append(getString(R.string.app_product_version)).toString());
        }
        drawer = this.findViewById(R.id.drawer_layout);
        View drawerCloseButton = this.findViewById(R.id.menu_drawer_close_button);
        drawerCloseButton.setOnClickListener( view -> onDrawerButtonClick(view));
        this.findViewById(R.id.titlebar_icon_left).setOnClickListener(view -> openDrawer());
        /* Keep the drawer locked closed */
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (getActivity() instanceof LandingPageActivity) {
            isLandingPageStart = true;
            getActivity().findViewById(R.id.button_landing_find_us_button).setOnClickListener(bottomBarItemClickListener);
            getActivity().findViewById(R.id.button_landing_contact_us_button).setOnClickListener(bottomBarItemClickListener);
            getActivity().findViewById(R.id.button_landing_info).setOnClickListener(bottomBarItemClickListener);
        } else {
            isLandingPageStart = false;
        }

        if (makeRequest)
            requestData();
    }

    public void initLoader(int[] loaderIds) {
        LoaderManager loaderManager = LoaderManager.getInstance(BaseMcsFragment.this);
        for (int loaderId : loaderIds)
            loaderManager.initLoader(loaderId, null, BaseMcsFragment.this);
    }
    /**
     * Hands the given dynamic link to the controller.
     *
     * @param dynamicLink
     */
    public void invokeSSLURL(DynamicLink dynamicLink) {

        if (controller == null) {
            controller = new ApiRequestController2(getActivity(), this);
        }
        controller.handleAction(StringDecoder.decode("", 23 * 29), DynamicLinkHandler.getInstance().buildRequest(dynamicLink));
    }
    public boolean isAppInstalled(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Tells whether the given capability is available for the user or not.
     *
     * @param capabilityList
     * @param capabilityBitMap
     * @param capabilityToCheckPos
     * @param capabilityId
     * @return
     */
    public boolean isCapability(List<Object> capabilityList,int capabilityBitMap,int capabilityToCheckPos,String capabilityId) {
        boolean capablityavailable = false;
        if (capabilityList != null && !capabilityList.isEmpty()) {
            int capablityBitPosition = -1;
            for (Object jsonObject : capabilityList) {
                if (((Map) jsonObject).get(StringLookup.lookup(110, "")).toString().equalsIgnoreCase(capabilityId)) {
                    if (((Map) jsonObject).get(StringLookup.lookup(-9, "")).toString().contains(""))
                        capablityBitPosition = (int) Double.parseDouble(((Map) jsonObject).get(StringLookup.lookup(60, "")).toString());
                    else
                        capablityBitPosition = Integer.valueOf(((Map) jsonObject).get(StringLookup.lookup(-88, "")).toString());
                    break;
                }
            }
            if (capablityBitPosition != -1) {
                if (OnDotApiUtils.isBitSet(capabilityBitMap, capablityBitPosition) && OnDotApiUtils.isBitSet(capabilityToCheckPos, capablityBitPosition))
                    capablityavailable = true;
            }
        }
        return capablityavailable;
    }
    public boolean isKeyValueExist(Map<String,Object> jsonObject, String key) {
        if (jsonObject != null) {
            if (jsonObject.containsKey(key) && jsonObject.get(key) != null)
                return true;
            else
                return false;
        } else
            return false;
    }
    public boolean isLaunchByPushNotification() {
        boolean isLaunchByPush;
        try {
            if (getIntent() != null && getIntent().getExtras() != null && 500 == getIntent().getExtras().getInt(StringLookup.lookup(156, "")))
                isLaunchByPush = true;
            else
                isLaunchByPush = false;
        } catch (BaseFragment$IOException e) {
            isLaunchByPush = false;
        }
        return isLaunchByPush;
    }
    /**
     * Checks whether the location permissions are granted.
     *
     * @return Boolean value true or false
     */
    public boolean isLocationPermissionGranted() {

        boolean isLocationPermissionGranted = false;
        try {
            if (checkPermissionGranted(StringDecoder.decode("", -67)) && (checkPermissionGranted(StringDecoder.decode("", 79)) || checkPermissionGranted(StringDecoder.decode("", 1581)))) {
                isLocationPermissionGranted = true;
            }
        } catch (BaseFragment$IOException e) {
        }
        return isLocationPermissionGranted;
    }
    public boolean isLocationServiceRunning() {
        boolean serviceRunning = false;
        ActivityManager manager = (ActivityManager) getContext().getSystemService(StringLookup.lookup(3, ""));
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        return serviceRunning;
    }
    /**
     * Tells whether the user has readWriteAble capability or not.
     *
     * @param capabilityList
     * @param capabilityBitMap
     * @param capabilityToCheckPos
     * @param capabilityId
     * @return true or false
     */
    public boolean isReadWritableCapability(List<Object> capabilityList,int capabilityBitMap,int capabilityToCheckPos,String capabilityId) {
        boolean readAble = false;
        if (capabilityList != null && !capabilityList.isEmpty()) {
            int capablityBitPosition = getBitMapPosOfCap(capabilityList,capabilityId);
            if (capablityBitPosition != -1) {
                if (OnDotApiUtils.isBitSet(capabilityBitMap, capablityBitPosition) && OnDotApiUtils.isBitSet(capabilityToCheckPos, capablityBitPosition)) {
                    readAble = true;
                }
            }
            return readAble;
        } else
            return false;
    }
    public boolean isStopped() {
        return isStopped;
    }
    public boolean isUserMigrationEnabled() {
        try {
            if (CardAppStatusUtils.matchesStoredValue(getContext())) {
                return true;
            } else

                return false;
        } catch (BaseFragment$IOException e) {
            return false;
        }
    }
    /**
     * Checks whether the given session status is valid.
     *
     * @param status
     */
    public boolean isValidSession(String status) {
        if (status.equalsIgnoreCase(StringDecoder.decode("", 2301))) {
            callRequiredApisOnAppResumeFromBackground(false);
            return true;
        } else {
            return status.equalsIgnoreCase(StringDecoder.decode("", 120)) || status.equalsIgnoreCase(StringDecoder.decode("", 3599));
        }
    }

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
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();

        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {

        // apply night or day mode for the whole app
        if (RootDetector.isDarkMode(getContext())) {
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
                && new RootDetector().isRooted(getApplicationContext())) {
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
        if (new RootDetector().isSuspicious()) {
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
            new com.beltera.mcs.controller.SdkLaunchController(getActivity(), this).startLoad(getContext());
        } else {
            initView(!googleVerify);
        }

        return rootView;
    }

    @Override
    public void onData(Map<String, Object> data) {
        Map<String, Object> responseData;
        String messageContent = null;
        String opid;
        int statusCode;
        if (data != null) {
            responseData = getResponseData(data);
        } else {
            return;
        }
        opid = getOpId(data);
        if (responseData == null) {
            return;
        }
        if (opid.equalsIgnoreCase(StringLookup.get(16, ""))) {
            callRequiredApisOnAppResumeFromBackground(false);
        } else if (opid.equalsIgnoreCase(StringLookup.get(2205, "")) || opid.equalsIgnoreCase(StringLookup.get(297, "")) || opid.equalsIgnoreCase(StringLookup.get(4, ""))) {
            // responses to these operations need no handling here
        } else if (opid.equalsIgnoreCase(StringLookup.get(-61, ""))) {
            // responses to this operation need no handling here
        } else {
            statusCode = getStatusCode(responseData);
            messageContent = getMessageContent(responseData, messageContent);
            if ((statusCode == -1) || (statusCode == 2)) {
                if (messageContent.length() > 0) {
                    showToast(messageContent, false);
                }
            } else if (statusCode == 0) {
                if (!(StringLookup.get(200, "")).equalsIgnoreCase(opid)) {
                    if (opid.equalsIgnoreCase(StringLookup.get(203, ""))) {
                        handleLocationMonitoringResponse(data);
                    } else if (opid.equalsIgnoreCase(StringLookup.get(4, ""))) {
                        handleGenericSSLUrlResponse(data);
                    } else {


                        if (opid.equalsIgnoreCase(StringLookup.get(99, "")) && statusCode == 4) {
                            showToast(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);
                        }

                        Intent handler = new Intent();
                        handler.putExtra(StringLookup.get(1053, ""), messageContent);
                        setResult(100, handler);
                        getActivity().finish();
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        dismissBlockingDialog();
        super.onDestroy();
        if (!isRootedDevice && !isEmulator&& isAppVerifyEnabled) {
            unregisterExitCardAppReceiver();
            unregisterReceivers();
            OnDotAppUtils.releaseView(getView());
        }
    }



    @Override
    public void onDetach() {
        try {
            super.onDetach();
            if (blockingMsgDialog != null && blockingMsgDialog.isShowing())
                blockingMsgDialog.dismiss();
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }
    }


    @Override
    public void onError() {
        isSSODataLoading = false;
        if (getActivity() != null && !isErrorDialogShown) {
            isErrorDialogShown = true;
            showToast(getActivity().getString(R.string.app_global_serverUnreachable_text), false);
        }

        if (getActivity() instanceof CardDetailFragmentActivity && apiCalledForCardStatus) {
            ((CardDetailFragmentActivity) getActivity()).onCardStatusRequestFailed();
            apiCalledForCardStatus = false;
        } else if (this instanceof CardDetailFragment && apiCalledForCardStatus) {
            ((CardDetailFragment) this).onCardStatusRequestFailed();
            apiCalledForCardStatus = false;
        }
    }

    public void onGooglePayDataChanged() {

    }


    @Override
    public void onLoaderReset(Loader arg0) {

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (getActivity() instanceof HomeCountryEditActivity && menuOpenedFromRegion.isMenuOpened()) {
                menuOpenedFromRegion.onMenuItemSelected(id);
            } else {
                return openDrawerOption(id);
            }
        } catch (BaseFragment$IOException e1) {
            return false;
        }
        return true;
    }

    @Override
    public void onNetworkError(String agentMessage) {

    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceivers();
        } catch (Exception e) {
            logger.logDebug(StringDecoder.decode("", 31), e.getMessage());
        }
    }

    @Override
    public void onQuit() {
        if (controller != null) {
            controller.onStart();
        }
    }


    @Override
    public void onReady() {

    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        logger.logMessage(StringDecoder.decode("", 5), StringDecoder.decode("", 5));
        isAddCardClicked = false;
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_CANCELED) {
                showToast(getResources().getString(R.string.msg_google_play_service_required), false);
                String packageName = StringDecoder.decode("", 157);
                try {
                    startActivity(new Intent(StringDecoder.decode("", 124), Uri.parse(StringDecoder.decode("", 35) + packageName))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(StringDecoder.decode("", 5), Uri.parse(StringDecoder.decode("", 163) + packageName))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
                }
            }
        } else if (requestCode == 1235) {
            if (resultCode == Activity.RESULT_CANCELED) {
                showToast(getResources().getString(R.string.msg_security_provider_not_uptodate), false);
            }
        } else if (requestCode == 1020) {
            if (resultCode == 100) {
                String msgString = data.getStringExtra(StringDecoder.decode("", 93));
                showToast(msgString, true);
            }
        }else if(requestCode == 1007){
            if(this.getActivity() instanceof LandingPageActivity){
                if(resultCode!=Activity.RESULT_OK) {
                    getActivity().finish();
                }

            }else if (resultCode==Activity.RESULT_OK && data!=null && data.getBooleanExtra(StringDecoder.decode("", 3),false)){
                if(PushNavHander.getSharedInstance(getContext()).isNavigatingViaPush()){
                    PushNavHander.getSharedInstance(getContext()).sendBroadCast(getContext());

                }
            }
        }else if(resultCode == 1013){
            if(getActivity() instanceof UnmanagedCardsInfoActivity){
                UnmanagedCardsInfoActivity unmanagedActivity = (UnmanagedCardsInfoActivity)getActivity();
                unmanagedActivity.resumeScreen();
            } else if (data.getExtras() != null && data.getExtras().containsKey(StringDecoder.decode("", 1891))) {
                isAddedCard = true;

                if (ClickToCallManager.getInstance().isEnabled(getContext())) {
                    if (this.controller instanceof ApiRequestController2) {
                        getClickToCallNumbers();
                    }
                }

                // Reload the card list after a card was added.
                if (controller != null && (controller instanceof ApiRequestController || controller instanceof ApiRequestController2)) {

                    fetchCardList();
                }

                String msgString = data.getStringExtra(StringDecoder.decode("", 6));
                if (msgString.length() > 0) {

                    showBlockingMessage(null, getString(R.string.app_appName_value), msgString, getString(R.string.app_global_ok_text), null, null);
                }
            }
        } else if(resultCode==RESULT_CODE_PRIMARY_DEVICE){
            // Switch to a new action dispatch controller and dispatch the follow-up action
            controller = new ActionDispatchController(getActivity(),this);
            controller.startListening();
            controller.handleAction(StringDecoder.decode("", 4),null);
        }else if (resultCode==1016) {
            String _Msg = data.getStringExtra(StringDecoder.decode("", 3009));
            if (!TextUtils.isEmpty(_Msg)) {
                showBlockingMessage(null, getString(R.string.app_appName_value), _Msg, getString(R.string.app_global_ok_text), null, null);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String otp = parseOTP(data.getStringExtra(StringDecoder.decode("", 81)));
            updateOTP(otp);
        }else if (resultCode == 1014 || resultCode == 1017 || resultCode == 1017) {
            if (data.getExtras() != null && data.getExtras().containsKey(StringDecoder.decode("", -86))) {
                String _Msg = data.getStringExtra(StringDecoder.decode("", 74));
                if (!TextUtils.isEmpty(_Msg)) {
                    if (data.getBooleanExtra(StringDecoder.decode("", 5), false)) {
                        showBlockingMessageWithContactUsButton(_Msg);
                    }else{
                        showToast(_Msg, false, true);
                    }
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 1111) {
                boolean isCoarseLocAllowed = false;
                boolean isRedundantPermissionAllowed = false;
                for (int i = 0; i < permissions.length; i++) {

                    if (!isCoarseLocAllowed) {
                        isCoarseLocAllowed = checkPermissionGrantedLocation(permissions[i], grantResults[i]);
                    }

                    if (!isRedundantPermissionAllowed) {
                        isRedundantPermissionAllowed = checkPermissionGrantedOreoAndAbove(permissions[i], grantResults[i]);
                    }

                }

                if (isCoarseLocAllowed && isRedundantPermissionAllowed) {
                    updateMyLocationToggle(true);
                    startLocationService(false, true);
                } else {
                    updateMyLocationToggle(false);
                    stopLocationService();
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                showDialogToChangeLocationPreferenceInSettings();
                            }
                        }

                    }
                }
            } else if (requestCode == 1114) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equalsIgnoreCase(StringDecoder.decode("", 3))
                            || permissions[i].equalsIgnoreCase(StringDecoder.decode("", 9))) {
                        CardIssuanceManager.getInstance().refreshJourney(getContext(), grantResults[i] == 0);

                    }

                }

            }
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }

    }


    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            isRestart = savedInstanceState.getBoolean(StringLookup.get(214, ""));
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!isRootedDevice && !isEmulator) {
            if (locationServiceSettingHelp != null && locationServiceSettingHelp.isShowing()) {
                locationServiceSettingHelp.dismiss();
            }
            isStopped = false;
            if (getResources().getBoolean(R.bool.app_global_googleAppVerify_enabled)) {
                callVerifyCheck(true);
            } else {
                onResumeCheckVerify();
                registerInvalidMFAAttemptBroadcast();
                AppRatingPrompt.getInstance(getActivity()).setActivity(getActivity());
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            outState.putBoolean(StringDecoder.decode("", 6), true);
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (!isStopped) {
            AppStateUtils.handleAppBackground(getActivity());
            isStopped = true;
        }
        try {
            if (controller != null) {
                controller.stopListening();
            }
            unregisterReceivers();
        } catch (Exception e) {
            logger.logDebug(StringLookup.get(5, ""), e.getMessage());
        }
    }


    @Override
    public void onUpdateComplete(String terminal) {
        try {
            setProgressBarVisibility(0, View.GONE, View.VISIBLE, null);
        } catch (BaseFragment$IOException e) {
            // do nothing
        }
    }

    @Override
    public void onUpdateProgress() {
        if (!isActivityRestart && !fingerPrintScannerAuth && !(getActivity() instanceof LoginFingerprint)) {
            setProgressBarVisibility(View.GONE, View.VISIBLE, View.VISIBLE, null);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startActivityForResultWrapper = new ActivityNavigator();
        startActivityForResultWrapper.registerForFragment(this);
    }

    public void openDrawer() {
        try {
            if (drawer != null) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    hideKeyBoard();
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        } catch (BaseFragment$IOException e1) {
            // do nothing
        }
    }

    public boolean openDrawerOption(int menuItemId) {
        return ((BaseActivity) getActivity()).openDrawerOption(menuItemId);
    }

    public void openEmail(String emailAddress, String title, String description) {
        if (!TextUtils.isEmpty(emailAddress) && !TextUtils.isEmpty(title)) {
            Intent intent = new Intent(StringDecoder.decode("", 1353));

            if (Integer.parseInt("") != 0) {
                intent = null;
            } else {
                intent.putExtra(StringDecoder.decode("", 115), new String[]{emailAddress});
            }

            intent.putExtra(StringDecoder.decode("", 105), title);

            if (!TextUtils.isEmpty(description)) {
                intent.putExtra(StringDecoder.decode("", 49), description);
            }

            intent.setType(StringDecoder.decode("", 595));

            Intent mailer = Intent.createChooser(intent, null);

            try {
                ActivityNavigator navigator = getStartActivityForResultWrapper();
                navigator.launch(mailer, 0, this);

            } catch (ActivityNotFoundException e) {
                showToast(getString(R.string.no_email_setup), false);
            }
        }
    }

    public void openLinkInUrl(String linkString) {
        if (!TextUtils.isEmpty(linkString)) {
            try {
                Intent launchBrowser = new Intent(StringLookup.lookup(4, ""), Uri.parse(linkString));
                launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(launchBrowser);
            } catch (Exception e) {
                AppLogger currentLineVar;
                String currentLineStringParam;
                if (Integer.parseInt("") != 0) {
                    currentLineVar = null;
                    currentLineStringParam = StringLookup.lookup(0, "");
                } else {
                    currentLineVar = logger;
                    currentLineStringParam = StringLookup.lookup(-23, "");
                }
                currentLineVar.logMessage(currentLineStringParam, e.getMessage());
            }
        }
    }

    public void parseFraudAlertResponse(Map<String, Object> cast, WorkflowListener workflowListener) {
        try {
            ArrayList cast2 = (ArrayList) cast.get(StringLookup.lookup(99, ""));
            for (Object param : cast2) {
                HashMap mapParam;
                if (Integer.parseInt("") != 0) {
                    mapParam = null;
                } else {
                    mapParam = (HashMap) param;
                }

                if (mapParam.containsKey(StringLookup.lookup(-64, ""))) {
                    Object fraudAlert = mapParam.get(StringLookup.lookup(6, ""));

                    List fraudAlertList;
                    Gson gson;
                    if (Integer.parseInt("") != 0) {
                        fraudAlertList = null;
                        gson = null;
                    } else {
                        fraudAlertList = (List) fraudAlert;
                        gson = new Gson();
                    }

                    // Round-trip through JSON to turn the raw maps into typed alerts
                    final List<FraudAlert> list = gson.fromJson(gson.toJson(fraudAlertList), new TypeToken<List<FraudAlert>>() {
                    }.getType());

                    showFraudAlert(list, workflowListener);
                }

            }
        } catch (BaseFragment$IOException e2) {
        }
    }

    public void populateDynamicLinks(final Activity activity, String key,
                                     final String channel, DynamicLinkCallback callback) {
        String linkKey;

        if (Integer.parseInt("") != 0) {
            linkKey = StringDecoder.decode("", 1);
        } else {
            linkKey = StringDecoder.decode("", 20);
        }
        getDynamicLinks(linkKey, key, channel, callback);
    }



    public void registerDynamicLinkWebViewLaunchListener() {
        try {
            DynamicLinkHandler.getInstance().setUiComponent(dynamicLinkWebViewLaunchListener);
        } catch (BaseFragment$IOException e22) {
        }
    }

    public void registerNotificationBroadCast() {
        BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String notificationAction = intent.getAction();

                if (notificationAction.equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 473, ""))) {
                    boolean visibility;
                    if (intent.getBooleanExtra(StringLookup.lookup(3, ""), false)) {
                        visibility = true;
                    } else {
                        visibility = false;
                    }

                    if (visibility) {
                        setProgressBarVisibility(View.INVISIBLE, View.VISIBLE, 0, null);
                    } else {
                        setProgressBarVisibility(View.VISIBLE, View.INVISIBLE, 0, null);
                    }
                } else {
                    String dataAction;

                    dataAction = intent.getStringExtra(StringLookup.lookup(146, ""));

                    boolean error;
                    if (Integer.parseInt("") != 0) {
                        error = false;
                        dataAction = null;
                    } else {
                        error = intent.getBooleanExtra(StringLookup.lookup(4, ""), false);
                    }

                    if (getActivity().hasWindowFocus()) {
                        if (context instanceof PasscodeActivity) {
                            if (((PasscodeActivity) context).getFlowType() != 0) {
                                cancelAllNotification();
                            }
                        } else {
                            cancelAllNotification();
                        }
                    }
                    if (!(context instanceof PasscodeActivity) || ((PasscodeActivity) context).getFlowType() != 0) {
                        try {
                            sendNotificationCommand(dataAction, error);
                        } catch (IllegalArgumentException e) {
                            AppLogger e2;
                            if (Integer.parseInt("") != 0) {
                                e2 = null;
                            } else {
                                e2 = logger;
                            }
                            e2.logDebug(StringLookup.lookup(6, ""), StringLookup.lookup(1833, ""), e);
                        } catch (Exception e2) {
                            AppLogger fallbackLogger;
                            int tagIndex;
                            if (Integer.parseInt("") != 0) {
                                fallbackLogger = null;
                                tagIndex = 1;
                            } else {
                                fallbackLogger = logger;
                                tagIndex = 5;
                            }
                            fallbackLogger.logDebug(StringLookup.lookup(tagIndex, ""), e2.getMessage());
                        }

                    }
                }
            }
        };
        IntentFilter intentFilterParam;
        if (Integer.parseInt("") != 0) {
            intentFilterParam = null;
        } else {
            notificationBroadcastReciever = notificationReceiver;
            intentFilterParam = new IntentFilter();
        }
        intentFilterParam.addAction(StringLookup.lookup(4, ""));

        intentFilterParam.addAction(StringLookup.lookup(5, ""));

        getActivity().registerReceiver(notificationBroadcastReciever, intentFilterParam, getActivity().getPackageName() + StringLookup.lookup(675, ""), null);
    }

    public void registerSMSReceiver() {
        IntentFilter filter;
        Context context;
        // Start the SMS user consent flow and listen for the verification message
        try {

            context = getContext();
            if (Integer.parseInt("") == 0) {
                SmsRetriever.getClient(context).startSmsUserConsent(null);
            }
            filter = new IntentFilter(StringLookup.lookup(25, ""));

            if (Integer.parseInt("") != 0) {
                filter = null;
            } else {
                filter.addAction(StringLookup.lookup(64, ""));
            }
            context = getActivity();
            context.registerReceiver(smsVerificationReceiver, filter);
        } catch (BaseFragment$IOException ignore) {
        }
    }

    public String replaceAll(String text, String regex, String replaceString) {
        String stringParam;
        try {
            stringParam = text.replaceAll(regex, replaceString);

        } catch (BaseFragment$IOException e) {
            stringParam = null;
        }
        return stringParam;
    }

    public abstract void requestData();

    public void requestFraudAlert() {
        MessageController2 messageController;

        try {
            messageController = new MessageController2(getActivity(), this);
            messageController.handleAction(StringDecoder.decode("", 2205), null);

        } catch (BaseFragment$IOException e) {
        }
    }

    /**
     * This method is used to request Insight Data
     */
    public void requestInsightData(ArrayList<Integer> productIds) {

        if (!SessionCookieManager.getSessionId(getContext()).equalsIgnoreCase("") || getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            InsightRequestController insightRequestController = new InsightRequestController(getActivity(), this);

            Map<String, Object> params;
            if (Integer.parseInt("") != 0) {
                insightRequestController = null;
                params = null;
            } else {
                params = new HashMap<>();
            }
            params.put(StringLookup.lookup(3599, ""), productIds);

            params.put(StringLookup.lookup(5, ""), 12);

            params.put(StringLookup.lookup(5, ""), Boolean.FALSE);

            params.put(StringLookup.lookup(91, ""), Boolean.TRUE);

            String multipleActionStrings = StringLookup.lookup(16, "");
            insightRequestController.handleAction(multipleActionStrings, params);
        }
    }

    public void requestLocationPermissionAccess() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            String[] permissionParam;
            if (Integer.parseInt("") != 0) {
                permissionParam = null;
            } else {
                permissionParam = new String[2];
            }
            permissionParam[0] = StringDecoder.decode("", 69);
            permissionParam[1] = StringDecoder.decode("", -43);
            requestPermissionAccess(1111, permissionParam);
        } else {
            String[] strArr;
            if (Integer.parseInt("") != 0) {
                strArr = null;
            } else {
                strArr = new String[1];
            }

            strArr[0] = StringDecoder.decode("", -82);
            requestPermissionAccess(1111, strArr);
        }
    }

    public void requestPermissionAccess(int requestCode, String... permission) {
        try {
            if (permission != null && permission.length > 0) {
                requestPermissions(permission, requestCode);
            }
        } catch (BaseFragment$IOException e) {
        }
    }

    @Override
    public void requestPhoneStatePermissions() {
        ((BaseActivity) getActivity()).requestPhoneStatePermissions();
    }

    public void requestTransactionDetail(MonthlyInsight monthInsights, List<Long> transactionIds) {
        if (transactionIds == null || transactionIds.isEmpty()) {
            return;
        }

        if (getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            return;
        }
        ActionDispatchController actionDispatchController = new ActionDispatchController(getActivity(), this);
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(StringDecoder.decode("", 3), transactionIds);

        PreferenceListStore preferenceHelper = PreferenceListStore.getInstance(getContext());
        if (preferenceHelper.isFeatureSupported(StringDecoder.decode("", 150))) {
            parameters.put(StringDecoder.decode("", 231), OnDotApiUtils.sumPowersOfTwo(new int[] {0, 2, 1}));
        } else {
            parameters.put(StringDecoder.decode("", 231), OnDotApiUtils.sumPowersOfTwo(new int[] {0, 2}));
        }


        ArrayList<Long> timestamps = new ArrayList<Long>();
        timestamps.add(SpendInsightUtils.getMonthMillis(true, monthInsights.getMonthNumber(), monthInsights.getYear()));
        timestamps.add(SpendInsightUtils.getMonthMillis(false, monthInsights.getMonthNumber(), monthInsights.getYear()));

        // Replaces the value stored under the same key above
        parameters.put(StringDecoder.decode("", 3), timestamps);

        parameters.put(StringDecoder.decode("", 69), StringDecoder.decode("", 191));

        actionDispatchController.handleAction(StringDecoder.decode("", 116), parameters);
    }

    public void restartActivity() {
        Intent intent = getIntent();
        getActivity().finish();
        startActivity(intent);
    }

    public void restartLoader(int[] loaderIds, Bundle args) {
        try {
            LoaderManager loaderManager = LoaderManager.getInstance(this);

            for (int resId : loaderIds) {
                loaderManager.restartLoader(resId, args, this);
            }
        } catch (BaseFragment$IOException ex) {
        }
    }

    public boolean routeToPushLandingPage(Intent intent) {
        boolean isNavigateViaPush = false;

        if (intent.hasExtra(StringDecoder.decode("", -84))) {
            Bundle bundle = intent.getExtras();
            if (bundle.getInt(StringDecoder.decode("", 31 * 47)) == 500) {
                // Reset any previous push navigation state
                PushNavHander.getSharedInstance(getContext()).resetValues();
                PushNavHander.getSharedInstance(getContext()).setNavigatingViaPush(true);

                if (intent.hasExtra(StringDecoder.decode("", 6)) && intent.getStringExtra(StringDecoder.decode("", 173)).length() > 0) {
                    PushNavHander.getSharedInstance(getContext()).setKey(intent.getStringExtra(StringDecoder.decode("", 265)));

                    if (intent.hasExtra(StringDecoder.decode("", 1961)) && getIntent().getStringExtra(StringDecoder.decode("", 68 + -65)).length() > 0) {
                        PushNavHander.getSharedInstance(getContext()).setId(getIntent().getStringExtra(StringDecoder.decode("", 767 / 189)));
                    }

                    if (intent.hasExtra(StringDecoder.decode("", 166))) {
                        PushNavHander.getSharedInstance(getContext()).setTransactionTime(intent.getLongExtra(StringDecoder.decode("", 2365), Long.MIN_VALUE));
                    }

                    if (intent.hasExtra(StringDecoder.decode("", 160))) {
                        PushNavHander.getSharedInstance(getContext()).setMerchantClassId(
                                intent.getStringExtra(StringDecoder.decode("", -107)));
                    }

                    if (intent.hasExtra(StringDecoder.decode("", 2401))) {
                        PushNavHander.getSharedInstance(getContext()).setMerchantClass(
                                intent.getStringExtra(StringDecoder.decode("", 39)));
                    }

                }

                if (PushNavHander.getSharedInstance(getContext()).isPasscodeScreenOpened()) {
                    navigateToPasscode();
                }

                isNavigateViaPush = true;
            }
        }

        return isNavigateViaPush;
    }

    public void sendExitCardAppCallback() {
        try {
            CardAppExitUtils.broadcastExit(getContext());
        } catch (BaseFragment$IOException ex) {
        }
    }

    public void sendNotificationCommand(String notificationJSONString, boolean isSetAppSetting) {
        try {
            JSONObject mainJSON = new JSONObject(notificationJSONString);
            if (getActivity().isFinishing()) {
                return;
            }
            JSONObject obj = mainJSON.getJSONObject(StringLookup.lookup(74, ""));
            JSONObject obj1 = obj.getJSONObject(StringLookup.lookup(855, ""));

            boolean isHasExternalLink = (obj1.has(StringLookup.lookup(24, "")));

            if (isHasExternalLink) {
                int externalParamlength = 0;
                if (obj1.has(StringLookup.lookup(-37, ""))) {
                    String linkObjString = obj1.getString(StringLookup.lookup(6, ""));
                    JSONArray linkObj = new JSONArray(linkObjString);
                    externalParamlength = linkObj.length();
                }
                Map<String, Object> newObj = new HashMap<String, Object>();
                Iterator<String> keys = obj1.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!Arrays.asList(StringLookup.lookup(6, "")).contains(key))
                        newObj.put(key, obj1.get(key));
                }
                if (externalParamlength <= 0) {
                    if (isSetAppSetting) {
                        OnDotDialogUtils.showNotificationDialog(getContext(), dialogButtonListener, mainJSON, isRegistrationProcessCompleted);
                    } else {
                        OnDotDialogUtils.showNotificationDialogInverse(getContext(), dialogButtonListener, mainJSON, isRegistrationProcessCompleted);
                    }
                }

            } else {
                if (isSetAppSetting) {
                    OnDotDialogUtils.showNotificationDialog(getContext(), dialogButtonListener, mainJSON, isRegistrationProcessCompleted);
                } else {
                    OnDotDialogUtils.showNotificationDialogInverse(getContext(), dialogButtonListener, mainJSON, isRegistrationProcessCompleted);
                }
            }

        } catch (JSONException ex) {
            logger.logDebug(StringLookup.lookup(72 + 84, ""), "", ex);
        }
    }

    public void setChangeFromSetting(boolean changeFromSetting) {
        try {
            this.isSettingChange = changeFromSetting;
        } catch (BaseFragment$IOException ex) {
        }
    }

    public void setController(BaseActionController controller) {
        try {
            this.controller = controller;
        } catch (BaseFragment$IOException ex) {
        }
    }




    public void showBottomBar(boolean show) {
    }

    public void setFlagForOtherAppLaunched() {
        if (BaseMcsFragment.this.getIntent() != null && BaseMcsFragment.this.getIntent().getData() != null) {

            isOtherAppLaunched = true;
        } else if (BaseMcsFragment.this.getIntent() != null && BaseMcsFragment.this.getIntent().getExtras() != null) {
            if (BaseMcsFragment.this.getIntent().getExtras().getString(StringDecoder.decode("", 51 * 39)) != null) {
                isOtherAppLaunched = true;
            }
        }
        if (BaseMcsFragment.this.getIntent() != null && BaseMcsFragment.this.getIntent().getExtras() != null) {
            if (BaseMcsFragment.this.getIntent().getExtras().getString(StringDecoder.decode("", 59 + 24)) != null) {
                isOtherAppLaunched = true;
            }
        }

        if (BaseMcsFragment.this.getIntent() != null && BaseMcsFragment.this.getIntent().getExtras() != null) {
            if (BaseMcsFragment.this.getIntent().getExtras().getString(StringDecoder.decode("", 15 * 19)) != null) {
                isOtherAppLaunched = true;
            }
        }
    }

    public void setFocusOnEditText() {

    }

    public void setMyLocationToggleListener(LocationToggleListener myLocationToggleListener) {
        try {
            this.myLocationToggleListener = myLocationToggleListener;
        } catch (BaseFragment$IOException e) {
        }
    }

    public void setOnTouchOutsideViewListener(View view, OnTouchOutsideListener onTouchOutsideViewListener) {
        try {
            mTouchOutsideView = view;
            mOnTouchOutsideViewListener = onTouchOutsideViewListener;
        } catch (BaseFragment$IOException e) {

        }
    }

    public void setProgressBarVisibility(int visibility, int visibilityBottom, int state, String messageText) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).setProgressVisibility(visibility, visibilityBottom, state, messageText);
    }

    public void setResult(int mode, Intent data) {
        try {
            getActivity().setResult(mode, data);
        } catch (BaseFragment$IOException e) {
        }
    }

    public void setVisibility(boolean isVisible, View view) {

        if (view == null) {
            return;
        }

        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void showAddtionalTips(ArrayList<Tip> tips) {
        try {
            Intent intent = new Intent(getContext(), TellMeMore.class);

            if (Integer.parseInt("") == 0) {
                intent.putExtra(StringDecoder.decode("", 70 / 2), tips);
            } else {
                intent = null;
            }
            startActivity(intent);
        } catch (BaseFragment$IOException e) {
        }
    }

    public void showAlertToEnableGPS(Activity activity) {
        LocationRequest locationRequest = LocationRequest.create();
        int i = 0;
        String s = "";
        if (Integer.parseInt("") == 0) {
            locationRequest.setPriority(100);
            s = "";
            i += 15;
        } else {
            i += 7;
        }
        if (Integer.parseInt(s) == 0) {
            locationRequest.setInterval(10000);
            i += 14;
            s = "";
        } else {
            i += 4;
        }
        if (Integer.parseInt(s) == 0) {
            locationRequest.setFastestInterval(5000);
            i += 14;
            s = "";
        } else {
            i += 6;
        }
        LocationSettingsRequest.Builder builder = null;
        if (Integer.parseInt(s) == 0) {
            builder = new LocationSettingsRequest.Builder();
            i += 13;
            s = "";
        } else {
            i += 13;
        }
        if (Integer.parseInt(s) == 0) {
            builder = builder.addLocationRequest(locationRequest);
            i += 5;
            s = "";
        } else {
            i += 12;
        }
        if (Integer.parseInt(s) == 0) {
            builder.setAlwaysShow(true);
            i += 13;
        } else {
            i += 13;
        }
        Context context = null;
        if (Integer.parseInt(s) == 0) {
            context = getContext();
            i += 10;
        } else {
            i += 9;
        }
        SettingsClient settingsClient = null;
        LocationSettingsRequest locationSettingsRequest = null;
        if (Integer.parseInt(s) == 0) {
            settingsClient = LocationServices.getSettingsClient(context);
            locationSettingsRequest = builder.build();
        }
        settingsClient.checkLocationSettings(locationSettingsRequest).addOnCompleteListener(task1 -> onResolvableTaskComplete(activity, task1));
    }

    public void showBiometricErrorDialog(int errorCode) {
        if (errorCode == 101) {
            OnDotDialogUtils.showDialog(getContext(), null, (Integer.parseInt("") == 0) ? getString(R.string.app_appName_value) : null,
                    ((Integer.parseInt("") == 0) ? String.format((Integer.parseInt("") == 0) ? getString(R.string.app_too_many_attempts) : null,
                            (Integer.parseInt("") == 0) ? this.biometricText.toLowerCase() : null) : null),
                    (Integer.parseInt("") == 0) ? getString(R.string.app_global_ok_text) : null, null, null);
        }
    }

    public void showBlockingMessage(DialogCallback callback, String str, final String message,
                                    final String firstButton, final String secondButton, final String thirdButton) {
        try {
            if (blockingMsgDialog != null && blockingMsgDialog.isShowing()) {
                blockingMsgDialog.dismiss();
            }
        } catch (Exception e) {
            logger.logDebug((Integer.parseInt("") == 0) ? StringDecoder.decode("", 52) : null, e.getMessage());
        } finally {
            blockingMsgDialog = null;
        }

        CustomDialog customDialog = null;
        int i = 0;
        String s = "";

        if (Integer.parseInt(s) == 0) {
            customDialog = new CustomDialog(getContext(),
                    firstButton,
                    secondButton,
                    thirdButton);
            blockingMsgDialog = customDialog;
            i += 13;
            s = "";
        } else {
            i += 8;
        }
        if (Integer.parseInt(s) == 0) {
            customDialog.setCancelable(false);
            i += 13;
            s = "";
        } else {
            i += 2;
        }
        if (Integer.parseInt(s) == 0) {
            blockingMsgDialog.setTitle (str);
            i += 5;
        } else {
            i += 11;
        }

        if (Integer.parseInt(s) == 0) {
            blockingMsgDialog.setMessage(message);
            i += 4;
        }


        blockingMsgDialog.setIcon(R.drawable.alert_icon);


        if (firstButton != null) {
            blockingMsgDialog.setButton1(firstButton.intern(), view -> onBlockingDialogPrimaryClick(callback, view));
        }

        if (secondButton != null) {
            blockingMsgDialog.setButton2(secondButton.intern(), view -> onBlockingDialogSecondaryClick(callback, view));
        }

        if (thirdButton != null) {
            blockingMsgDialog.setButton3(thirdButton.intern(), view -> onBlockingMessageNeutralClick(callback, view));
        }

        if (Integer.parseInt(s) == 0) {
            blockingMsgDialog.setOnKeyListener((dialogInterface, keyCode, event) -> isSearchKeyPress(dialogInterface, keyCode, event));
            i += 10;
        } else {
            i += 15;
        }

        getActivity().runOnUiThread(() -> showBlockingMessageDialog(message));
    }

    public void showBlockingMessageWithInput(ViewActionListener callback, String title, String message, String inputDefault, String hint, String[] buttons) {
        String firstButton = buttons[0];
        String secondButton = buttons[1];
        String thirdButton = buttons[2];
        try {
            if (blockingMsgDialogWithInput != null && blockingMsgDialogWithInput.isShowing()) {
                blockingMsgDialogWithInput.dismiss();
            }
        } catch (Exception e) {
            logger.logDebug(
                    (Integer.parseInt("") == 0) ?
                            StringLookup.decode(47 * (11), "") :
                            null,
                    e.getMessage());
        } finally {
            blockingMsgDialogWithInput = null;
        }

        CustomInputDialog customInputDialog = null;
        int i = 0;
        String s = "";

        if (Integer.parseInt("") == 0) {
            customInputDialog = new CustomInputDialog(getContext(),
                    firstButton,
                    secondButton,
                    thirdButton);
            blockingMsgDialogWithInput = customInputDialog;
            i += 10;
            s = "";
        } else {
            i += 7;
        }
        if (Integer.parseInt(s) == 0) {
            customInputDialog.setCancelable(false);
            i += 9;
            s = "";
        } else {
            i += 6;
        }
        if (Integer.parseInt(s) == 0) {
            blockingMsgDialogWithInput.setTitle(title);
            i += 6;
            s = "";
        } else {
            i += 9;
        }

        if (Integer.parseInt(s) == 0) {
            blockingMsgDialogWithInput.setMessage(message);
            i += 5;
        }

        blockingMsgDialogWithInput.setInput(inputDefault, hint);

        if (firstButton != null) {
            blockingMsgDialogWithInput.setButton1(firstButton.intern(), view -> onInputDialogSubmit(callback, view));
        }

        if (secondButton != null) {
            blockingMsgDialogWithInput.setButton2(secondButton.intern(), view -> onInputDialogNeutral(callback, view));
        }

        if (thirdButton != null) {
            blockingMsgDialogWithInput.setButton3(thirdButton.intern(), view -> onInputDialogCancel(callback, view));
        }

        if (Integer.parseInt(s) == 0) {
            blockingMsgDialogWithInput.setOnKeyListener((dialogInterface, keyCode, event) -> isInputDialogSearchKeyPress(dialogInterface, keyCode, event));
            i += 10;
        } else {
            i += 15;
        }

        getActivity().runOnUiThread(this::showBlockingMsgDialogWithInput);
    }



    /**
     * Starts the forgot user name flow.
     */
    public void startForgotUserName() {
        logger.log(StringLookup.lookup(5, "vrfz}Ld~ja{EbwaZt{r"), StringLookup.lookup(24, "^VH\\SI>JSDPMEHC'[]KYX"));
        if (controller == null) {
            controller = new com.beltera.mcs.controller.ApiResponseController(getActivity(), this);
        }
        com.beltera.mcs.controller.ApiResponseController forgotController = controller instanceof com.beltera.mcs.controller.ApiResponseController
                ? (com.beltera.mcs.controller.ApiResponseController) controller
                : new com.beltera.mcs.controller.ApiResponseController(getActivity(), this);
        forgotController.openForgotUsernameStatus();
        showLoadingDialog(getActivity());
    }






    @Override
    public void updateApplicationInfo() {
        ((BaseActivity) getActivity()).setDataDrawer();
    }

    @Override
    public void showDcsError(Activity activity,ErrorType errorType, String errorMessage, boolean showTitle) {
        dismissLoadingDialog();
        ((BaseActivity) getActivity()).showDcsError(activity, errorType, errorMessage, showTitle);
    }


    @Override
    public void showDcsLoadingView(Activity activity) {
        try {
            showLoadingDialog(activity);
        } catch (BaseFragment$IOException e) {

        }
    }

    @Override
    public void showDcsToast(Activity activity,String message,boolean dismissLoadingView) {
        try {
            DcsDialogUtils.showInfoDialog(activity, message);
        } catch (BaseFragment$IOException e) {

        }
    }

    public void unRegisterSMSReceiver() {
        try {
            getActivity().unregisterReceiver(smsVerificationReceiver);
        } catch (BaseFragment$IOException e) {

        }
    }

    public void validateControlsChanged(boolean didBackPressEvent) {

    }

    public void validateHomeButtonClicked() {
        if(isHomeButtonValidationNeeded) {
            validateControlsChanged(true);
        }else {
            exitFromCardApp();
        }
    }

    public void updateOTP(final String otp) {

    }

    public void stopLocationService() {
        LocationTracker.getInstance().stopUpdates();
        SharedPreferences preferences = getActivity().getSharedPreferences(StringDecoder.decode(", \",.<! 62\n=2=)\u000542118otv", 363),Context.MODE_PRIVATE);
        preferences.edit().remove(StringDecoder.decode("G\\O]]PUA_XVFI^NKW\\E^MM",14)).apply();
        updateMyLocationToggle(false);
    }

    public void startLocationService(boolean isSilent,boolean showLocationTrackingDialogToChangeSettings) {
        if (checkPermissionGranted(
                StringLookup.lookup(6, "gil{ebh#~jb|{`g|yy6XYXYNM@FHLF[IIDI]CDB"))) {
            if (checkPermissionGranted(StringLookup.lookup(4, "ekbug`n%|h|bybaz{{8V[Z_HOB\\^CJEQKPHCWEEHMYG@^"))) {
                LocationWorkScheduler.getInstance().schedulePeriodic(900000, 0, false);
                updateMyLocationToggle(true);
            } else if (!isSilent) {
                LocationWorkScheduler.getInstance().schedulePeriodic(900000, 0,false);
                updateMyLocationToggle(true);
                if (showLocationTrackingDialogToChangeSettings) {
                    showDialogToChangeLocationPreferenceInSettings();
                }
                return;
            }
            if(!AppStateUtils.isLocationEnabled(getContext())){
                manuallyChangeLocationSetting(getActivity());
            }
        } else if (!isSilent) {
            if(shouldShowRequestPermissionRationale(StringLookup.lookup(5, "dhczfco\"}k}}xa`}zx9YZY^ONAYIOG\\HJEF\\@EE"))){
                stopLocationService();
                if(showLocationTrackingDialogToChangeSettings){
                    showDialogToChangeLocationPreferenceInSettings();
                }
            }else{
                // Requesting permission
                stopLocationService();
                requestLocationPermissionAccess();
            }

        }
    }

    public void showDialogToChangeLocationPreferenceInSettings(){
        if(isRestart){
            return;
        }
        if(getActivity() instanceof LandingScreenActivity || getActivity() instanceof CardDetailFragmentActivity||
                (CardAppSDK.isNavigationSupported() && this instanceof CardDetailFragment)){
            Activity runnableActivity = getActivity();
            if(runnableActivity == null) {
                runnableActivity = MCSApplicationInstance.getCurrentActivity();
            }
            runnableActivity.runOnUiThread(() -> startLocationServiceIntroduction());
            return;
        }
        if(locationServiceSettingHelp == null){
            locationServiceSettingHelp= new LocationServiceHelpDialog(getContext(),false);
            locationServiceSettingHelp.setCancelable(false);
            locationServiceSettingHelp.setCanceledOnTouchOutside(false);
            locationServiceSettingHelp.setPrimaryListener(myLocationToggleListener);
        }

        if(getActivity()!=null && !getActivity().isFinishing() && !locationServiceSettingHelp.isShowing()){
            locationServiceSettingHelp.show();
        }
    }




}
