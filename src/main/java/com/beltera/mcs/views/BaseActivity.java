/*
 * Base class for the app's screens. onCreate sets up the shared layout with its title bar, content
 * frame and side drawer, then runs three hooks. Subclasses plug in by overriding one link in long
 * chains of methods that each hand on to the next, and onPostCreate starts a second chain from
 * loadData after the layout chain. The class also handles the drawer menu, routing each item to a
 * screen, a broadcast or the parent app. One loading dialog and one tracked alert are shared by
 * many helpers, and the class also covers location permission and scheduling, loader callbacks,
 * dynamic links, and callbacks from card issuance and network controllers.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogUtils;
import com.beltera.mcs.interfaces.CustomATMLocatorInterface;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.fragment.BaseMcsFragment;
import com.beltera.mcs.views.fragment.CardDetailFragment;
import com.beltera.mcs.views.fragment.GooglePlayIntentHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.core.content.ContextCompat;

import com.beltera.cardappbiometric.CardAppBiometricManager;

import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.location.workmanager.LocationWorkScheduler;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements com.beltera.mcs.utils.ActivityNavigator.ResultListener, AppStateListener,
        CardIssuanceListener {

    public static boolean companionApp;

    /**
     * Receives one line per intent extra from pringLogForParam.
     */
    protected AppLogger logger = new AppLogger();

    protected ImageView backImage;

    /**
     * The accessibility focus and announcement helpers send their events from this view and also
     * post their delayed work through it.
     */
    protected TextView titleText;

    protected ImageView logoImage;

    protected Button actionButton;

    /**
     * Read by the back icon listener set in onCreate; while false, tapping the icon does nothing.
     */
    protected boolean isBackEnabled = true;

    /**
     * Becomes the cancelable flag of every alert that showAlertDialog builds; showMessage changes
     * it for one call and then restores it.
     */
    protected boolean dismissable = true;

    /**
     * The container that replaceContent fills. It exists only after onCreate has set the base
     * layout, and onPostCreate also exposes it as rootLayout.
     */
    private FrameLayout contentFrame;

    /**
     * Created on first use by showLoadingInBackground and reused after that, so it stays bound to
     * the activity passed on that first call. Several helpers set its message after showing it.
     */
    private ProgressDialog loadingDialog;

    /**
     * Holds only the most recently shown alert, so an earlier alert still on screen is no longer
     * reached by dismissDialog, shouldKeepDialog or getDialog.
     */
    private android.app.AlertDialog alertDialog;

    /**
     * Registered with this activity in onCreate right after super, before any view work. findUs
     * and enableLocationSettings launch screens through it.
     */
    private final ActivityResultHelper dcsHelper = new ActivityResultHelper();

    /**
     * Created on demand by ensureRequestController, with this activity passed as both of its
     * callback arguments.
     */
    protected BaseActionController controller;

    protected String appVersion;

    /**
     * Inserted into the biometric prompt description and into the too-many-attempts message.
     */
    protected String biometricTypeName;

    protected boolean drawerLocked;

    protected BroadcastReceiver dialogUtilsReceiver;

    protected Locale localeState;

    /** Swallows long presses, so that secure fields offer no copy and paste. */
    protected View.OnLongClickListener longClickListener = v -> true;

    protected boolean directLoginEnabled;

    /**
     * Built once by getBiometricDialog and then reused.
     */
    private CardAppBiometricManager biometricManager;

    protected Resources resources;

    protected String cbesApiVersion;

    /** The side menu; a screen without one keeps an empty layout, whose drawer is never open. */
    protected DrawerLayout drawerLayout;

    protected boolean isBusy;

    protected boolean isLoaded;

    /**
     * Told about location state by checkLocationPermissions, stopLocationTracking and the
     * permission result. It may be null, and every caller checks for that.
     */
    private LocationToggleListener locationListener;

    /**
     * The only request code that onRequestPermissionsResult acts on, so other results, such as
     * code 1114 from requestPhoneStatePermissions, cause no action there.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1111;

    /**
     * Lets LoaderManager call this activity's overridable loader methods. initLoaders and
     * restartLoaders pass this same object for every id, so one set of methods serves all loaders
     * and must tell them apart by id.
     */
    protected final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return BaseActivity.this.onCreateLoader(id, args);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            BaseActivity.this.onLoadFinished(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            BaseActivity.this.onLoaderReset(loader);
        }
    };

    /**
     * Order matters here: the base layout is set before the views are looked up, and the fields
     * are filled before the hooks run. This way onPrepareContent, initLayout and
     * onDataLoadComplete can already use the title bar, content frame and drawer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dcsHelper.registerForActivity(this);
        setContentView(R.layout.layout_base);
        backImage = findViewById(R.id.titlebar_icon_left);
        titleText = findViewById(R.id.titlebar_text);
        logoImage = findViewById(R.id.logo);
        actionButton = findViewById(R.id.action_button);
        contentFrame = findViewById(R.id.content);
        resources = getResources();
        cbesApiVersion = getString(R.string.app_cbesAPIVersion_value);
        drawerLayout = findViewById(R.id.drawer_layout);
        com.google.android.material.navigation.NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer taps go to openDrawerOption with the item id, and its return value tells the
        // navigation view whether the selection was handled.
        navigationView.setNavigationItemSelectedListener(item -> openDrawerOption(item.getItemId()));
        appVersion = biometricTypeName = OnDotAppUtils.getBiometricText(this);
        directLoginEnabled = getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled);
        // Calls onBackPressed only while isBackEnabled is true; configureTitleBarWithAction can
        // later replace this listener.
        backImage.setOnClickListener(v -> {
            if (isBackEnabled) {
                onBackPressed();
            }
        });
        // The hooks run in this order: onPrepareContent, which is empty here; then initLayout,
        // which hands on down the chain to onLoadingDismissed; then onDataLoadComplete.
        onPrepareContent();
        initLayout();
        onDataLoadComplete();
    }

    /**
     * Handles a side-menu selection. The drawer always closes first. Then the item does nothing if
     * the current screen already is its target, or else it starts a screen, sends a broadcast or
     * opens an external app.
     */
    public boolean openDrawerOption(int menuItemId) {
        BaseMcsFragment fragment = null;
        // Keeps the last BaseMcsFragment in the fragment manager's list, or null if there is none;
        // the home, transactions and logout branches use it.
        for (Fragment hosted : getSupportFragmentManager().getFragments()) {
            if (hosted instanceof BaseMcsFragment) {
                fragment = (BaseMcsFragment) hosted;
            }
        }
        closeDrawer();
        // Home does nothing on the landing screen, and also on a card detail screen whose fragment
        // shows the home view with no card.
        if (menuItemId == R.id.item_home) {
            if (this instanceof LandingScreenActivity) {
                return true;
            }
            if (this instanceof CardDetailFragmentActivity && fragment instanceof CardDetailFragment
                    && ((CardDetailFragment) fragment).isHomeView && !fragment.hasCard) {
                return true;
            }

            // If the first feature flag is off and the second is on, a card detail screen counts
            // as home and stays. Otherwise the home intent starts with CLEAR_TOP, which closes the
            // screens above an existing home instance in the task.
            if (!PreferenceListStore.getInstance(this).isFeatureSupported(StringDecoder.decode("", -4 + 26))) {
                if (PreferenceListStore.getInstance(this).isFeatureSupported(StringDecoder.decode("", 444 / 94))
                        && this instanceof CardDetailFragmentActivity) {
                    return true;
                }
            }
            Intent landingIntent = OnDotAppUtils.getHomeIntent(this);
            landingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(landingIntent);
        } else if (menuItemId == R.id.item_transactions) {
            // On the transactions list, when it is not showing an other-transaction view, no new
            // screen opens. Instead a broadcast goes out that is limited to this package and to
            // receivers holding a permission whose name starts with the package name.
            if (this instanceof TransactionActivity && !(fragment != null && fragment.isOtherTransaction)) {
                closeDrawer();
                Intent intent = new Intent(StringDecoder.decode("", 20));
                intent.setPackage(getPackageName());
                sendBroadcast(intent, getPackageName() + StringDecoder.decode("", 1015));
                return true;
            }
            // Otherwise a new transactions screen opens. If the current screen is also a
            // transactions screen it finishes, so only one stays on the stack.
            Intent intent = new Intent(this, TransactionActivity.class);
            startActivity(intent);
            if (this instanceof TransactionActivity) {
                finish();
            }

        } else if (menuItemId == R.id.item_find_us) {
            // Mode 1 starts the locator directly rather than for a result.
            findUs(1);
        } else if (menuItemId == R.id.item_contact_us) {
            if (this instanceof ContactUs) {
                return true;
            }
            showContactUs(true);
        } else if (menuItemId == R.id.item_legal_and_help) {
            if (this instanceof AppHelpMenuActivity) {
                return true;
            }
            // A web view screen finishes instead of starting another help menu on top of itself.
            if (this instanceof WebViewActivity) {
                finish();
                return true;
            }
            Intent legalAndHelpIntent = new Intent(this, AppHelpMenuActivity.class);
            startActivity(legalAndHelpIntent);
        } else if (menuItemId == R.id.item_manage_portfolio) {
            if (this instanceof AccountManagement) {
                return true;
            }
            Intent managePortIntent = new Intent(this, AccountManagement.class);
            startActivity(managePortIntent);

        } else if (menuItemId == R.id.item_settings) {
            if (this instanceof AppSettingsActivity) {
                return true;
            }
            Intent appSettings = new Intent(this, AppSettingsActivity.class);
            startActivity(appSettings);
        } else if (menuItemId == R.id.item_parentAppName_value) {

            // Opens the parent banking app if it is installed. If it is not installed, a dialog
            // offers the install through GooglePlayIntentHandler.
            String packageName = getString(R.string.app_parentAppPackageName_value);
            Intent openApp;
            if (OnDotAppUtils.isAppInstalled(packageName, this)) {
                boolean isUniversalLinkingEnabled = resources.getBoolean(R.bool.isUniversalLinkEnabledForParentApp);
                String uniVersallink = resources.getString(R.string.app_parentApp_universal_link);

                // Prefer the universal link; fall back to the parent app's launch intent if nothing handles it
                if (isUniversalLinkingEnabled && !TextUtils.isEmpty(uniVersallink)) {
                    // The link is the configured universal link followed by decoded separators,
                    // the page reference and the logout-while-navigating flag, joined in this
                    // order.
                    StringBuilder universalLinkUrlBuilder = new StringBuilder();
                    universalLinkUrlBuilder.append(uniVersallink);
                    universalLinkUrlBuilder.append(StringDecoder.decode("", 29 * 47));
                    universalLinkUrlBuilder.append(MCSUserModel.getSharedInstance(this).getPageRef());
                    universalLinkUrlBuilder.append(StringDecoder.decode("", 39 + 15));
                    universalLinkUrlBuilder.append(PushNavHander.getSharedInstance(getApplicationContext()).isLogoutWhileNavigating());
                    String universalLinkUrl = universalLinkUrlBuilder.toString();

                    // With auto redirect on, more decoded parts and the device id are added, and
                    // the target page parameter is added only when its string resource is
                    // non-empty. With auto redirect off, only the device id is added.
                    if (getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
                        StringBuilder autoRedirectUrlBuilder = new StringBuilder();
                        autoRedirectUrlBuilder.append(universalLinkUrl);
                        autoRedirectUrlBuilder.append(StringDecoder.decode("", 6));
                        autoRedirectUrlBuilder.append(StringDecoder.decode("", 94 + 24));
                        autoRedirectUrlBuilder.append(StringDecoder.decode("", 324 / 60));
                        autoRedirectUrlBuilder.append(OnDotAppUtils.getDeviceId(this));
                        universalLinkUrl = autoRedirectUrlBuilder.toString();

                        String targetPage = getString(R.string.app_targetPage_parameter_value);
                        if (targetPage.length() > 0) {
                            StringBuilder targetPageBuilder = new StringBuilder();
                            targetPageBuilder.append(universalLinkUrl);
                            targetPageBuilder.append(StringDecoder.decode("", 194));
                            targetPageBuilder.append("");
                            targetPageBuilder.append(getString(R.string.app_targetPage_parameter_value));
                            universalLinkUrl = targetPageBuilder.toString();
                        }
                    } else {
                        StringBuilder deviceIdBuilder = new StringBuilder();
                        deviceIdBuilder.append(universalLinkUrl);
                        deviceIdBuilder.append(StringDecoder.decode("", 45));
                        deviceIdBuilder.append(OnDotAppUtils.getDeviceId(this));
                        universalLinkUrl = deviceIdBuilder.toString();
                    }

                    // If no installed activity resolves the link, the package's launch intent is
                    // used instead.
                    openApp = new Intent(StringDecoder.decode("", 885), Uri.parse(universalLinkUrl));
                    if (openApp.resolveActivity(getApplicationContext().getPackageManager()) == null) {
                        openApp = getPackageManager()
                                .getLaunchIntentForPackage(packageName);
                    }
                } else {
                    openApp = getPackageManager()
                            .getLaunchIntentForPackage(packageName);
                }

                // The same values also go out as intent extras, so the parent app receives them
                // whether it was opened by the link or by the launch intent. The auto redirect
                // setting again decides which extras are added.
                if (getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
                    openApp.putExtra(StringDecoder.decode("", 106 + -85), "");
                    openApp.putExtra(StringDecoder.decode("", 115 + -3), OnDotAppUtils.getDeviceId(this));
                    String targetPage = getString(R.string.app_targetPage_parameter_value);
                    if (targetPage.length() > 0) {
                        openApp.putExtra(StringDecoder.decode("", 63 * 11), getString(R.string.app_targetPage_parameter_value));
                    }
                } else {
                    openApp.putExtra(StringDecoder.decode("", 110 + 25), OnDotAppUtils.getDeviceId(this));
                }
                openApp.putExtra(StringDecoder.decode("", 63 + 43), MCSUserModel.getSharedInstance(this).getPageRef());
                openApp.putExtra(StringDecoder.decode("", 1155), PushNavHander.getSharedInstance(getApplicationContext()).isLogoutWhileNavigating());
                // NEW_TASK starts the parent app in its own task, and CLEAR_TOP closes any
                // activities above an existing instance of the target there.
                openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(openApp);
                // Writes every extra of the intent that was just started to the log.
                pringLogForParam(openApp);
            } else {
                OnDotDialogUtils.showDialog(this, new GooglePlayIntentHandler(this), getString(R.string.app_appName_value), String.format(getString(R.string.message_install_from_google_play), new Object[]{getString(R.string.app_parentAppName_value)})
                        , getString(R.string.install), null, null);
            }
        } else if (menuItemId == R.id.item_logout) {
            // When a fragment is hosted, the fragment handles the logout itself. Otherwise a
            // logout intent starts only when stored subscriber credentials exist, and without them
            // nothing happens.
            if (fragment != null) {
                fragment.handleLogout(true, false, null, null);
            } else if (MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials() != null) {
                startActivity(BaseMcsFragment.createLogoutIntent(this, true, false, null, null));
            }
        } else if (menuItemId == R.id.item_deposit_check) {
            if (this instanceof DepositCheckRecentList) {
                return true;
            }
            startActivity(new Intent(this, DepositCheckRecentList.class));
        } else if (menuItemId == R.id.item_get_new_card) {
            startDcsJourney();
        }

        // Every id other than -1 reports the selection as handled, including ids that no branch
        // above matched.
        return menuItemId != -1;
    }

    /**
     * Initialise the Find us ATM or Branch screen
     *
     * @param mode - a value used to specify how the screen is opened.
     *             0 - open it for a result, 1 - open it with the mode extra set.
     */
    public void findUs(int mode) {
        // The locator needs Google Play services. Any other status goes to
        // showGooglePlayServiceErrorDialog as a non-cancelable dialog.
        int playServiceCode = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getApplicationContext());

        if (playServiceCode == ConnectionResult.SUCCESS) {
            // With the non-Google locator setting off, the built-in FindUsActivity opens. With it
            // on, a class named by a looked-up string is loaded by reflection and must implement
            // CustomATMLocatorInterface.
            if (!getResources().getBoolean(R.bool
                    .app_nonGoogleAtmLocator_enabled)) {

                if (0 == mode) {

                    // Mode 0 launches FindUsActivity through the shared result helper with request
                    // code 0, and results come back to this activity as its listener.
                    Intent launchIntent = new Intent(getApplicationContext(),
                            FindUsActivity.class);
                    ActivityResultHelper navigator = Integer.parseInt("") == 0
                            ? getDcsHelper() : null;
                    navigator.launch(launchIntent,
                            0, this);

                } else if (1 == mode) {

                    Intent launchIntent = new Intent(this,
                            FindUsActivity.class);
                    if (Integer.parseInt("") == 0) {
                        launchIntent.putExtra(StringLookup.lookup(26, ""),
                                1);
                    } else {
                        launchIntent = null;
                    }
                    startActivity(launchIntent);
                }
            } else {
                try {

                    String className = Integer.parseInt("") == 0 ? StringLookup.lookup(154, "") : null;

                    CustomATMLocatorInterface loadClass = (CustomATMLocatorInterface)
                            Class.forName(className).newInstance();
                    // The loaded class gets the application context and the same mode. A new
                    // instance is created through its no-argument constructor on every call.
                    loadClass.startActivity(getApplicationContext(),
                            mode);
                } catch (ClassNotFoundException | java.lang.InstantiationException |
                         IllegalAccessException e) {
                    // the locator class could not be loaded; nothing is opened
                }
            }
        } else {

            showGooglePlayServiceErrorDialog(playServiceCode,
                    false, false);
        }
    }

    /**
     * For a user-resolvable error, shows Google's own resolution dialog with request code 1235 in
     * the security provider case and 1234 otherwise, and cancelling it shows the matching message.
     * For any other error it goes straight to a message.
     */
    public void showGooglePlayServiceErrorDialog(int errorCode, boolean forProvider, boolean cancelable) {
        if (GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)) {
            Dialog dialog;
            if (forProvider) {
                dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 1235, dialogInterface -> showMessage(getString(R.string.msg_security_provider_not_uptodate), false, true));
            } else {
                dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 1234, dialogInterface -> showMessage(getString(R.string.msg_google_play_service_required), false, true));
            }
            // Only Google's dialog follows the cancelable argument; the fallback messages always
            // pass true.
            dialog.setCancelable(cancelable);
            dialog.show();
        } else {
            if (forProvider) {
                showMessage(getResources().getString(R.string.msg_security_provider_not_uptodate), false, true);
            } else {
                showMessage(getResources().getString(R.string.msg_non_supported_device), false, true);
            }
        }
    }

    /**
     * withExtra adds a single integer extra with value 1 under a decoded key, and ContactUs reads
     * it.
     */
    public void showContactUs(boolean withExtra) {
        Intent intent = new Intent(this, ContactUs.class);
        if (withExtra) {
            intent.putExtra(StringDecoder.decode("uog~gnbx", 6), 1);
        }
        startActivity(intent);
    }

    /**
     * Replaces this activity's intent with a new one carrying a single true flag, then starts the
     * card issuance journey. After this, getIntent returns the new intent rather than the one that
     * started the screen. The journey also learns whether a permission checked through
     * hasPermission is granted.
     */
    public void startDcsJourney() {
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode("mvYbf}xrS}af~e", 4), true);
        setIntent(data);
        DcsManager.getInstance().startJourney(this, this,
                hasPermission(StringDecoder.decode("gil{ebh#~jb|{`g|yy6XYXYNM@FHLF[IIDI]CDB", 6)));
    }

    /**
     * Requests one permission with code 1114 and picks the permission string by whether the API
     * level is at least 30. The result reaches onRequestPermissionsResult, which acts only on the
     * location code.
     */
    public void requestPhoneStatePermissions() {
        if (Build.VERSION.SDK_INT >= 30) {
            ActivityCompat.requestPermissions(
                    this, new String[]{StringDecoder.decode("", 212) }, 1114
            );
        } else {
            ActivityCompat.requestPermissions(
                    this, new String[]{StringDecoder.decode(
                    "", 134)}, 1114
            );
        }
    }

    /**
     * Always dismisses the loading dialog first. An unreachable server gets the fixed server
     * message whatever errorMessage says; other errors show errorMessage, with or without a title.
     */
    public void showDcsError(Activity activity,ErrorType errorType, String errorMessage, boolean showTitle) {
        dismissDcsLoadingView();
        if (errorType== ErrorType.SERVER_UNREACHABLE) {
            DcsDialogUtils.showInfoDialog(activity, getString(R.string.app_global_serverUnreachable_text));
        } else if (showTitle) {
            DcsDialogUtils.showActionDialog(activity, getString(R.string.dcs_error_dialog_title), errorMessage);
        } else {
            DcsDialogUtils.showInfoDialog(activity, errorMessage);
        }
    }

    /**
     * Logs each extra as one formatted line of key and value. A null value is replaced by a
     * looked-up placeholder so that toString has an object to call.
     */
    public void pringLogForParam(Intent intent) {

        if (intent != null && intent.getExtras() != null) {

            BaseBundle bundleParam = intent.getExtras();
            if (bundleParam != null) {

                for (String key : bundleParam.keySet()) {
                    Object value = bundleParam.get(key);

                    if (value == null) {
                        value = StringLookup.lookup(62, "");
                    }

                    logger.logMessage(StringLookup.lookup(4, ""), String.format(StringLookup.lookup(-58, ""), key, value.toString()));
                }

            }
        }
    }

    /**
     * Prepares the drawer menu: it sets a spoken description for each known item, styles the title
     * item, and shows or hides feature items according to flags. Items with no rule stay visible.
     * updateApplicationInfo runs it again, so visibility follows the latest flags.
     */
    public void setDataDrawer() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            Menu menu = navigationView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                if (menuItem.getItemId() == R.id.item_home) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.home_link));
                } else if (menuItem.getItemId() == R.id.item_transactions) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.transaction_link));
                } else if (menuItem.getItemId() == R.id.item_deposit_check) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.deposit_check_link));
                } else if (menuItem.getItemId() == R.id.item_get_new_card) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.get_new_card_link));
                } else if (menuItem.getItemId() == R.id.item_find_us) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.find_us_link));
                } else if (menuItem.getItemId() == R.id.item_contact_us) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.contact_us_link));
                } else if (menuItem.getItemId() == R.id.item_legal_and_help) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.legal_and_help_link));
                } else if (menuItem.getItemId() == R.id.item_manage_portfolio) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.show_hide_cards_link));
                } else if (menuItem.getItemId() == R.id.item_settings) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.settings_link));
                } else if (menuItem.getItemId() == R.id.item_parentAppName_value) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.mobile_banking_link));
                } else if (menuItem.getItemId() == R.id.item_logout) {
                    MenuItemCompat.setContentDescription(menuItem,
                            getString(R.string.logout_link));
                } else if (menuItem.getItemId() == R.id.item_title) {
                    MenuItemCompat.setContentDescription(menuItem,
                            menuItem.getTitle());
                }

                if (menuItem.getItemId() == R.id.item_title) {
                    SpannableString s = new SpannableString(menuItem.getTitle());

                    if (Integer.parseInt("") != 0) {
                        s = null;
                    } else {
                        s.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.text_menu_title), 0, menuItem.getTitle().length(), 33);
                    }
                    menuItem.setTitle(s);
                }

                // Hide the entries whose features are not enabled
                boolean isEnabled = true;
                // The parent app entry follows a static flag on BaseMcsFragment rather than the
                // feature list.
                if (menuItem.getItemId() == R.id.item_parentAppName_value) {
                    isEnabled = (BaseMcsFragment.appIsCompanionAppEnabled);
                } else if (menuItem.getItemId() == R.id.item_deposit_check) {
                    isEnabled = (PreferenceListStore.getInstance(getApplicationContext())
                            .isFeatureSupported(StringLookup.decode(76 - 65, "")));
                } else if (menuItem.getItemId() == R.id.item_get_new_card) {
                    // The new card entry takes its visibility from DcsManager rather than from the
                    // feature list.
                    isEnabled = DcsManager.getInstance().isCardIssuanceAvailable(this);
                } else if (menuItem.getItemId() == R.id.item_find_us) {
                    // Find us stays visible if either of two features is supported.
                    isEnabled = (PreferenceListStore.getInstance(getApplicationContext())
                            .isFeatureSupported(StringLookup.decode(59 - 1, "")))
                            || (PreferenceListStore.getInstance(getApplicationContext())
                            .isFeatureSupported(StringLookup.decode(17 - 16, "")));
                } else if (menuItem.getItemId() == R.id.item_contact_us) {
                    isEnabled = (PreferenceListStore.getInstance(getApplicationContext())
                            .isFeatureSupported(StringLookup.decode(342 / 86, "")));
                } else if (menuItem.getItemId() == R.id.item_manage_portfolio) {
                    isEnabled = (PreferenceListStore.getInstance(getApplicationContext())
                            .isFeatureSupported(StringLookup.decode(72 + 29, "")));
                }

                menuItem.setVisible(isEnabled);
            }
        }
    }

    /**
     * The three card issuance callbacks reuse this class's dialog helpers. showDcsToast shows an
     * info dialog and does not look at dismissLoadingView.
     */
    @Override
    public void showDcsLoadingView(Activity activity) {
        showLoadingInBackground(activity);
    }

    @Override
    public void dismissDcsLoadingView() {
        dismissLoading();
    }

    @Override
    public void showDcsToast(Activity activity, String message, boolean dismissLoadingView) {
        DcsDialogUtils.showInfoDialog(activity, message);
    }

    /**
     * Empty hook that onCreate calls after the views are bound and before initLayout.
     */
    public void onPrepareContent() {
    }

    /** The screens override this hook or one of its other names, each of which hands on to the next. */
    public void initLayout() {
        // The full chain is initLayout, initViews, setupViews, setupContent, onCreateContent,
        // initScreen, initialize, then onLoadingDismissed. A subclass that overrides one link
        // without calling super cuts off every link below it; AppTourActivity, for example,
        // overrides setupContent, so onCreateContent never runs for it.
        initViews();
    }

    public void initViews() {
        setupViews();
    }

    public void setupViews() {
        setupContent();
    }

    public void setupContent() {
        onCreateContent();
    }

    public void onCreateContent() {
        initScreen();
    }

    public void initScreen() {
        initialize();
    }

    public void initialize() {
        onLoadingDismissed();
    }

    /**
     * Clears the frame before adding, so a second call swaps the content instead of stacking it; a
     * null view leaves the frame empty.
     */
    public void replaceContent(View view) {
        contentFrame.removeAllViews();
        if (view != null) {
            contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Hidden views are set to GONE, which frees their space. The title text is set even when the
     * title is hidden.
     */
    public void configureTitleBar(boolean showBack, boolean showLogo, boolean showTitle, String title) {
        backImage.setVisibility(showBack ? View.VISIBLE : View.GONE);
        logoImage.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        titleText.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleText.setText(title);
    }

    public ActivityResultHelper getDcsHelper() {
        return dcsHelper;
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Creates the non-cancelable progress dialog on first use, and later calls that pass another
     * activity reuse that first dialog. Showing is skipped when the dialog is already visible or
     * the given activity is finishing.
     */
    public void showLoadingInBackground(Activity activity) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes both the loading dialog and the tracked alert.
     */
    public void dismissDialog() {
        dismissLoading();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public boolean shouldKeepDialog() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Builds the alert through OnDotDialogUtils, uses the current dismissable value as its
     * cancelable flag, shows it, and keeps it as the tracked alert. Null button texts are passed
     * on unchanged.
     */
    public void showAlertDialog(DialogCallback callback, String title, String message, String firstButton,
                                String secondButton, String thirdButton) {
        alertDialog = OnDotDialogUtils.buildDialog(this, callback, title, message, firstButton, secondButton, thirdButton)
                .setCancelable(dismissable).show();
    }

    /**
     * Shows an alert titled with the app name that has only an OK button. With closeScreen true,
     * tapping OK also finishes the activity.
     */
    public void showPage(String message, boolean closeScreen) {
        showAlertDialog(new DialogCallback() {
            @Override
            public void onPositiveClick() {
                if (closeScreen) {
                    finish();
                }
            }
        }, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), null, null);
    }

    /**
     * Counts a missing connectivity service or no active network as offline. In that case it shows
     * the no-internet alert and then returns false.
     */
    public boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            showPage(getString(R.string.app_global_noInternet_text), false);
        }
        return connected;
    }

    /**
     * CLEAR_TOP with NEW_TASK brings the landing page forward and closes the screens above it in
     * its task, and this screen finishes as well.
     */
    public void openLandingPage() {
        Intent intent = new Intent(this, LandingPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Setting the package on the intent limits delivery to receivers in this app.
     */
    public void sendAppBroadcast(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * applyDimension multiplies by the display density, so 16 dp on a screen with density 2.0
     * gives 32 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns false both when the key is missing and when it maps to null.
     */
    public boolean hasValue(Map map, String key) {
        return map != null && map.get(key) != null;
    }

    @Override
    public void onData(Map<String, Object> data) {
    }

    @Override
    public void onQuit() {
        finish();
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onError() {
        dismissLoading();
    }

    /**
     * Controller progress callbacks drive the shared loading dialog: progress shows it, and
     * completion and errors hide it. A network error also shows its text in an alert.
     */
    @Override
    public void onUpdateProgress() {
        showLoadingInBackground(this);
    }

    @Override
    public void onUpdateComplete(String version) {
        dismissLoading();
    }

    /**
     * Rebuilds the drawer's descriptions and visibility when the app information changes.
     */
    @Override
    public void updateApplicationInfo() {
        setDataDrawer();
    }

    @Override
    public void onNetworkError(String error) {
        dismissLoading();
        showPage(error, false);
    }

    /**
     * These three adapters forward other callback shapes to onData, onUpdateComplete and
     * onNetworkError; the two-argument onError passes on only the message.
     */
    public void onResponse(Map<String, Object> response) {
        onData(response);
    }

    public void onMessage(String message) {
        onUpdateComplete(message);
    }

    public void onError(int statusCode, String message) {
        onNetworkError(message);
    }

    /**
     * Built on the first call with the texts as they are at that moment. Later calls return the
     * same instance, so a later change to biometricTypeName does not reach the prompt.
     */
    public CardAppBiometricManager getBiometricDialog() {
        if (biometricManager == null) {
            biometricManager = new CardAppBiometricManager.BiometricPromptBuilder(this)
                    .setTitle(getString(R.string.app_global_login_text))
                    .setDescription(String.format(getString(R.string.app_login_useFingerprint_text), biometricTypeName))
                    .setNegativeButtonText(getString(R.string.app_global_cancel_text))
                    .build();
        }
        return biometricManager;
    }

    /**
     * Returns the SDK base URL, its suffix and a trailing slash. buildAuthString appends a page
     * path to this, giving base, suffix, slash, then page.
     */
    public String getVersionName() {
        return SdkConfig.getInstance().getBaseUrl() + SdkConfig.getInstance().getUrlSuffix() + "/";
    }

    public String buildAuthString(String page) {
        return getVersionName() + page;
    }

    public Object getAssetValue(String key, String groupId) {
        return AssetsManager.getInstance().getGroupMap(this, key, groupId);
    }

    /**
     * Looks in a folder named after the app inside the files directory, for a file named by the
     * decimal hashCode of fileName. For example, "a" has hashCode 97, so the file is named 97, and
     * a negative hash gives a name starting with a minus sign. Empty input or a missing file
     * returns null.
     */
    public Bitmap loadBitmap(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(new File(getFilesDir(), getString(R.string.app_appName_value)), String.valueOf(fileName.hashCode()));
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Sets dismissable for one call so that showAlertDialog picks up the requested cancelable
     * flag, then restores it; the dialog keeps the value it was built with.
     */
    public void showMessage(String message, boolean withTitle, boolean cancelable) {
        boolean wasDismissable = dismissable;
        dismissable = cancelable;
        showAlertDialog(null, withTitle ? getString(R.string.app_appName_value) : null, message,
                getString(R.string.app_global_ok_text), null, null);
        dismissable = wasDismissable;
    }

    /**
     * Only the biometric lockout code shows a message; any other code does nothing.
     */
    public void showTooManyAttemptsDialog(int errorCode) {
        if (errorCode == CardAppBiometricManager.ERROR_LOCKOUT) {
            showMessage(String.format(getString(R.string.app_too_many_attempts), biometricTypeName), true, true);
        }
    }

    /**
     * Returns the value under a decoded key as text, or an empty string when the map or the value
     * is null.
     */
    public String getMapString(Map<String, Object> response) {
        Object name = response == null ? null : response.get(StringDecoder.decode("", 4));
        return name == null ? "" : name.toString();
    }

    /**
     * Queries every row and column of the passcode provider. The caller owns the returned cursor,
     * which may be null, and must close it.
     */
    public Cursor queryUserCredentials() {
        return getContentResolver().query(PasscodeProvider.CONTENT_URI, null, null, null, null);
    }

    /**
     * A session counts as active when the stored session id is non-empty; clearSessionId stores an
     * empty one, which makes this false.
     */
    public boolean isSessionActive() {
        return !TextUtils.isEmpty(SessionCookieManager.getSessionId(this));
    }

    public boolean shouldShowLocationOnboarding() {
        return BaseMcsFragment.canShowLocationOnBoarding();
    }

    /**
     * Returns the attribute's raw data when the theme resolves it, and otherwise the fixed
     * hyperlink color; that raw data is a color only when the attribute holds a color value.
     */
    public int resolveHyperlinkColor(int attr) {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(attr, value, true)) {
            return value.data;
        }
        return ContextCompat.getColor(this, R.color.color_hyperlinks_text);
    }

    /**
     * Runs on the UI thread, so any thread may call it. The title sends a view-focused
     * accessibility event, and with announce true the title text is also read aloud.
     */
    public void setFocusAndAnnounce(boolean announce) {
        runOnUiThread(() -> {
            titleText.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
            if (announce) {
                titleText.announceForAccessibility(titleText.getText());
            }
        });
    }

    /**
     * A null listener keeps the current one, which by default is the onCreate listener that calls
     * onBackPressed. Unlike configureTitleBar, this leaves the logo and the title visibility as
     * they are.
     */
    public void configureTitleBarWithAction(boolean backVisible, boolean backEnabled, String backLabel, String title,
                                            View.OnClickListener backListener) {
        backImage.setVisibility(backVisible ? View.VISIBLE : View.GONE);
        backImage.setEnabled(backEnabled);
        backImage.setContentDescription(backLabel);
        if (backListener != null) {
            backImage.setOnClickListener(backListener);
        }
        titleText.setText(title);
    }

    /**
     * Only progressVisibility decides anything here. VISIBLE shows the loading dialog and sets the
     * message when one is given; any other value hides the dialog.
     */
    public void setProgressVisibility(int contentVisibility, int progressVisibility, int state, String message) {
        if (progressVisibility == View.VISIBLE) {
            showLoadingInBackground(this);
            if (message != null) {
                loadingDialog.setMessage(message);
            }
        } else {
            dismissLoading();
        }
    }

    /**
     * Subclasses that call initLoaders or restartLoaders must override this to create a loader for
     * each id they pass.
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    /**
     * Gets LoaderManager's results through loaderCallbacks and casts the data to Cursor before
     * passing it down a chain whose last link, onCursorLoaded, is empty.
     */
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoadFinished(loader, (Cursor) data);
    }

    /** Screens name it in two ways; the first hands on to the second. */
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * initLoader reuses an existing loader with the same id, while restartLoaders below drops it
     * and starts again with the new args. A null array does nothing in either method.
     */
    public void initLoaders(int[] ids) {
        if (ids != null) {
            for (int id : ids) {
                LoaderManager.getInstance(this).initLoader(id, null, loaderCallbacks);
            }
        }
    }

    public void restartLoaders(int[] ids, Bundle args) {
        if (ids != null) {
            for (int id : ids) {
                LoaderManager.getInstance(this).restartLoader(id, args, loaderCallbacks);
            }
        }
    }

    /**
     * If the drawer is open, this closes it. Otherwise the drawer opens only when the layout has
     * more than one child, that is, a drawer panel next to the content; a layout with just the
     * content treats the call as back.
     */
    public void toggleDrawerOrGoBack() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (drawerLayout.getChildCount() > 1) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            onBackPressed();
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    public void onProgressChanged(boolean busy) {
        isBusy = busy;
        handleBackPress(busy);
    }

    public void handleBackPress(boolean busy) {
        isBusy = false;
        finish();
    }

    /**
     * Posts through the title view, so the event is sent on the UI thread once delayMs
     * milliseconds have passed.
     */
    public void scheduleFocusDefault(long delayMs) {
        titleText.postDelayed(() -> titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED), delayMs);
    }

    /**
     * Copies the list into a new ArrayList, which putExtra takes as a Serializable; tips must not
     * be null.
     */
    public void showTips(List<Tip> tips) {
        startActivity(new Intent(this, TellMeMore.class).putExtra(StringDecoder.decode("", 35), new ArrayList<>(tips)));
    }

    /**
     * Does not use name; returns true once the activity is finishing or destroyed.
     */
    public boolean handleSpecialCommand(String name) {
        return isFinishing() || isDestroyed();
    }

    public void setListener(LocationToggleListener listener) {
        locationListener = listener;
    }

    /**
     * With fine location granted, this schedules periodic location work through
     * LocationWorkScheduler and tells the listener location is on, and it shows the settings
     * prompt only when asked to and not silent. Without the permission, a non-silent call requests
     * fine and coarse location, and a silent call does nothing.
     */
    public void checkLocationPermissions(boolean isSilent, boolean showGpsPrompt) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationWorkScheduler.getInstance().schedulePeriodic(900000, 0, false);
            if (locationListener != null) {
                locationListener.onLocationStateChanged(true);
            }
            if (showGpsPrompt && !isSilent) {
                enableLocationSettings(this);
            }
        } else if (!isSilent) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    /**
     * Cancels the scheduled location work and reports location as off to the listener.
     */
    public void stopLocationTracking() {
        LocationWorkScheduler.getInstance().cancelWork(this);
        if (locationListener != null) {
            locationListener.onLocationStateChanged(false);
        }
    }

    /**
     * Does nothing if location is already on. Otherwise it opens the system location settings:
     * through the result helper with request code 6000 when the activity is a BaseActivity, so the
     * return comes back to it, and by a plain start otherwise.
     */
    public void enableLocationSettings(Activity activity) {
        if (com.beltera.mcs.utils.AppStateUtils.isLocationEnabled(activity)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getDcsHelper().launch(intent, 6000, (BaseActivity) activity);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Only the first result is checked, and it is fine location as requested in
     * checkLocationPermissions. A grant runs the check again silently to schedule the work and
     * then tells the listener to resume; a denial or an empty result array stops tracking.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationPermissions(true, false);
                if (locationListener != null) {
                    locationListener.onLocationResume();
                }
            } else {
                stopLocationTracking();
            }
        }
    }

    /**
     * Records the link and the clicked view in DynamicLinkHandler and lets it act first; if the
     * link URL is non-empty, launchDynamicLink then opens it.
     */
    public com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkActionListener linkActionListener = (dynamicLink, clickedView) -> {
        com.beltera.mcs.views.dynamiclink.DynamicLinkHandler.getInstance().setLink(dynamicLink, clickedView);
        com.beltera.mcs.views.dynamiclink.DynamicLinkHandler.getInstance().handleLinkAction(dynamicLink);
        if (!TextUtils.isEmpty(dynamicLink.getLinkUrl())) {
            launchDynamicLink(dynamicLink, dynamicLink.getLinkUrl());
        }
    };

    /**
     * A URL that does not start with a looked-up prefix counts as relative and is joined to
     * OnDotAppUtils.getBaseUrl. The link action picks one of three ways to open it, and any other
     * action opens nothing.
     */
    void launchDynamicLink(com.beltera.mcs.views.dynamiclink.DynamicLink link, String url) {
        String linkUrl = url.startsWith(com.beltera.mcs.StringLookup.decode(139, "")) ? url : OnDotAppUtils.getBaseUrl(this) + url;
        String linkAction = link.getLinkAction();
        if (com.beltera.mcs.StringLookup.decode(69, "").equals(linkAction)) {
            // For the first action, a link whose URL type matches loads through DynamicLinkLoader
            // with a DynamicLinkCallback; any other link opens through CoreActivity.
            if (com.beltera.mcs.StringLookup.decode(30, "").equalsIgnoreCase(link.getLinkUrlType())) {
                com.beltera.mcs.views.dynamiclink.DynamicLinkLoader.getInstance().load(getApplicationContext(), link,
                        new DynamicLinkCallback(this, link, linkUrl));
            } else {
                CoreActivity.openDynamicLinkWith(this, link, linkUrl, false);
            }
        } else if (com.beltera.mcs.StringLookup.decode(16, "").equals(linkAction)) {
            startActivity(new Intent(StringDecoder.decode("", 6), android.net.Uri.parse(linkUrl)));
        } else if (com.beltera.mcs.StringLookup.decode(40, "").equals(linkAction)) {
            // The third action aims at one package, and if no activity there can take the intent,
            // it falls back to the same intent the second action uses, without a package.
            Intent intent = new Intent(com.beltera.mcs.StringLookup.decode(-75, ""), android.net.Uri.parse(linkUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(com.beltera.mcs.StringLookup.decode(108, ""));
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                startActivity(new Intent(StringDecoder.decode("", 6), android.net.Uri.parse(linkUrl)));
            }
        }
    }

    public List<com.beltera.mcs.views.dynamiclink.DynamicLinkGroup> getDynamicLinks(String category, String name, String fi) {
        return com.beltera.mcs.views.dynamiclink.DynamicLinkHandler.getInstance().queryLinks(name, fi);
    }

    public void runDynamicWorkflow(BaseActivity activity, String name, String fi,
                                   com.beltera.mcs.views.dynamiclink.DynamicLinkCallback callback) {
        com.beltera.mcs.views.dynamiclink.DynamicLinkHandler.getInstance().fetchLinks(name, fi, callback);
    }

    public void onDataLoadComplete() {
    }

    /**
     * Uses the same folder and hash naming as loadBitmap, for callers that hold only an Activity;
     * both must stay in step or cached images will not be found.
     */
    public static Bitmap loadCachedBitmap(String fileName, Activity activity) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(new File(activity.getFilesDir(), activity.getString(R.string.app_appName_value)),
                String.valueOf(fileName.hashCode()));
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Returns the value under a decoded key only when it is itself a Map, and null otherwise. The
     * cast is unchecked, so its keys are taken to be strings.
     */
    public Map<String, Object> extractNestedMap(Map<String, Object> response) {
        Object data = response == null ? null : response.get(StringDecoder.decode("", 5));
        return data instanceof Map ? (Map<String, Object>) data : null;
    }

    /**
     * Parses the value's text as an int. A null map, a missing value or text such as "12a" all
     * give -1, so that result looks the same as a real -1.
     */
    public int getIntValue(Map<String, Object> result) {
        Object status = result == null ? null : result.get(StringDecoder.decode("", 10));
        try {
            return status == null ? -1 : Integer.parseInt(status.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Both requests go through the shared controller, which is created first if needed; the ping
     * sends an empty map.
     */
    public void sendPing() {
        ensureRequestController();
        controller.sendRequest(KeyDecoder.decode(2907, ""), new java.util.HashMap<>());
    }

    public void sendDeviceInfo() {
        ensureRequestController();
        controller.sendRequest("deviceInfo", com.beltera.mcs.utils.OnDotApiUtils.getDeviceInfo(this));
    }

    private void ensureRequestController() {
        if (controller == null) {
            controller = new com.beltera.mcs.controller.ApiResponseController(this, this);
        }
    }

    public void onEmptyState() {
    }

    /**
     * Works like toggleDrawerOrGoBack but has no back fallback, so a layout without a drawer panel
     * ignores the call.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (drawerLayout.getChildCount() > 1) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * On success the loading dialog is hidden and onRefreshComplete runs, which calls refreshData.
     * On error the landing page replaces this screen. dismissLoading runs in both cases even when
     * showLoading was false, and it does nothing if the dialog is not showing.
     */
    public void refreshSession(boolean showLoading) {
        if (showLoading) {
            showLoadingInBackground(this);
        }
        new com.beltera.mcs.utils.SessionChecker().checkSession(this, new com.beltera.mcs.interfaces.ResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                onRefreshComplete();
            }

            @Override
            public void onError() {
                dismissLoading();
                openLandingPage();
            }
        });
    }

    public void onRefreshComplete() {
        refreshData();
    }

    public void refreshData() {
    }

    /**
     * Prefers the asset text joined for the code found under one decoded key in groupId. When
     * there is no code or that text is empty, it falls back to the value under a second key, and
     * then to an empty string.
     */
    public String getMapText(Map<String, Object> result, String groupId) {
        if (result == null) {
            return "";
        }
        Object code = result.get(StringDecoder.decode("", 3));
        if (code != null) {
            String text = AssetsManager.getInstance().getJoinedText(this, code.toString(), groupId);
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        Object message = result.get(StringDecoder.decode("", 139));
        return message == null ? "" : message.toString();
    }

    /**
     * Deletes the children of dir but never dir itself, and depth limits recursion. At depth 0
     * only direct children are deleted, and File.delete leaves a non-empty subfolder in place. A
     * negative depth never reaches 0, so it goes through every level: -1 recurses with -2, then
     * -3, and so on.
     */
    public static void clearDirectory(File dir, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && depth != 0) {
                    clearDirectory(child, depth - 1);
                }
                child.delete();
            }
        }
    }

    /**
     * Returns the loading dialog while it is showing; otherwise it returns the last alert, which
     * may be null or already closed.
     */
    public android.app.Dialog getDialog() {
        return loadingDialog != null && loadingDialog.isShowing() ? loadingDialog : alertDialog;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads one string from a private preferences file; the file name and the key both come from
     * StringDecoder, and the result is empty when the value is not set.
     */
    public String getStoredValue() {
        return getSharedPreferences(com.beltera.mcs.StringDecoder.decode("", 202), Context.MODE_PRIVATE)
                .getString(com.beltera.mcs.StringDecoder.decode("", 113), "");
    }

    /**
     * The whole text must match, not just part of it: "ab" matches "a.", but "abc" does not. Null
     * text gives false.
     */
    public boolean matchesPattern(String text, String regex) {
        return text != null && java.util.regex.Pattern.matches(regex, text);
    }

    /**
     * regex and replacement follow String.replaceAll, so $ and backslash are special in
     * replacement; text must not be null.
     */
    public String replaceAllMatches(String text, String regex, String replacement) {
        return text.replaceAll(regex, replacement);
    }

    /**
     * Runs after onCreate has finished. rootLayout points at the content frame before the data
     * chain starts, so overrides in that chain can use it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        rootLayout = contentFrame;
        loadData();
    }

    /** The screens override this hook or one of its other names, each of which hands on to the next. */
    public void loadData() {
        // The full chain is loadData, fetchContactInfo, handleIntentExtras, showCompletionScreen,
        // initCardIssuance, initController, onInitController, initPresenter, loadSettings,
        // requestStatus, requestData, requestMerchantData, onDataReady, then the empty
        // onViewReady.
        fetchContactInfo();
    }

    public void fetchContactInfo() {
        handleIntentExtras();
    }

    public void handleIntentExtras() {
        showCompletionScreen();
    }

    public void showCompletionScreen() {
        initCardIssuance();
    }

    /**
     * Needs a focused view for its window token; with nothing focused, the keyboard is left as it
     * is.
     */
    public void hideKeyboard() {
        View focused = getCurrentFocus();
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (focused != null && manager != null) {
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * When the intent has any extras, marks the app as opened from a push, then cancels each
     * notification whose integer id is stored under either of two keys.
     */
    public void handlePushIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        com.beltera.mcs.constants.OndotConstants.setOpenedFromPush(true);
        android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        for (String key : new String[]{com.beltera.mcs.StringLookup.lookup(205, ""), StringDecoder.decode(24, "")}) {
            if (extras.containsKey(key) && manager != null) {
                manager.cancel(extras.getInt(key));
            }
        }
    }

    /**
     * Reads the same key that getMapText uses for its code and returns it as text, or as an empty
     * string.
     */
    public String getStringValue(Map<String, Object> result) {
        Object code = result == null ? null : result.get(StringDecoder.decode("", 3));
        return code == null ? "" : code.toString();
    }

    public void handleForgotUsername(String code, String message, boolean close) {
        showPage(message, close);
    }

    public void initCardIssuance() {
        initController();
    }

    public void initController() {
        onInitController();
    }

    public void onInitController() {
        initPresenter();
    }

    public void initPresenter() {
        loadSettings();
    }

    public void loadSettings() {
        requestStatus();
    }

    public void requestStatus() {
        requestData();
    }

    public void requestData() {
        requestMerchantData();
    }

    public void requestMerchantData() {
        onDataReady();
    }

    public void onDataReady() {
        onViewReady();
    }

    public void onViewReady() {
    }

    /**
     * An empty message shows nothing. Otherwise code 0 closes the screen after OK, and any other
     * code keeps it open.
     */
    public void handleResponseCode(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            showPage(message, code == 0);
        }
    }

    public void setContentBackground(int resId) {
        contentFrame.setBackgroundResource(resId);
    }

    public void setKeyboardVisible(android.widget.EditText field, boolean visible) {
        OnDotAppUtils.setFieldFocus(this, field, visible);
    }

    public void onBeforeLoad() {
    }

    public boolean isLaunchedFromLanding() {
        return false;
    }

    public void scheduleFocus(long delayMs, boolean announce) {
        titleText.postDelayed(() -> setFocusAndAnnounce(announce), delayMs);
    }

    /**
     * The mailto URI with no address limits the handlers to email apps, and the recipients go in
     * EXTRA_EMAIL instead. If no app can handle the intent, nothing happens.
     */
    public void sendEmail(String[] to, String[] cc, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Text without a URI scheme is treated as a phone number, so "5551234" becomes a dial intent
     * for tel:5551234. Text with a scheme, such as https, opens with ACTION_VIEW. If nothing
     * resolves the intent, nothing starts.
     */
    public void openExternalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        Intent intent = uri.getScheme() == null
                ? new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + url))
                : new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Finds the first map entry whose name field equals name, ignoring case, and reads its bit
     * position. It returns true only when OnDotApiUtils.isBitSet holds at that position for both
     * bitmap and supportedBitmap. That first matching entry with a position decides the result; no
     * such entry gives false.
     */
    public boolean isValueInRange(List<Object> assets, int bitmap, int supportedBitmap, String name) {
        if (assets != null) {
            for (Object asset : assets) {
                if (asset instanceof Map && name != null && name.equalsIgnoreCase(String.valueOf(((Map) asset).get(StringDecoder.decode("", 735))))) {
                    Object bit = ((Map) asset).get(StringDecoder.decode("", 4));
                    if (bit != null) {
                        int position = Integer.parseInt(bit.toString());
                        return com.beltera.mcs.utils.OnDotApiUtils.isBitSet(bitmap, position)
                                && com.beltera.mcs.utils.OnDotApiUtils.isBitSet(supportedBitmap, position);
                    }
                }
            }
        }
        return false;
    }

    public void requestPermissionsCompat(int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Only the positive button acts here, and it runs enableLocationSettings for the given
     * activity.
     */
    public void showGpsDisabledDialog(Activity activity) {
        showAlertDialog(new DialogCallback() {
            @Override
            public void onPositiveClick() {
                enableLocationSettings(activity);
            }
        }, getString(R.string.app_global_gpsDisableTitle_text), getString(R.string.app_global_gpsDisabledDesc_text),
                getString(R.string.app_global_gotoSettingButton_text), getString(R.string.app_global_later_text), null);
    }

    /**
     * The loading dialog is dismissed first, so only the generic error alert stays on screen.
     */
    public void handleErrorResponse(boolean closeScreen) {
        dismissLoading();
        showPage(getString(R.string.app_global_something_went_wrong_text), closeScreen);
    }

    public void onContentReady() {
    }

    /** The plain dialog has a single size, so fullScreen is not used. */
    public void showLoadingDialog(Activity activity, String message, boolean fullScreen) {
        // Shows first, so loadingDialog already exists when its message is set.
        showLoadingInBackground(activity);
        loadingDialog.setMessage(message);
    }

    protected boolean drawerEnabled;

    protected boolean active;

    /**
     * Points at the content frame once onPostCreate has run, and is null before that.
     */
    protected View rootLayout;

    /**
     * Walks the view tree depth first, and only visible, enabled EditTexts change. A group's own
     * visibility is not checked, so a field that is visible itself still changes even inside a
     * hidden group.
     */
    public static void setCursorVisibility(View view, boolean visibility) {
        if (view instanceof android.widget.EditText) {
            if (view.getVisibility() == View.VISIBLE && view.isEnabled()) {
                ((android.widget.EditText) view).setCursorVisible(visibility);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setCursorVisibility(((ViewGroup) view).getChildAt(i), visibility);
            }
        }
    }

    public void showSdkWarning() {
        showPage(getString(R.string.app_session_expired_text), true);
    }

    public void openLandingScreen(boolean showLogout, boolean expired, String title, String message) {
        openLandingPage();
    }

    public void onLoadingDismissed() {
    }

    public void onSessionLocked() {
    }

    /**
     * First, every bit of writeMask must be set in capabilityBits: with writeMask 6,
     * capabilityBits 7 gives 7 & 6 = 6 and passes, while 5 gives 4 and fails. Then a null or empty
     * list allows any feature; otherwise some item must equal feature or be a map holding it as a
     * value.
     */
    public boolean isFeatureSupported(List<Object> items, int capabilityBits, int writeMask, String feature) {
        if ((capabilityBits & writeMask) != writeMask) {
            return false;
        }
        if (items == null || items.isEmpty()) {
            return true;
        }
        for (Object item : items) {
            if (item != null && (item.equals(feature) || item instanceof Map && ((Map<?, ?>) item).containsValue(feature))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores an empty id, so isSessionActive reports false afterwards.
     */
    public void clearSessionId() {
        SessionCookieManager.saveSessionId("", this);
    }

    /**
     * Calls the empty onResumeContent hook after the framework's resume work.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onResumeContent();
    }

    public void onResumeContent() {
    }

    public void showLoadingDialog(Activity activity) {
        showLoadingInBackground(activity);
    }

    /**
     * Returns the first CompoundButton among row's children in order. With deep, each child group
     * is searched fully before its later siblings, and the result is null when none is found.
     */
    public android.widget.CompoundButton getRowCheckBox(ViewGroup row, boolean deep) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof android.widget.CompoundButton) {
                return (android.widget.CompoundButton) child;
            }
            if (deep && child instanceof ViewGroup) {
                android.widget.CompoundButton found = getRowCheckBox((ViewGroup) child, true);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void finishSubmission(Activity activity) {
        showLoadingInBackground(activity);
    }

    /**
     * Forwards through onActivityLaunch, so overriding that method changes both.
     */
    public void showProgress(Activity activity) {
        onActivityLaunch(activity);
    }

    public void onActivityLaunch(Activity activity) {
        showLoadingInBackground(activity);
    }

    public void hideProgress() {
        dismissLoading();
    }

    /**
     * Forwards to close, which finishes the activity.
     */
    public void showSuccess() {
        close();
    }

    public void close() {
        finish();
    }

    public void showCardReferenceId(String cardReferenceId) {
    }

    /**
     * Forwards to onError, which shows the message for every errorType, unlike showDcsError, which
     * treats an unreachable server on its own.
     */
    public void showError(Activity activity, com.beltera.mcs.dcs.api.ErrorType errorType, String message, boolean showTitle) {
        onError(activity, errorType, message, showTitle);
    }

    public void onError(Activity activity, com.beltera.mcs.dcs.api.ErrorType errorType, String message, boolean showTitle) {
        dismissLoading();
        showMessage(message, showTitle, true);
    }

    public void onWarning(String message) {
        showMessage(message, true, true);
    }

    public void onViewStopped() {
    }

    protected android.app.Dialog progressDialog;

    /**
     * Set by bindContentView and checked on every touch down in dispatchTouchEvent.
     */
    private View touchOutsideView;

    private com.beltera.mcs.interfaces.OnTouchOutsideListener touchOutsideListener;

    /**
     * Passing null for either argument turns off the outside-touch check.
     */
    public void bindContentView(View view, com.beltera.mcs.interfaces.OnTouchOutsideListener listener) {
        touchOutsideView = view;
        touchOutsideListener = listener;
    }

    /**
     * On each touch down while the bound view is visible, compares the event's raw position with
     * the view's global visible rectangle and reports a touch that falls outside it. The event is
     * then always handed to super, so normal dispatch still takes place.
     */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN && touchOutsideListener != null
                && touchOutsideView != null && touchOutsideView.getVisibility() == View.VISIBLE) {
            android.graphics.Rect bounds = new android.graphics.Rect();
            touchOutsideView.getGlobalVisibleRect(bounds);
            if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                touchOutsideListener.onTouchOutside(touchOutsideView, event);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
