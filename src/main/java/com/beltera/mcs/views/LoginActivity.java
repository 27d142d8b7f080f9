/*
 * Runs the sign-in screen. initLayout builds the username and password form, the help links, the
 * language spinner and the fingerprint link. A tap on the login button runs checkSessionAndProceed
 * and then validateAndSubmit, which packs the form into entryCache and request parameters for an
 * ApiResponseController. The controller's replies come back through onData, which picks the next
 * step by method name and status code: the passcode lock, migration setup or the landing page,
 * ending in openStartPage. Fingerprint sign-in runs beside this path through
 * checkFingerprintLogin, onBiometricSuccess, onBiometricError and the LoginFingerprint screen,
 * whose result returns in onReceiveActivityResult. The steps share the preference file opened by
 * initLayout, entryCache and a set of boolean flags, and receivers are registered in onResume and
 * removed in onDestroy.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import callbacks.LoginCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.login.LoginStateHelper;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.multilingual.LanguageManager;
import com.beltera.mcs.multilingual.LanguageSpinnerAdapter;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.cards.CardRepository;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Login Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback, ResponseListener {

    /**
     * Root of the inflated login layout. Its global layout listener runs adjustLayoutForKeyboard
     * on every layout pass, and setFormEnabled casts it to a ViewGroup to enable or disable every
     * child at once.
     */
    private View layoutLoginRoot;

    private LinearLayout formLayout;

    private EditText usernameField;
    /**
     * Password input. onLoginFinished, onError, the error path of onData and every activity result
     * clear it, so a typed password does not stay on screen after a request or a returning screen.
     */
    private CustomEditText passwordField;

    /**
     * Remember-me box. Its checked state is committed to preferences on login and decides whether
     * the username is stored. onFingerprintToggle warns the user and offers to re-check it when it
     * is cleared by hand while fingerprint login is on.
     */
    private CheckBox rememberCheckBox;

    /**
     * Kept hidden (GONE). Only its view tag is read, as the entryCache key under which the
     * fingerprint choice is sent.
     */
    private CheckBox fingerprintCheckBox;
    /**
     * Result of verifyStoredLogin for the last submitted username. It is sent with the
     * direct-login request and can be read through isStoredLoginVerified.
     */
    private boolean storedLoginVerified;
    /**
     * Set when onData stashes a response in extras. The next successful session response clears it
     * and sets clickToCallRequested instead of calling handleClickToCall right away.
     */
    private boolean biometricAvailable = false;

    private TextView fingerprintLinkView;

    private Button loginButton;
    /**
     * Both helpers are built in the constructor, before initLayout runs, so they exist when the
     * text fields are wired. Each one keeps a reference to this activity.
     */
    private final InputWatcher inputWatcher;
    private final ActionHandler actionHandler;

    /**
     * Set by onPause. The next restoreSavedUsername leaves the username field untouched once and
     * resets this to false, though it still checks the remember box.
     */
    private boolean keepSignedIn = false;
    /**
     * Subscriber id stored through setPendingLanguage. initLayout and onLoginFinished reset it to
     * null. It is sent in the request maps of submitLogin, validateAndSubmit and
     * onBiometricSuccess.
     */
    private String attemptedSubscriberId = null;
    private TextInputLayout usernameInputLayout;
    private TextInputLayout passwordInputLayout;


    TextView policyLabelView;
    TextView policyLabelViewTnc;
    TextView footerView;

    /**
     * Form values keyed by view tags or asset keys, filled by validateAndSubmit and
     * onBiometricSuccess and sent whole as one request parameter. verifyStoredLogin nulls some
     * values, and a successful login response clears the map.
     */
    HashMap<String, Object> entryCache = new HashMap<String, Object>();

    /**
     * Set by onData when a session response arrives while biometricAvailable is true. performLogin
     * then goes through handleClickToCall instead of a plain controller action.
     */
    private boolean clickToCallRequested = false;
    /**
     * Set by validateAndSubmit when fingerprint login is on and the typed username equals the
     * remembered one, ignoring case. performLogin then skips the branch that launches the
     * fingerprint screen.
     */
    private boolean fingerprintDisallowed = false;

    /**
     * Becomes true on the first touch of the remember box and stays true. onFingerprintToggle
     * warns only after that, so setChecked calls made before any touch never raise the dialog.
     */
    private boolean inputTouched = false;

    /**
     * True after a successful biometric prompt and reset to false by every manual
     * validateAndSubmit. While it is true, onLoginFinished and performLogin leave the stored
     * remember flag and username alone.
     */
    private boolean biometricSignIn = false;
    /**
     * Cleared by submitLogin and onData. When it is non-null, validateAndSubmit adds it as an
     * extra entryCache key with a null value.
     */
    String errorMessage = null;

    /**
     * Sent unchanged with the direct-login request. No method in this class assigns it after
     * construction.
     */
    private String pendingUsername = "";
    /**
     * Guards for resumeFingerprintCheck. checkFingerprintLogin sets accountSwitched when it opens
     * a prompt, and resetLoginFlags sets isDialogShown. Either one suppresses only the next
     * automatic prompt, because resumeFingerprintCheck clears both afterwards.
     */
    private boolean accountSwitched = false;
    private boolean isDialogShown = false;

    /**
     * Response stored by the first branch of onData. handleLaunchIntent replays it through onData
     * and nulls it in a finally block, even when the replay throws.
     */
    Map<String, Object> extras;
    /**
     * Private preference file opened in initLayout. Most readers assume it is already set; only
     * the keyboard-alert callback and shouldWarnThirdPartyKeyboard check it for null.
     */
    SharedPreferences preferences;

    /**
     * Read and written only through the static isKeyboardShown and setKeyboardShown.
     */
    private boolean dialogShown = false;
    /**
     * Whether this login should use or enroll fingerprint. It is set by checkFingerprintLogin, by
     * an intent extra, or by the fingerprint confirmation dialog. It picks the branches of
     * validateAndSubmit and performLogin and is passed on to LoginFingerprint.
     */
    private boolean fingerprintEnabled = false;
    /**
     * When non-null, it is stored as the remembered username instead of the normalized field text.
     * This class only reads it.
     */
    private String cachedToken = null;

    /**
     * networkReceiver and clearFieldsReceiver are created and registered on the first
     * registerReceivers call and unregistered in onDestroy. accountReceiver is built in the
     * constructor and registered again on every resume.
     */
    private BroadcastReceiver clearFieldsReceiver;
    /**
     * Help popup built by showSelectorWindow. It is null until first shown, so each dismiss call
     * sits behind a null check or a NullPointerException guard.
     */
    private PopupWindow popupWindow;
    /**
     * Set when the biometric prompt reports error 105 and cleared before a new prompt starts.
     * While it is set, onWindowFocusChanged does not prompt again.
     */
    private boolean fingerprintDisabled;
    private boolean fingerprintPromptShown;
    private BroadcastReceiver networkReceiver;
    BroadcastReceiver accountReceiver;
    /**
     * Set by biometric error 106 or by a tap on the fingerprint link. onWindowFocusChanged then
     * reruns checkFingerprintLogin each time the window regains focus, until resetLoginFlags
     * clears it.
     */
    private boolean isSessionExpired;
    private boolean loginStarted = false;
    /**
     * Cleared when initSession starts a language change and set once its label fetch has been
     * applied. After that, shouldIgnoreLabels makes any later response for the same change return
     * early.
     */
    private boolean labelsLoaded = false;
    private String lastTappedPasswordToken = null;
    private boolean fingerprintSuccess = false;
    private String pendingMessage = null;

    /**
     * Turns the title bar's back image into an accessible menu button with a sub-menu icon;
     * tapping it opens showLearnMoreMenu. initLayout calls this only when the launching intent
     * carries the matching boolean extra.
     */
    private void setupMenuButton() {
        //display sub menu button
        backImage.setVisibility(View.VISIBLE);
        backImage.setFocusable(true);
        backImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        backImage.setImageResource(R.drawable.sub_menu);

        backImage.setOnClickListener(v -> showLearnMoreMenu(v));
    }

    private void showLoginHint() {

        // Shows a one-button alert asking the user to enter username and password. initLayout
        // shows it only when the matching feature is enabled in PreferenceListStore.
        OnDotDialogUtils.showAlertDialog(LoginActivity.this,
                "", getString(R.string.app_instant_view_enter_username_password_popup_text), StringLookup.decode(47, ""));

    }


    /**
     * Starts fingerprint sign-in only when a fingerprint token is stored and the biometric dialog
     * can authenticate; in that case it also shows the link and sets fingerprintEnabled. The
     * prompt is skipped when the launching intent's boolean extra is true, and a missing extra
     * counts as false. Opening the prompt sets accountSwitched, so the next resumeFingerprintCheck
     * does not open a second one. Results come back to onBiometricSuccess or onBiometricError,
     * because this activity is the callback.
     */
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

    /**
     * Opens the privacy page in WebViewActivity. When the asset group map has a file entry, one
     * extra carries the version name followed by the file name; otherwise another extra carries
     * the result of buildAuthString. A title extra is added either way.
     */
    private void openPrivacyPage() {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);

        Map<String, Object> groupMap = AssetsManager.getInstance().getGroupMap(getApplicationContext(), StringLookup.decode(285, ""), getApplicationContext().getString(R.string.app_default_group_id));
        if ((groupMap != null) && groupMap.containsKey(StringLookup.decode(3, "").toLowerCase())) {
            String fileName = groupMap.get(StringLookup.decode(3, "").toLowerCase()).toString();
            // A version name "v2/" and a file name "pp.html", for example, would give the single
            // value "v2/pp.html".
            intent.putExtra(StringLookup.decode(3465, ""), getVersionName() + fileName);
        } else {
            intent.putExtra(StringLookup.decode(165, ""), buildAuthString(StringLookup.decode(184, "")));
        }

        intent.putExtra(StringLookup.decode(6, ""), getString(R.string.privacy_page_title));

        startActivity(intent);
    }

    /**
     * Creates the controller if needed, asks it to open the forgot-password flow and shows the
     * loading indicator. It is reached from the forgot-password link, either directly or through
     * its popup entry.
     */
    private void startLoginController() {
        if (controller == null) {
            controller = new ApiResponseController(this, this);
        }
        ((ApiResponseController) controller).openForgotPasswordStatus();

        showLoadingInBackground(this);
    }

    /**
     * Same flow as openPrivacyPage, but for the terms page, with its own asset keys and its own
     * title.
     */
    private void openTermsPage() {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        Map<String, Object> groupMap = AssetsManager.getInstance().getGroupMap(getApplicationContext(), StringDecoder.decode("", 303/90), getApplicationContext().getString(R.string.app_default_group_id));

        if ((groupMap != null) && groupMap.containsKey(StringDecoder.decode("", 11))) {
            String fileName = groupMap.get(StringDecoder.decode("", 252+307)).toString();
            intent.putExtra(StringDecoder.decode("", 3), getVersionName() + fileName);
        } else {
            intent.putExtra(StringDecoder.decode("", 14+46), buildAuthString(StringDecoder.decode("", 178)));
        }

        intent.putExtra(StringDecoder.decode("", -11), getString(R.string.tnc_page_title));

        startActivity(intent);
    }

    /**
     * Passes the value to initSession, which treats it as the language to switch to. The language
     * spinner calls it, and a null activity is ignored.
     */
    public static void showErrorMessage(LoginActivity lac, String errorMessageA) {
        try {
            lac.initSession(errorMessageA);
        } catch (NullPointerException ignored) {}
    }

    /**
     * Delegates to performLogin. refreshState below delegates to checkPasscodeLock, which both
     * provisioning callbacks use.
     */
    public static void resetFormState(LoginActivity lac) {
        lac.performLogin();
    }

    public static void refreshState(LoginActivity ac) {
        ac.checkPasscodeLock();
    }
    /**
     * These static accessors let dialog callbacks and receivers read private state through the
     * activity passed to them.
     */
    public static CheckBox getRememberCheckBox(LoginActivity ac) {
        return ac.rememberCheckBox;
    }

    public static CheckBox getFingerprintCheckBox(LoginActivity ac) {
        return ac.fingerprintCheckBox;
    }

    public static boolean isStoredLoginVerified(LoginActivity ac) {
        return ac.storedLoginVerified;
    }

    public static boolean isFingerprintEnabled(LoginActivity ac) {
        return ac.fingerprintEnabled;
    }

    /**
     * Called again by refreshTexts after a language change and by applyAppTheme, so each call
     * inflates a fresh layout and rewires every view and listener. It also resets the biometric
     * guard flags and attemptedSubscriberId, so the new screen starts from a clean fingerprint
     * state.
     */
    @Override
    public void initLayout() {
        // Everything below sits inside one try block. Any exception stops the build at that point
        // and is swallowed, leaving only the views wired so far.
        try {
            // Builds the login screen: inflates the layout and wires up its views.
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 6));
            attemptedSubscriberId = null;
            // Inflated with no parent, then placed into the base activity's content area by
            // replaceContent.
            View layout = inflater.inflate(R.layout.layout_login, null);
            replaceContent(layout);
            fingerprintDisallowed = false;
            accountSwitched = false;
            isDialogShown = false;
            layoutLoginRoot = findViewById(R.id.layout_login_root);

            // Hidden by default; the companion-app check further down is the only place that shows
            // it.
            TextView companionappDescView = (TextView) findViewById(R.id.companionapp_desc_text);
            companionappDescView.setVisibility(View.GONE);

            // Runs adjustLayoutForKeyboard on every global layout pass, which is how the header
            // reacts to the soft keyboard opening and closing.
            layoutLoginRoot.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustLayoutForKeyboard());

            // Shared by both text fields' focus handlers. Confirming the keyboard warning stores a
            // boolean in preferences. The null check covers a confirmation that arrives before
            // preferences has been opened further down.
            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    if (preferences != null) {
                        int key = Integer.parseInt("") != 0 ? 44 : 93;
                        preferences.edit().putBoolean(StringLookup.decode(key, ""), true).apply();
                    }
                }
            };
            // The button starts disabled and unclickable. The password field's FieldTextWatcher,
            // which is given this button, and enableLoginButton are the places that touch its
            // state again.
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
            // Combines the no-suggestions flag with the visible-password variation, so the
            // keyboard offers no suggestions for the username.
            usernameField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The focus listeners on both fields show the third-party keyboard warning when a
            // field gains focus.
            usernameField.setOnFocusChangeListener((v, hasFocus) -> showKeyboardAlertIfNeeded(dialogCallback, v, hasFocus));

            passwordField = (CustomEditText) layout
                    .findViewById(R.id.text_login_password);
            passwordField.setFocusable(true);
            passwordField.setContentDescription(getString(R.string.password_description));
            passwordField.setOnFocusChangeListener((v, hasFocus) -> showKeyboardAlert(dialogCallback, v, hasFocus));
            // Pressing Done on the keyboard in the password field runs hideKeyboardAndValidate
            // through ActionHandler.
            passwordField.setOnEditorActionListener(actionHandler);
            // One InputWatcher on both fields clears both fields' error state whenever either one
            // is edited.
            usernameField.addTextChangedListener(inputWatcher);
            passwordField.addTextChangedListener(inputWatcher);

            TextView showText = (TextView) layout.findViewById(R.id.show_text);
            // The Show/Hide label toggles masking of the password; togglePasswordVisibility reads
            // the label's current text to decide which way.
            showText.setOnClickListener(v -> {
                togglePasswordVisibility(showText, v);
            });

            // For the companion app, or when direct login is enabled, the description is shown
            // with the parent app name filled into its format string.
            if (BaseActivity.companionApp || getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)) {
                companionappDescView.setVisibility(View.VISIBLE);
                CharSequence companion_desc_text = companionappDescView.getText();
                String companionappText = String.format(companion_desc_text.toString(),
                        getString(R.string.app_parentAppName_value));
                companionappDescView.setText(companionappText);
            }

            usernameInputLayout = (TextInputLayout) layout.findViewById(R.id.text_input_username);
            // Replaces the text the node reports with a fixed string, so accessibility services
            // get that string instead of the typed username. The password delegate below does the
            // same for the password.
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
            // The spinner is set up only when LanguageManager reports languages available for this
            // context.
            if (languageManager.isLanguageAvailable(this)) {
                setupLanguageSpinner(languageManager.getLanguageEntries(this), languageManager.getLanguageIndex(this));
            }
            passwordInputLayout.setAccessibilityDelegate(passwordDelegate);
            passwordField.setOnLongClickListener(longClickListener);
            // This second watcher on the password field is given the login button; the earlier
            // username watcher has no button set.
            OnDotAppUtils.FieldTextWatcher fieldTextWatcher = new OnDotAppUtils.FieldTextWatcher(this, passwordField);
            fieldTextWatcher.setActionButton(loginButton);
            passwordField.addTextChangedListener(fieldTextWatcher);

            rememberCheckBox = layout.findViewById(R.id.remember_me);

            fingerprintLinkView = findViewById(R.id.use_fingerprint);

            // The link text and its content description are format strings filled with appVersion.
            String fingerprintText = getString(R.string.app_login_useFingerprint_text);
            String ft2 = String.format(fingerprintText, appVersion);
            fingerprintLinkView.setText(ft2);
            fingerprintLinkView.setContentDescription(String.format(getString(R.string.use_fingerprint_link), appVersion));

            // The checkbox gets formatted text but stays GONE. Only its tag is used later.
            fingerprintCheckBox = (CheckBox) findViewById(R.id.is_fingerprint_enable);
            String fp3 = getString(R.string.app_enable_fingerprint_text);
            String fp4 = String.format(fp3, appVersion);
            fingerprintCheckBox.setText(fp4);
            fingerprintCheckBox.setVisibility(View.GONE);

            // When the drawer is not locked, the fingerprint link is shown only if a feature flag
            // in PreferenceListStore is on and the biometric dialog can authenticate.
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
            // A companion app without direct login hides the link with INVISIBLE, which keeps its
            // space in the layout.
            if ((getResources().getBoolean(R.bool.app_isCompanionApp_enabled))
                    && !getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)) {
                fingerprintLinkView.setVisibility(View.INVISIBLE);
            }

            fingerprintLinkView.setOnClickListener(this);

            TextView forgotPasswordLinkView = layout.findViewById(R.id.forgot_password);
            TextView forgotUserNameLinkView = layout.findViewById(R.id.forgot_username);
            PreferenceListStore preferenceListStore1 = PreferenceListStore.getInstance(getApplicationContext());

            // The forgot-username link is shown and clickable only when its feature flag is on;
            // otherwise it is GONE.
            if (preferenceListStore1.isFeatureSupported(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 2279))) {
                forgotUserNameLinkView.setVisibility(View.VISIBLE);
                forgotUserNameLinkView.setOnClickListener(this);
                forgotUserNameLinkView.setContentDescription(getString(R.string.forgot_username_link));
            } else {
                forgotUserNameLinkView.setVisibility(View.GONE);
            }

            forgotPasswordLinkView.setOnClickListener(this);

            SpannableString content;
            // The link reads "need help" when the forgot-username option exists and "forgot
            // password" otherwise. onClick uses the same resource flag to choose between the
            // selector popup and the forgot-password flow.
            if (getResources().getBoolean(R.bool.app_login_showForgotUserName_enabled)) {
                content = new SpannableString(getString(R.string.app_login_needHelp_text));
            } else {
                content = new SpannableString(getString(R.string.app_login_forgotPassword_text));
            }
            // The colour span covers the whole string, from index 0 to its length, so the entire
            // link uses the theme's hyperlink colour.
            content.setSpan(
                    new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)),
                    0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            forgotPasswordLinkView.setText(content);
            forgotPasswordLinkView.setContentDescription(getString(R.string.forgot_password_link));

            // The forgot-password link is hidden when that option is disabled, or for companion
            // apps, or when direct login is enabled.
            if (!getResources().getBoolean(R.bool.app_login_showForgotPassword_enabled) ||
                    (getResources().getBoolean(R.bool.app_isCompanionApp_enabled)) ||
                    (getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled))
            ) {
                forgotPasswordLinkView.setVisibility(View.GONE);
            }

            // Every later preference read or write in this class goes through this private file.
            preferences = getSharedPreferences(StringDecoder.decode("", Integer.parseInt("") != 0 ? 0 : 31 - 22), MODE_PRIVATE);

            formLayout = layout.findViewById(R.id.layoutTncAndPrivacy);
            formLayout.setVisibility(View.VISIBLE);
            policyLabelView = (TextView) findViewById(R.id.policy_label_view);
            policyLabelViewTnc = (TextView) findViewById(R.id.policy_label_view_tnc);
            footerView = (TextView) findViewById(R.id.policy_label_view_pp);

            setupPolicyLinks();
            // If the stored remember flag is set, the saved username is restored and the box
            // checked. Otherwise the box is checked only when the fingerprint option is enabled.
            if (preferences.getBoolean(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", -61 + 18), false)) {
                restoreSavedUsername();
            } else if (MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled()) {
                rememberCheckBox.setChecked(true);
            }

            // The touch listener is attached before the checked-change listener. A user tap sets
            // inputTouched before the toggle handler runs, so that handler can tell user changes
            // from code changes.
            rememberCheckBox.setOnTouchListener((v, event) -> onInputTouch(v, event));

            rememberCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onFingerprintToggle(buttonView, isChecked));
            configureTitleBar(true, false, true, getResources().getString(R.string.app_global_login_text));
            PreferenceListStore preferenceListStore2 = PreferenceListStore.getInstance(getApplicationContext());
            // Shows the username-and-password hint alert on every build while its feature flag is
            // on.
            if (preferenceListStore2.isFeatureSupported(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 2035))) {
                showLoginHint();
            }
            String defaultGroupId = getApplicationContext().getString(R.string.app_default_group_id);
            // The logo is replaced only when the asset path for the bank logo is non-empty and
            // loadBitmap returns a bitmap.
            if (!AssetsManager.getInstance().getStringWithPrefix(this, getString(R.string.app_login_bankLogoImage_value), defaultGroupId)
                    .equalsIgnoreCase("")) {
                Bitmap logoImg = loadBitmap(AssetsManager.getInstance().getStringWithPrefix(this, getString(R.string.app_login_bankLogoImage_value), defaultGroupId));
                if (logoImg != null) {
                    ImageView logo = (ImageView) findViewById(R.id.logo);
                    logo.setImageBitmap(logoImg);
                }
            }
            // The screen cannot be dismissed unless the launching intent carries the key checked
            // next. In that case sendFingerprintAuth runs and an optional message is shown.
            dismissable = false;
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(StringDecoder.decode("", (Integer.parseInt("") != 0 ? 0 : 47) * 45))) {
                    sendFingerprintAuth();
                    dismissable = true;
                    String stringDecoKey = StringDecoder.decode("", Integer.parseInt("") != 0 ? 0 : 107 + -100);
                    String message = getIntent().getExtras().getString(stringDecoKey);
                    // Removing the extra from the activity's own intent means a later rebuild of
                    // this layout, for example after a language change, does not repeat the
                    // fingerprint send and the message.
                    getIntent().removeExtra(StringDecoder.decode("", 31 * 13));
                    if (message != null && message.length() > 0) {
                        PreferenceListStore preferenceStore = PreferenceListStore.getInstance(getApplicationContext());
                        boolean isFeatureSupported = preferenceStore.isFeatureSupported(
                                StringDecoder.decode("", (Integer.parseInt("") != 0 ? 0 : 53) * 49));
                        // With the feature on, the message dialog has a Learn more button that
                        // opens UserGuideVideoPlay; otherwise it has only OK.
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
                            showAlertDialog(null, string133, message, getString(R.string.app_global_ok_text),
                                    null, null);
                        }
                    }
                }
            }

            if (getIntent() != null) {
                // Two boolean intent extras: one adds the menu button, and the other pre-checks
                // remember-me and turns on fingerprintEnabled for this login.
                if (getIntent().getBooleanExtra(StringDecoder.decode("", Integer.parseInt("") != 0 ? 0 : 65 + 117), false)) {
                    setupMenuButton();
                }

                if (getIntent().getBooleanExtra(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 4 + 18), false)) {
                    rememberCheckBox.setChecked(true);
                    fingerprintEnabled = true;
                }
            }

            // Focus starts on the title, and the back or menu image is placed after the title in
            // accessibility traversal order.
            titleText.requestFocus();
            backImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        } catch (Exception localEx18) {
        }
    }

    /**
     * Reads dialogShown, which setKeyboardShown writes; both static accessors take the activity
     * as a parameter.
     */
    public static boolean isKeyboardShown(LoginActivity activity) {
        return activity.dialogShown;
    }

    /**
     * Stores the given id as attemptedSubscriberId and returns it. A null activity gives null.
     */
    public static String setPendingLanguage(LoginActivity activity, String subscriberId) {
        try {
            activity.attemptedSubscriberId = subscriberId;
            return subscriberId;
        } catch (NullPointerException ignored) {
            return null;
        }
    }

    /**
     * Handles three cases in order. If the intent has the logo key, only the bank logo is
     * reloaded. If a response is stashed in extras, it is replayed through onData. Otherwise the
     * theme is applied, which also rebuilds the layout. networkReceiver calls this with the
     * broadcast intent.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent.getExtras() != null
                && intent.getExtras().containsKey(StringLookup.decode(3, "jidab]{f"))) {

            String logoName = getApplicationContext().getString(R.string.app_default_group_id);
            AssetsManager assetsManager = AssetsManager.getInstance();
            String logoUrl = assetsManager.getStringWithPrefix(
                    this,
                    this.getString(R.string.app_login_bankLogoImage_value),
                    logoName
            );
            if (!TextUtils.isEmpty(logoUrl)) {
                Bitmap bitmap = loadBitmap(logoUrl);
                if (bitmap != null) {
                    ((ImageView) findViewById(R.id.logo)).setImageBitmap(bitmap);
                }
            }

        } else if (extras != null) {
            try {
                // The stashed response is replayed first. The theme and layout are rebuilt only
                // when isSuccessResponse accepts that response.
                onData(extras);
                if (isSuccessResponse(extras)) {
                    applyAppTheme();
                }
            } catch (Exception e) {
                logger.logDebug(StringLookup.decode(740 / 224, "vtagsm\\CDbO|n~u{}sTed}mVt}y{{"),
                        StringLookup.decode(17 + 3, "qm6-8"), e);
            } finally {
                // Nulled in finally, so a stashed response is replayed at most once, even if
                // onData throws.
                extras = null;
            }
        } else {
            applyAppTheme();
        }
    }

    /**
     * Splits the comma-separated list, decodes each non-empty item with CryptoHelper.loadSecret
     * and compares the result to str, ignoring case. It returns the stored item itself, not the
     * decoded value. For "e1,e2", where e2 decodes to "bob" and str is "BOB", the result is "e2".
     * A null or empty list, or no match, gives null.
     */
    private String findMatchingValue(String str, String ls) {
        if (ls != null && ls.length() > 0) {
            String[] parts = ls.split(",");
            for (String item : parts) {
                if (!TextUtils.isEmpty(item)) {
                    String decoded = CryptoHelper.loadSecret(null, item, this);
                    if (!TextUtils.isEmpty(decoded) && str != null && decoded.equalsIgnoreCase(str)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Closes the popup before opening the forgot-password flow. A NullPointerException, for
     * example from a popup that was never created, skips both steps.
     */
    private void onForgotPasswordClick(View view) {
        try {
            popupWindow.dismiss();
            startLoginController();
        } catch (NullPointerException e) {
        }
    }

    private void dismissPopup(View view) {
        try {
            this.popupWindow.dismiss();
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Builds a one-item popup menu anchored at the end of the button. Choosing the item opens the
     * user guide video through openUserGuideVideo.
     */
    private void showLearnMoreMenu(View btnLearnMore) {
        PopupMenu popup = new PopupMenu(this, btnLearnMore, Gravity.END);
        Menu menu = popup.getMenu();

        menu.add(1, R.id.menu_learn_more, 0, getString(R.string.menu_login_learn_more));
        popup.setOnMenuItemClickListener(LoginActivity.this::openUserGuideVideo);
        popup.show();
    }

    /**
     * Writes dialogShown and returns the value it was given. A null activity returns false.
     */
    public static boolean setKeyboardShown(LoginActivity activity, boolean isDialogShown) {
        try {
            activity.dialogShown = isDialogShown;
            return isDialogShown;
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    public static boolean setFingerprintEnabled(LoginActivity activity, boolean fingerprintEnabled) {
        try {
            activity.fingerprintEnabled = fingerprintEnabled;
            return fingerprintEnabled;
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    public static void handleLaunchIntent(LoginActivity activity, Intent intent) {
        try {
            activity.handleLaunchIntent(intent);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Acts only when the field gains focus and shouldWarnThirdPartyKeyboard agrees. Confirming the
     * alert runs the callback that records the acknowledgement, which stops later warnings once
     * that flag is read back.
     */
    private void showKeyboardAlert(DialogCallback dialogCallback, View view, boolean hasFocus) {
        if (hasFocus && shouldWarnThirdPartyKeyboard()) {
            showAlertDialog(
                    dialogCallback,
                    getResources().getString(R.string.app_appName_value),
                    getString(R.string.custom_keyboard_alert),
                    getString(R.string.app_global_ok_text),
                    null,
                    null
            );
        }
    }

    /**
     * Static bridges for other classes: dispatchData runs onLoginFinished and dispatchSelection
     * runs launchFingerprintDelayed. A null activity is ignored.
     */
    public static void dispatchData(LoginActivity activity, String apiAction, Map keyValues) {
        try {
            activity.onLoginFinished(apiAction, keyValues);
        } catch (NullPointerException ignored) {
        }
    }

    public static void dispatchSelection(LoginActivity activity, String subscriberId, String apiAction, HashMap dataToPost, int delayMillis) {
        try {
            activity.launchFingerprintDelayed(subscriberId, apiAction, dataToPost, delayMillis);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Marks the box as touched by the user and returns false, so the touch is not consumed and the
     * box still toggles.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        try {
            this.inputTouched = true;
            return false;
        } catch (NullPointerException ignored) {
            return false;
        }
    }

    /**
     * Same check and dialog as showKeyboardAlert, used for the username field, with a
     * NullPointerException guard.
     */
    private void showKeyboardAlertIfNeeded(DialogCallback dialogCallback, View view, boolean hasFocus) {
        try {
            if (hasFocus && shouldWarnThirdPartyKeyboard()) {
                showAlertDialog(
                        dialogCallback,
                        getResources().getString(R.string.app_appName_value),
                        getString(R.string.custom_keyboard_alert),
                        getString(R.string.app_global_ok_text),
                        null,
                        null
                );
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Hides the soft keyboard, then shows the help popup with forgot-password and forgot-username
     * entries above the anchor view. The forgot-password entry is hidden when that option is
     * disabled. The popup can be focused and closes on outside touches, on the back key, or on a
     * tap anywhere in its content.
     */
    public void showSelectorWindow(Context context, View anchorView) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(StringDecoder.decode("oix|~Tahzg\u007fu", 134));
        inputManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(StringDecoder.decode("oe|ir|Vcejao{uc", 3));
        View popupView = inflater.inflate(R.layout.layout_selectors_window, null);

        TextView forgotPasswordView = (TextView) popupView.findViewById(R.id.forgot_password);
        forgotPasswordView.setContentDescription(getString(R.string.forgot_password_link));
        if (!getResources().getBoolean(R.bool.app_login_showForgotPassword_enabled)) {
            forgotPasswordView.setVisibility(View.GONE);
        }
        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onForgotPasswordClick(view);
            }
        });

        TextView forgotUsernameView = (TextView) popupView.findViewById(R.id.app_login_forgotUsername_text);
        forgotUsernameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.openForgotLoginId(context, view);
            }
        });

        // The -1 and -2 arguments are MATCH_PARENT width and WRAP_CONTENT height.
        this.popupWindow = new PopupWindow(popupView, -1, -2);
        this.popupWindow.setContentView(popupView);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.update();
        // Transparent 1x1 background so outside touches dismiss the popup
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        // Show the popup above the anchor view
        popupView.measure(0, 0);
        // measure(0, 0) measures with UNSPECIFIED specs, giving the popup's natural height. A 300
        // px popup and a 48 px anchor, for example, give an offset of -348. showAsDropDown starts
        // at the anchor's bottom, so moving up 348 puts the popup's bottom at the anchor's top.
        int height = -popupView.getMeasuredHeight();
        height -= anchorView.getHeight();
        this.popupWindow.showAsDropDown(anchorView, 0, height);

        // The key listener returns true only for the back key after a successful dismiss. Other
        // keys pass through.
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return LoginActivity.this.handleBackKeyDismiss(view, i, keyEvent);
            }
        });

        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.dismissPopup(view);
            }
        });
    }

    private void togglePasswordVisibility(TextView toggleButton, View inputField) {
        String inputMethodServiceName = StringLookup.decode(2989, "d`\u007feeM~qa~x|");
        Object inputMethodService = getSystemService(inputMethodServiceName);
        ((InputMethodManager) inputMethodService).hideSoftInputFromWindow(
                this.passwordField.getWindowToken(), 0);

        CharSequence text = toggleButton.getText();
        // The label itself holds the state. If it currently reads the Show text, ignoring case,
        // the password is masked and will now be revealed, and the label becomes Hide.
        boolean showPassword = text.toString().equalsIgnoreCase(getString(R.string.show));

        if (showPassword) {
            toggleButton.setText(R.string.hide);
            int contentDesc = R.string.hide_button;
            toggleButton.setContentDescription(getString(contentDesc));
            // A null transformation method shows plain text, while a new
            // PasswordTransformationMethod masks it again. Both branches then move the cursor to
            // the end of the text.
            passwordField.setTransformationMethod(null);
            int length = this.passwordField.getText().length();
            passwordField.setSelection(length);
        } else {
            toggleButton.setText(R.string.show);

            toggleButton.setContentDescription(getString(R.string.show_button));

            PasswordTransformationMethod passwordTransformation = new PasswordTransformationMethod();

            passwordField.setTransformationMethod(passwordTransformation);

            int length = this.passwordField.getText().length();
            this.passwordField.setSelection(length);
        }
    }

    /**
     * Warns only when the user has touched the box, fingerprint login is on and the box was just
     * cleared. Confirming the warning checks the box again, so remember-me stays on while
     * fingerprint login is active.
     */
    private void onFingerprintToggle(CompoundButton compoundButton, boolean isChecked) {
        if (inputTouched && fingerprintEnabled && !isChecked) {
            showAlertDialog(
                    new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            try {
                                getRememberCheckBox(LoginActivity.this).setChecked(true);
                            } catch (NullPointerException ignored) {
                            }
                        }
                    },
                    getResources().getString(R.string.app_appName_value),
                    String.format(
                            getString(R.string.app_fingerprint_warningRememberFingerprintEnabled_text),
                            appVersion,
                            appVersion
                    ),
                    getString(R.string.app_global_ok_text),
                    null,
                    null
            );
        }
    }

    /**
     * Fills the spinner from the given language entries and selects the given index without
     * animation. A null or empty list leaves the spinner untouched. An existing adapter is kept.
     */
    private void setupLanguageSpinner(List<Map.Entry<String, Object>> languages, int selectedIndex) {
        try {
            if (languages != null && !languages.isEmpty()) {
                LanguageSpinnerAdapter adapter;

                Spinner languageSpinner = (Spinner) findViewById(R.id.spinner_language);
                adapter = new LanguageSpinnerAdapter(this, R.layout.custom_language_spinner, languages);

                if (languageSpinner.getAdapter() == null) {
                    languageSpinner.setAdapter(adapter);
                }
                languageSpinner.setSelection(selectedIndex, false);
                languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    private void selectLanguage(List<Map.Entry<String, Object>> languages, int position) {
                        Map.Entry<String, Object> selectedEntry = languages.get(position);
                        String subscriberId = selectedEntry.getKey();
                        showErrorMessage(LoginActivity.this, subscriberId);
                    }

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                        // The selection is handled 100 ms later on the main looper. The chosen
                        // entry's key goes to showErrorMessage, which starts initSession for that
                        // language.
                        new Handler(Looper.getMainLooper()).postDelayed(() ->
                                selectLanguage(
                                        languages,
                                        position
                                ),
                        100L);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Returns "" for anything that is not a HashMap. Otherwise it concatenates "" with the value,
     * so a missing key or a null value gives the text "null", and a value of 5 gives "5".
     */
    public String getMapValue(Object obj, String key) {
        if (!(obj instanceof HashMap)) {
            return "";
        }
        HashMap hashMap = (HashMap) obj;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(hashMap.get(key));
        return sb.toString();
    }

    /**
     * When the login did not come from the biometric prompt, it saves the fingerprint option and
     * the remember flag. It stores the username if remember is checked and clears the field if
     * not. It then sends the request, shows loading and clears the password.
     */
    private void onLoginFinished(String apiAction, Map<String, Object> keyValues) {
        if (!biometricSignIn) {
            MCSUserModel.getSharedInstance(
                    getApplicationContext()).shouldFingerprintOptionEnabled(fingerprintEnabled);
            SharedPreferences.Editor rememberPreferenceEditor = preferences.edit();
            rememberPreferenceEditor
                    .putBoolean(
                            StringLookup.lookup(95, ""), rememberCheckBox.isChecked())
                    .commit();

            if (rememberCheckBox.isChecked()) {
                // cachedToken takes precedence. Otherwise the trimmed field text goes through
                // normalizeValue, and that is the stored form restoreSavedUsername later decodes.
                String usernameToStore = cachedToken != null
                        ? cachedToken
                        : normalizeValue(usernameField.getText().toString().trim());
                rememberPreferenceEditor = preferences.edit();
                rememberPreferenceEditor.putString(
                                StringLookup.lookup(29, ""), usernameToStore)
                        .commit();
            } else {
                usernameField.setText("");
            }
        }

        ((ApiResponseController) controller).performRequest(apiAction, keyValues);
        showLoadingInBackground(LoginActivity.this);
        if (passwordField != null) {
            passwordField.setText("");
        }
        // 50 ms later, verifySessionOnResume dismisses the dialog unless shouldKeepDialog says to
        // keep it.
        Handler sessionVerificationHandler = new Handler(Looper.getMainLooper());
        sessionVerificationHandler.postDelayed(
                this::verifySessionOnResume,
                50L);
        // attemptedSubscriberId is nulled just before being put in the map, so this action always
        // receives a null value under that key.
        if (!drawerLocked) {
            attemptedSubscriberId = null;
            HashMap<String, Object> data = new HashMap<>();
            data.put(StringLookup.lookup(851, ""),
                    attemptedSubscriberId);
            controller.handleAction(StringLookup.lookup(82, ""), data);
        }
    }

    /**
     * Posts the launch to the main looper after delayMillis. Even with a delay of 0 it runs after
     * the current message finishes, not inline.
     */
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

    /**
     * Passes the action, the posted data, the subscriber id and fingerprintEnabled to
     * LoginFingerprint, plus a true flag when the launching intent has a particular key. It
     * launches with request code 102, and onReceiveActivityResult handles result 101 with an alert
     * and result 202 by calling submitLogin.
     */
    private void launchFingerprintScreen(String apiAction, HashMap dataToPost, String subscriberId) {
        Intent fingerPrint = new Intent(LoginActivity.this, LoginFingerprint.class);
        fingerPrint.putExtra(StringDecoder.decode("", -12), apiAction);
        fingerPrint.putExtra(StringDecoder.decode("", -94), dataToPost);
        fingerPrint.putExtra(StringDecoder.decode("", 135), subscriberId);
        fingerPrint.putExtra(StringDecoder.decode("", -49), fingerprintEnabled);

        // Check the incoming Intent that started this Activity
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey(StringDecoder.decode("", 125))) {
            fingerPrint.putExtra(StringDecoder.decode("", 969), true);
        }

        // Start Fingerprint Activity
        getDcsHelper().launch(fingerPrint, 102, LoginActivity.this);
    }

    /**
     * Records the onboarding-checked event, then opens either the location onboarding screen or
     * the next screen chosen by openNextScreen. Any NullPointerException along the way is
     * swallowed.
     */
    private void proceedAfterLogin(LandingPageDecider.NextPage nextPage, boolean isBusiness) {
        try {
            AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getInstance())
                    .record(AppLocationOnBoardingHandler.AppOnBoardingEvents.ONBOARDING_CHECKED);

            if (shouldShowLocationOnboarding()) {
                Intent intent = null;
                AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getInstance()).prepare();
                intent = new Intent(LoginActivity.this, OnboardingSetupScreeen.class);
                startActivity(intent);
            } else {
                openNextScreen(nextPage);
            }
            // Runs after either branch, so this screen finishes and the start broadcasts go out
            // only after the next screen has been started.
            openStartPage();
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Chooses between the personal-info screen and the home screen. It reads an onboarding bit
     * field, with -1 as the default, and checks the primary and secondary contact bits through
     * MultiChannelBitPositionProvider positions.
     */
    private void openNextScreen(LandingPageDecider.NextPage nextPage) {
        Intent newIntent = null;
        boolean primaryContactsOnbService = false;
        boolean secondaryContactsOnbService = false;
        boolean appLevelOnbService = false;
        int isOnboardingCompleted =
                preferences.getInt(StringLookup.lookup(29, ""), -1);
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
                preferences.getBoolean(
                                StringLookup.lookup(4, ""),
                                true);

        appLevelOnbService = !preferences.getBoolean(StringLookup.lookup(-11, ""), true);
        // PersonalInfoScreen is chosen only when all of these hold: the app-level preference is
        // false (its default is true), both feature flags are on, at least one contact bit is set,
        // and the remember preference read here is false (also default true).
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
            // This path starts the personal-info screen without the extras and the CLEAR_TOP flag
            // added below.
            return;
        } else {
            newIntent = OnDotAppUtils.getHomeIntent(LoginActivity.this);
            newIntent.putExtra(StringLookup.lookup(99, ""), true);
        }
        newIntent.putExtra(StringLookup.lookup(4, ""), true);
        newIntent.putExtra(
                StringLookup.lookup(147, ""),
                nextPage == LandingPageDecider.NextPage.FLAGGED_PAGE);
        // CLEAR_TOP makes the home intent bring back an existing instance and close any activities
        // above it.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
    }

    /**
     * Closes the popup first, then opens ForgotLoginId with request code 101. A result of 100
     * carrying a message is shown with showPage.
     */
    private void openForgotLoginId(Context context, View anchorView) {
        Intent intent;
        popupWindow.dismiss();
        intent = new Intent(context, ForgotLoginId.class);

        getDcsHelper().launch(intent, 101, LoginActivity.this);
    }

    /**
     * Returns true only for the back key after the popup was dismissed. A missing popup, or any
     * other key, returns false, so the event carries on to other handlers.
     */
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

    /**
     * Returns false in both paths, so the popup menu treats the click as unhandled even though the
     * video screen has been started.
     */
    private boolean openUserGuideVideo(MenuItem item) {
        try {
            Intent intent = new Intent(getApplicationContext(), UserGuideVideoPlay.class);
            startActivity(intent);
        } catch (NullPointerException ex) {
            return false;
        }
        return false;
    }

    // Moves the entries stored under the previous identifier to the normalized one
    // and returns whether the stored login type matches.
    @SuppressLint("Range")
    private boolean verifyStoredLogin(String userName) {
        // Runs validateAndSubmit's account check. It normalizes the username, looks it up in a
        // comma-separated list of stored entries, moves per-user preferences from an older stored
        // form to the normalized one, updates that list and prunes entryCache. It returns true
        // only when the last row from the subscriber provider has the expected login type.
        int step;
        boolean result;
        String flag;
        if (Integer.parseInt("") != 0) {
            flag = "";
            step = 7;
            result = true;
        } else {
            lastTappedPasswordToken = null;
            step = 5;
            flag = "";
            result = false;
        }
        int listStep = 9;
        String normalized;
        int stage;
        if (step != 0) {
            // normalizeValue gives the form stored for this username. It is also kept in
            // lastTappedPasswordToken.
            normalized = normalizeValue(userName);
            flag = "";
            stage = 0;
        } else {
            stage = step + 9;
            normalized = null;
        }
        if (Integer.parseInt(flag) != 0) {
            stage += 14;
            normalized = null;
        } else {
            lastTappedPasswordToken = normalized;
            stage += 15;
            flag = "";
        }
        int keyCode;
        SharedPreferences prefs;
        if (stage != 0) {
            prefs = preferences;
            flag = "";
            keyCode = 466;
            stage = 0;
        } else {
            stage += 11;
            keyCode = 256;
            prefs = null;
        }
        int keyIndex;
        String keySeed;
        if (Integer.parseInt(flag) != 0) {
            stage += 14;
            keyIndex = 1;
            keySeed = null;
        } else {
            keyIndex = keyCode / 83;
            stage += 5;
            keySeed = "";
            flag = "";
        }
        String storedKey;
        int keyStage;
        if (stage != 0) {
            storedKey = TextDecoder.decode(keyIndex, keySeed);
            flag = "";
            keyStage = 0;
        } else {
            keyStage = stage + 7;
            storedKey = null;
        }
        int valueStage;
        String storedValue;
        LoginActivity activity;
        if (Integer.parseInt(flag) != 0) {
            valueStage = keyStage + 5;
            storedValue = null;
            activity = null;
        } else {
            // The stored list of known usernames, read from preferences; null when none has been
            // saved.
            storedValue = prefs.getString(storedKey, null);
            valueStage = keyStage + 15;
            activity = this;
            flag = "";
        }
        String candidate;
        if (valueStage != 0) {
            // candidate becomes the stored entry whose decoded value equals the typed name.
            // loadSecret then decodes it again, so previous keeps the stored entry and candidate
            // holds its decoded text.
            candidate = activity.findMatchingValue(userName, storedValue);
            flag = "";
        } else {
            candidate = null;
        }
        String previous;
        if (Integer.parseInt(flag) != 0) {
            previous = null;
        } else {
            String resolved = CryptoHelper.loadSecret(null, candidate, this);
            previous = candidate;
            candidate = resolved;
        }
        // Preferences are migrated only when the decoded entry matches the typed name, ignoring
        // case, and the stored entry differs from the new normalized form. If the list holds E,
        // which decodes to "bob", and the user types "Bob" with normalized form N not equal to E,
        // then keys built from E move to keys built from N.
        if (!TextUtils.isEmpty(candidate) && userName != null && candidate.equalsIgnoreCase(userName) && previous != null && !previous.equals(normalized)) {
            SharedPreferences flagPrefs = preferences;
            StringBuilder oldFlagKeyBuilder;
            int pos;
            String marker;
            if (Integer.parseInt("") != 0) {
                marker = "";
                oldFlagKeyBuilder = null;
                pos = 5;
            } else {
                oldFlagKeyBuilder = new StringBuilder();
                marker = "";
                pos = 15;
            }
            int flagSuffixCode;
            if (pos != 0) {
                oldFlagKeyBuilder.append(previous);
                flagSuffixCode = 112;
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                flagSuffixCode = 0;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 12;
                flagSuffixCode = 1;
            } else {
                flagSuffixCode -= 96;
                pos += 8;
                marker = "";
            }
            String flagSuffix;
            if (pos != 0) {
                flagSuffix = TextDecoder.decode(flagSuffixCode, "");
                marker = "";
                pos = 0;
            } else {
                pos += 13;
                flagSuffix = null;
            }
            String oldFlagKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 6;
                oldFlagKey = null;
            } else {
                oldFlagKey = oldFlagKeyBuilder.append(flagSuffix).toString();
                pos += 7;
                marker = "";
            }
            boolean storedFlag;
            LoginActivity flagOwner;
            if (pos != 0) {
                // Step one of the move: a boolean read from the key previous+suffix (false if
                // absent) is removed there and rewritten under normalized+suffix.
                storedFlag = flagPrefs.getBoolean(oldFlagKey, false);
                flagOwner = this;
                marker = "";
                pos = 0;
            } else {
                pos += 11;
                storedFlag = true;
                flagOwner = null;
            }
            SharedPreferences.Editor flagRemover;
            StringBuilder removedFlagKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 7;
                flagRemover = null;
                removedFlagKey = null;
            } else {
                flagRemover = flagOwner.preferences.edit();
                removedFlagKey = new StringBuilder();
                pos += 3;
                marker = "";
            }
            int removeCode;
            if (pos != 0) {
                removedFlagKey.append(previous);
                removeCode = 39;
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                removeCode = 0;
            }
            String removeSeed;
            int removeIndex;
            if (Integer.parseInt(marker) != 0) {
                pos += 10;
                removeSeed = null;
                removeIndex = 1;
            } else {
                removeIndex = removeCode * 21;
                pos += 3;
                marker = "";
                removeSeed = "";
            }
            if (pos != 0) {
                removedFlagKey.append(TextDecoder.decode(removeIndex, removeSeed));
                marker = "";
                pos = 0;
            } else {
                pos += 13;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 15;
            } else {
                // Removal and rewrite use separate editors, each applied, so the old key is
                // removed before the new one is written.
                flagRemover.remove(removedFlagKey.toString()).apply();
                pos += 13;
                marker = "";
            }
            SharedPreferences.Editor flagEditor;
            if (pos != 0) {
                flagEditor = preferences.edit();
                marker = "";
                pos = 0;
            } else {
                pos += 14;
                flagEditor = null;
            }
            StringBuilder newFlagKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 11;
                newFlagKey = null;
            } else {
                newFlagKey = new StringBuilder();
                pos += 8;
                marker = "";
            }
            int newFlagCode;
            if (pos != 0) {
                newFlagKey.append(normalized);
                newFlagCode = 49;
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                newFlagCode = 0;
            }
            int newFlagIndex;
            String newFlagSeed;
            if (Integer.parseInt(marker) != 0) {
                pos += 11;
                newFlagIndex = 1;
                newFlagSeed = null;
            } else {
                newFlagIndex = newFlagCode * 51;
                pos += 9;
                newFlagSeed = "";
                marker = "";
            }
            if (pos != 0) {
                newFlagKey.append(TextDecoder.decode(newFlagIndex, newFlagSeed));
                marker = "";
                pos = 0;
            } else {
                pos += 15;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 12;
            } else {
                flagEditor = flagEditor.putBoolean(newFlagKey.toString(), storedFlag);
                pos += 11;
                marker = "";
            }
            SharedPreferences firstPrefs;
            if (pos != 0) {
                flagEditor.apply();
                firstPrefs = preferences;
                marker = "";
                pos = 0;
            } else {
                pos += 8;
                firstPrefs = null;
            }
            StringBuilder oldFirstKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 13;
                oldFirstKey = null;
            } else {
                oldFirstKey = new StringBuilder();
                pos += 5;
                marker = "";
            }
            int firstCode;
            if (pos != 0) {
                firstCode = 61;
                marker = "";
                pos = 0;
            } else {
                pos += 14;
                firstCode = 1;
            }
            String firstPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 5;
                firstPrefix = null;
            } else {
                firstPrefix = TextDecoder.decode(firstCode, "");
                pos += 7;
                marker = "";
            }
            if (pos != 0) {
                oldFirstKey.append(firstPrefix);
                oldFirstKey.append(previous);
                marker = "";
                pos = 0;
            } else {
                pos += 13;
            }
            String firstKey;
            String firstDefault;
            if (Integer.parseInt(marker) != 0) {
                pos += 4;
                firstKey = null;
                firstDefault = null;
            } else {
                firstKey = oldFirstKey.toString();
                pos += 3;
                marker = "";
                firstDefault = "";
            }
            String firstValue;
            LoginActivity firstOwner;
            if (pos != 0) {
                // Steps two and three do the same for two string preferences whose keys are
                // prefix+previous, copying each value (empty if absent) to prefix+normalized.
                firstValue = firstPrefs.getString(firstKey, firstDefault);
                firstOwner = this;
                marker = "";
                pos = 0;
            } else {
                pos += 5;
                firstValue = null;
                firstOwner = null;
            }
            SharedPreferences.Editor firstRemover;
            StringBuilder removedFirstKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 15;
                firstRemover = null;
                removedFirstKey = null;
            } else {
                firstRemover = firstOwner.preferences.edit();
                removedFirstKey = new StringBuilder();
                pos += 6;
                marker = "";
            }
            int removeFirstCode;
            if (pos != 0) {
                removeFirstCode = 33;
                marker = "";
                pos = 0;
            } else {
                pos += 7;
                removeFirstCode = 1;
            }
            String removeFirstPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 10;
                removeFirstPrefix = null;
            } else {
                removeFirstPrefix = TextDecoder.decode(removeFirstCode, "");
                pos += 9;
                marker = "";
            }
            if (pos != 0) {
                removedFirstKey.append(removeFirstPrefix);
                removedFirstKey.append(previous);
                marker = "";
                pos = 0;
            } else {
                pos += 6;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 5;
            } else {
                firstRemover.remove(removedFirstKey.toString()).apply();
                pos += 14;
                marker = "";
            }
            SharedPreferences.Editor firstEditor;
            if (pos != 0) {
                firstEditor = preferences.edit();
                marker = "";
                pos = 0;
            } else {
                pos += 6;
                firstEditor = null;
            }
            StringBuilder newFirstKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 11;
                newFirstKey = null;
            } else {
                newFirstKey = new StringBuilder();
                pos += 15;
                marker = "";
            }
            int newFirstBase;
            int newFirstOffset;
            if (pos != 0) {
                newFirstBase = 43;
                newFirstOffset = -16;
                marker = "";
                pos = 0;
            } else {
                pos += 14;
                newFirstBase = 0;
                newFirstOffset = 0;
            }
            String newFirstPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 7;
                newFirstPrefix = null;
            } else {
                newFirstPrefix = TextDecoder.decode(newFirstOffset + newFirstBase, "");
                pos += 15;
                marker = "";
            }
            if (pos != 0) {
                newFirstKey.append(newFirstPrefix);
                newFirstKey.append(normalized);
                marker = "";
                pos = 0;
            } else {
                pos += 5;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 7;
            } else {
                firstEditor = firstEditor.putString(newFirstKey.toString(), firstValue);
                pos += 12;
                marker = "";
            }
            SharedPreferences secondPrefs;
            if (pos != 0) {
                firstEditor.apply();
                secondPrefs = preferences;
                marker = "";
                pos = 0;
            } else {
                pos += 10;
                secondPrefs = null;
            }
            int removeSecondCode;
            StringBuilder oldSecondKey;
            if (Integer.parseInt(marker) != 0) {
                removeSecondCode = 5;
                pos += 5;
                oldSecondKey = null;
            } else {
                removeSecondCode = 5;
                oldSecondKey = new StringBuilder();
                pos += 9;
                marker = "";
            }
            int secondCode;
            if (pos != 0) {
                secondCode = 715;
                marker = "";
                pos = 0;
            } else {
                pos += 14;
                secondCode = 1;
            }
            String secondPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 7;
                secondPrefix = null;
            } else {
                secondPrefix = TextDecoder.decode(secondCode, "");
                pos += 10;
                marker = "";
            }
            if (pos != 0) {
                oldSecondKey.append(secondPrefix);
                oldSecondKey.append(previous);
                marker = "";
                pos = 0;
            } else {
                pos += 4;
            }
            String secondKey;
            String secondDefault;
            if (Integer.parseInt(marker) != 0) {
                pos += 4;
                secondKey = null;
                secondDefault = null;
            } else {
                secondKey = oldSecondKey.toString();
                pos += 2;
                marker = "";
                secondDefault = "";
            }
            String secondValue;
            LoginActivity secondOwner;
            if (pos != 0) {
                secondValue = secondPrefs.getString(secondKey, secondDefault);
                secondOwner = this;
                marker = "";
                pos = 0;
            } else {
                pos += 15;
                secondValue = null;
                secondOwner = null;
            }
            SharedPreferences.Editor secondRemover;
            StringBuilder removedSecondKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 13;
                secondRemover = null;
                removedSecondKey = null;
            } else {
                secondRemover = secondOwner.preferences.edit();
                removedSecondKey = new StringBuilder();
                pos += 4;
                marker = "";
            }
            if (pos != 0) {
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                removeSecondCode = 1;
            }
            String removeSecondPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 8;
                removeSecondPrefix = null;
            } else {
                removeSecondPrefix = TextDecoder.decode(removeSecondCode, "");
                pos += 15;
                marker = "";
            }
            if (pos != 0) {
                removedSecondKey.append(removeSecondPrefix);
                removedSecondKey.append(previous);
                marker = "";
                pos = 0;
            } else {
                pos += 13;
            }
            if (Integer.parseInt(marker) != 0) {
                pos += 4;
            } else {
                secondRemover.remove(removedSecondKey.toString()).apply();
                pos += 9;
                marker = "";
            }
            SharedPreferences.Editor secondEditor;
            if (pos != 0) {
                secondEditor = preferences.edit();
                marker = "";
                pos = 0;
            } else {
                pos += 9;
                secondEditor = null;
            }
            StringBuilder newSecondKey;
            if (Integer.parseInt(marker) != 0) {
                pos += 12;
                newSecondKey = null;
            } else {
                newSecondKey = new StringBuilder();
                pos += 11;
                marker = "";
            }
            int newSecondCode;
            if (pos != 0) {
                newSecondCode = 207;
                marker = "";
                pos = 0;
            } else {
                pos += 12;
                newSecondCode = 1;
            }
            String newSecondPrefix;
            if (Integer.parseInt(marker) != 0) {
                pos += 11;
                newSecondPrefix = null;
            } else {
                newSecondPrefix = TextDecoder.decode(newSecondCode, "");
                pos += 10;
            }
            if (pos != 0) {
                newSecondKey.append(newSecondPrefix);
                newSecondKey.append(normalized);
            }
            // Writes the second string under its new key. No migrated key is left under the old
            // stored form.
            secondEditor.putString(newSecondKey.toString(), secondValue).apply();
        }
        // Reads every row from SubscriberProvider and keeps the login type column of the last row
        // only. An empty cursor leaves loginType null, and result stays false.
        Cursor cursor = queryLoginEntries();
        String loginType = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                loginType = cursor.getString(cursor.getColumnIndex(TextDecoder.decode(133, "")));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // The comparison ignores case, and it is the only way result becomes true.
        if (loginType != null && loginType.equalsIgnoreCase(TextDecoder.decode(969, ""))) {
            result = true;
        } else if (loginType != null) {
            loginType.equalsIgnoreCase(TextDecoder.decode(-105, ""));
        }
        String updatedList;
        // Updates the stored list. A matched older entry is replaced by the normalized form, for
        // example "E1,E2" with previous "E2" becomes "E1,N". With no stored list, the list becomes
        // the normalized form. Otherwise the normalized form is added after the existing list.
        if (previous != null) {
            updatedList = storedValue.replace(previous, normalized);
        } else if (storedValue == null) {
            StringBuilder builder = new StringBuilder();
            if (Integer.parseInt("") == 0) {
                builder.append("");
            }
            updatedList = builder.append(normalized).toString();
        } else {
            StringBuilder builder = new StringBuilder();
            String separator;
            if (Integer.parseInt("") != 0) {
                separator = null;
            } else {
                builder.append(storedValue);
                separator = "";
            }
            updatedList = builder.append(separator).append(normalized).toString();
        }
        SharedPreferences listPrefs = preferences;
        String commitFlag;
        SharedPreferences.Editor listEditor;
        int listBase;
        int listOffset;
        if (Integer.parseInt("") != 0) {
            commitFlag = "";
            listStep = 12;
            listEditor = null;
            listBase = 0;
            listOffset = 0;
        } else {
            listEditor = listPrefs.edit();
            listBase = 32;
            listOffset = -20;
            commitFlag = "";
        }
        String listKey;
        int commitStage;
        if (listStep != 0) {
            listKey = TextDecoder.decode(listBase - listOffset, "");
            commitFlag = "";
            commitStage = 0;
        } else {
            commitStage = listStep + 15;
            listKey = null;
        }
        if (Integer.parseInt(commitFlag) != 0) {
            commitStage += 11;
        } else {
            listEditor = listEditor.putString(listKey, updatedList);
            commitStage += 8;
        }
        LoginActivity owner;
        if (commitStage != 0) {
            // The list is saved with a synchronous commit before entryCache is pruned.
            listEditor.commit();
            owner = this;
        } else {
            owner = null;
        }
        // For each entryCache key, the asset value is looked up and one of its fields is compared
        // to a fixed value. Matching entries are set to null. Putting an existing key only
        // replaces its value, so walking the key set is not disturbed.
        for (Object key : owner.entryCache.keySet()) {
            String loopFlag;
            int loopStage;
            String entryKey;
            LoginActivity entryOwner;
            if (Integer.parseInt("") != 0) {
                loopFlag = "";
                loopStage = 12;
                entryKey = null;
                entryOwner = null;
            } else {
                entryKey = (String) key;
                entryOwner = this;
                loopFlag = "";
                loopStage = 4;
            }
            Object entryValue;
            if (loopStage != 0) {
                entryValue = entryOwner.getValue(entryKey);
                loopStage = 0;
                loopFlag = "";
            } else {
                loopStage += 11;
                entryValue = null;
            }
            String entryStatus;
            if (Integer.parseInt(loopFlag) != 0) {
                loopStage += 14;
                entryStatus = null;
            } else {
                entryStatus = getMapValue(entryValue, TextDecoder.decode(4, ""));
                loopStage += 13;
            }
            if (entryStatus.equalsIgnoreCase(TextDecoder.decode(loopStage != 0 ? -32 : 1,
                    ""))) {
                entryCache.put(entryKey, null);
            }
        }
        return result;
    }

    public LoginActivity() {
        // The watchers exist before initLayout attaches them. accountReceiver finishes this
        // activity 500 ms after any matching broadcast.
        inputWatcher = new InputWatcher(this);
        actionHandler = new ActionHandler(this);
        accountReceiver = new BroadcastReceiver() {
            private void closeScreen() {
                try {
                    LoginActivity.this.finish();
                } catch (LoginActivity$NullPointerException ignored) {}
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> closeScreen(), 500L);
                } catch (LoginActivity$NullPointerException ignored) {}
            }
        };
    }

    /**
     * Switches the UI language. It returns at once if changeLanguage reports no change. Otherwise
     * it clears labelsLoaded, saves the locale state, marks the language as changed, shows loading
     * and closes the popup before fetching labels. On success it clears the asset groups, rebuilds
     * the layout through refreshTexts, dismisses loading and sets labelsLoaded. On error it only
     * dismisses loading.
     */
    private void initSession(final String label2) {
        try {
            String flag = "";
            LanguageManager languageManager = LanguageManager.getInstance();
            if (!languageManager.changeLanguage(this, label2)) {
                return;
            }
            int step;
            LoginActivity activity;
            String marker;
            if (Integer.parseInt("") != 0) {
                step = 8;
                activity = null;
                marker = "";
            } else {
                this.labelsLoaded = false;
                step = 5;
                marker = "";
                activity = this;
            }
            if (step != 0) {
                localeState = OnDotAppUtils.getLocaleState(activity);
                languageManager.setLanguageChanged(true);
            } else {
                flag = marker;
            }
            if (Integer.parseInt(flag) == 0) {
                showLoadingInBackground(this);
            }
            prepareLanguageChange();
            languageManager.fetchLanguages(this, new ResponseListener() {
                @Override
                public void onMessage(String message) {}

                @Override
                public void onError(int statusCode, String message) {
                    try {
                        LoginActivity.this.dismissLoading();
                    } catch (LoginActivity$NullPointerException ignored) {}
                }

                @Override
                public void onResponse(Map<String, Object> map) {
                    try {
                        String flag = "";
                        // Returns early when labels were already applied for this change or the
                        // activity is finishing, so one fetch rebuilds the layout at most once.
                        if (LoginActivity.shouldIgnoreLabels(LoginActivity.this)) {
                            return;
                        }
                        LoginActivity activity = LoginActivity.this;
                        int step;
                        String marker;
                        if (Integer.parseInt("") != 0) {
                            step = 8;
                            marker = "";
                        } else {
                            activity.applyLabels();
                            activity = LoginActivity.this;
                            step = 5;
                            marker = "";
                        }
                        if (step != 0) {
                            activity.refreshTexts();
                            activity = LoginActivity.this;
                        } else {
                            flag = marker;
                        }
                        if (Integer.parseInt(flag) == 0) {
                            activity.dismissLoading();
                            activity = LoginActivity.this;
                        }
                        LoginActivity.setLabelsLoaded(activity, true);
                    } catch (LoginActivity$NullPointerException ignored) {}
                }
            });
        } catch (LoginActivity$NullPointerException ignored) {}
    }

    /**
     * Trims the input, passes it through CryptoHelper.decryptValue and trims the result. The
     * output is the form saved as the remembered username and compared in verifyStoredLogin.
     */
    private String normalizeValue(String value) {
        try {
            return CryptoHelper.decryptValue(value.trim(), this).trim();
        } catch (LoginActivity$NullPointerException e) {
            return null;
        }
    }

    /**
     * Called on every resume. It starts initSession with a default language only when
     * LanguageManager reports no language available.
     */
    private void ensureLanguageSelected() {
        if (!LanguageManager.getInstance().isLanguageAvailable(this)) {
            String language = KeyDecoder.decode("", 3);
            initSession(language);
        }
    }

    /**
     * Finishes this activity first, then sends two app broadcasts through sendAppBroadcast. The
     * first action is decoded from index 72 (51 + 21) and the second from 94 (67 + 27).
     */
    private void openStartPage() {
        finish();
        int parseInt = Integer.parseInt("");
        int code = 0;
        String seed = null;
        int base;
        String firstSeed;
        BaseActivity target;
        if (parseInt != 0) {
            base = 0;
            firstSeed = null;
            target = null;
        } else {
            firstSeed = "";
            base = 51;
            target = this;
        }
        base += 21;
        String firstAction = KeyDecoder.decode(firstSeed, base);
        int step;
        if (Integer.parseInt("") != 0) {
            step = 15;
        } else {
            target.sendAppBroadcast(firstAction);
            target = this;
            step = 4;
        }
        int offset;
        if (step != 0) {
            seed = "";
            code = 67;
            offset = 27;
        } else {
            offset = 0;
        }
        target.sendAppBroadcast(KeyDecoder.decode(seed, code + offset));
    }

    /**
     * Shows loading, then asks LandingPageDecider which page comes next. Its callback hands the
     * page and the second flag to proceedAfterLogin.
     */
    private void openLandingPage3() {
        LandingPageDecider landingPage;
        if (Integer.parseInt("") != 0) {
            landingPage = null;
        } else {
            showLoadingInBackground(this);
            landingPage = LandingPageDecider.create(ApiClient.getInstance());
        }
        LoginActivity activity = this;
        landingPage.decide(this, true, (page, hasPhoto) -> activity.proceedAfterLogin(page, hasPhoto));
    }

    /**
     * When a fingerprint token is stored, sends it with a controller request. Either way it then
     * clears the stored token and the fingerprint subscriber, so checkFingerprintLogin offers no
     * prompt until new credentials are saved.
     */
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

    /**
     * Reads the credential column of the last row of queryUserCredentials. Only when that value is
     * empty, the feature is on and the session is active does it open PasscodeActivity with
     * request code 1007; that result comes back through handleFinishRequestResult. In every other
     * case it goes straight to routeToMigrationOrHome.
     */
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
            if (PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(KeyDecoder.decode(24, ""))) {
                if (isSessionActive()) {
                    Intent passcode = new Intent(getApplicationContext(), PasscodeActivity.class);
                    passcode.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    passcode.putExtra(KeyDecoder.decode(57, ""), 1);
                    passcode.putExtra(KeyDecoder.decode(5, ""), true);
                    getDcsHelper().launch(passcode, 1007, this);
                    return;
                }
            }
        }

        routeToMigrationOrHome();
    }

    public static EditText getUsernameInput(LoginActivity loginActivity) {
        return loginActivity.usernameField;
    }

    /**
     * Sends a request with a fixed decoded action and no parameters, creating the controller first
     * if needed.
     */
    private void requestStatusUpdate() {
        if (controller == null)

            controller = new ApiResponseController(this, this);
        controller.sendRequest(TextDecoder.decode("", 1739), null);

    }

    public static CustomEditText getPasswordInput(LoginActivity loginActivity) {
        return loginActivity.passwordField;
    }

    /**
     * Sends one parameter: the value OnDotApiUtils.sumPowersOfTwo returns for a one-element array
     * holding 0.
     */
    private void sendSecurityStatus() {

        if (controller == null)

            controller = new ApiResponseController(this, this);

        Map<String, Object> params = new HashMap<>();
        int[] i = new int[1];
        i[0] = 0;
        params.put(KeyDecoder.decode(-25, ""), OnDotApiUtils.sumPowersOfTwo(i));
        controller.sendRequest(KeyDecoder.decode(6, ""), params);
    }

    /**
     * Opens the prompt only when the feature flag is on and neither guard flag is set. Both guards
     * are then cleared, so each one blocks a single call.
     */
    private void resumeFingerprintCheck() {
        boolean enabled = PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(KeyDecoder.decode(1075, ""));
        if (enabled && !accountSwitched && !isDialogShown)
            checkFingerprintLogin();

        isDialogShown = false;
        accountSwitched = false;

    }

    /**
     * With cards present, it goes straight to the passcode check. Otherwise a
     * ProvisioningStatusHelper callback runs refreshState on success and on error alike, so both
     * outcomes continue to checkPasscodeLock.
     */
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

    /**
     * Setting isDialogShown to true makes the next resumeFingerprintCheck skip its prompt after a
     * biometric result.
     */
    private void resetLoginFlags() {
        isSessionExpired = false;
        accountSwitched = false;
        isDialogShown = true;
    }

    /**
     * True only when the nested map has the expected key, a non-null second value and a third
     * value equal to the expected text, ignoring case. A missing nested map or value throws
     * NullPointerException, which returns false.
     */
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

    /**
     * Warns only once preferences is open, the acknowledgement flag is not set and
     * hasThirdPartyInputMethod finds a non-system keyboard.
     */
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
                // Compares each enabled input method's id with a secure setting string. A method
                // counts only when its application lacks FLAG_SYSTEM.
                if (method.getId().equals(
                        Settings.Secure.getString(getContentResolver(), TextDecoder.decode("", 2173)))) {
                    if ((method.getServiceInfo().applicationInfo.flags
                            & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example a missing service, is logged and the method returns
            // false.
            logger.logError(TextDecoder.decode("", 163),
                    TextDecoder.decode("", 110) + e.getMessage(), e);
        }

        return false;
    }

    // Hides the header views while the soft keyboard takes more than 200dp of the screen.
    private void adjustLayoutForKeyboard() {

        Rect r = new Rect();
        layoutLoginRoot.getWindowVisibleDisplayFrame(r);
        int screenHeight = layoutLoginRoot.getRootView().getHeight();
        // The keyboard height is the root view height minus the visible frame height. For a 2000
        // px screen with a visible frame from 80 to 1200, that is 2000 - 1200 + 80 = 880 px, which
        // is more than 200 dp (550 px at density 2.75), so the header is hidden.
        float keypadHeight = screenHeight - r.bottom + r.top;


        if (keypadHeight > BaseActivity.dpToPx(this, 200.0F)) {
            findViewById(R.id.layoutAppNameAndLogo).setVisibility(View.GONE);
            findViewById(R.id.spinner_language).setVisibility(View.GONE);
            layoutLoginRoot.scrollTo(0, 0);
            // An open help popup is dismissed and rebuilt against the forgot-password link, so its
            // offset is worked out again for the new layout.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                showSelectorWindow(getApplicationContext(), findViewById(R.id.forgot_password));
            }
        } else {
            layoutLoginRoot.scrollTo(0, 0);
            findViewById(R.id.layoutAppNameAndLogo).setVisibility(View.VISIBLE);
            findViewById(R.id.spinner_language).setVisibility(View.VISIBLE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                showSelectorWindow(getApplicationContext(), findViewById(R.id.forgot_password));

            }
        }
    }

    /**
     * Posted 50 ms after a login-button tap. When shouldKeepDialog is true it stops, leaving the
     * loading dialog up and skipping validation.
     */
    private void checkSessionAndProceed() {
        if (shouldKeepDialog()) return;

        dismissDialog();
        validateAndSubmit();
    }

    /**
     * Runs 800 ms after the particular status in onData that disabled the button. It sends a
     * request, then turns the button back on.
     */
    private void enableLoginButton() {
        controller.sendRequest(KeyDecoder.decode(5, ""), null);
        loginButton.setEnabled(true);
        loginButton.setClickable(true);
    }

    /**
     * Only shows the loading indicator; submitLogin posts it to the main looper.
     */
    private void hideKeyboard2() {
        try {
            showLoadingInBackground(LoginActivity.this);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Dismisses the dialog unless shouldKeepDialog says it must stay.
     */
    private void verifySessionOnResume() {
        if (!shouldKeepDialog()) {
            dismissDialog();
        }
    }

    /**
     * The flag is read from a separate preference file under a prefix joined to the unique
     * subscriber credentials. With the network up and the flag unset, UserMigrationSetup starts
     * and this screen closes through openStartPage; otherwise the landing page decides.
     */
    private void routeToMigrationOrHome() {
        boolean userSecurityInfoCollected = getSharedPreferences(TextDecoder.decode("", 110), MODE_PRIVATE)
                .getBoolean(TextDecoder.decode("", 187) +
                        MCSUserModel.getSharedInstance(this)
                                .getUniqueSubscriberCredentials(), false);
        MCSApplicationInstance.setActive(true);
        if (checkNetwork() && !userSecurityInfoCollected) {
            startActivity(new Intent(LoginActivity.this, UserMigrationSetup.class));
            openStartPage();
        } else {
            openLandingPage3();
        }
    }

    /**
     * Completes the login: stores the entered values and moves on to the next step.
     */
    private void performLogin() {
        // Result 102 is set for the caller, then the security status is sent before any branching.
        setResult(102);
        sendSecurityStatus();

        if(!biometricSignIn) {

            MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(fingerprintEnabled);
            SharedPreferences.Editor editor =  preferences.edit();
            // This branch commits the remember flag and always stores the username, unlike
            // onLoginFinished, which stores it only when remember-me is checked.
            editor.putBoolean(StringDecoder.decode("", 33 + 9), rememberCheckBox.isChecked()).commit();
            String username = cachedToken != null ? cachedToken : normalizeValue(usernameField.getText().toString().trim());
            preferences.edit().putString(StringDecoder.decode("", 579 / 121),username).commit();
        }

        if(getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            SessionCookieManager.saveSessionId(StringDecoder.decode("",50), this);
        }


        String mSubscriberCredentials = MCSUserModel.getSharedInstance(LoginActivity.this).getUniqueSubscriberCredentials();
        String mResponseSubscriberId = MCSUserModel.getSharedInstance(LoginActivity.this).getFingerPrintAttemptedSubscriberId();
        // The branches are tried in order, and the first match wins. A fingerprint attempt by
        // another subscriber comes first; then the case where fingerprint is off; then a biometric
        // sign-in; then fingerprint on but not yet enrolled for this subscriber; then a
        // fingerprint option already enabled; and last, the default action.
        if ((PreferenceListStore.getInstance(this).isFeatureSupported(StringDecoder.decode("",1475))) && (mResponseSubscriberId != null && !mResponseSubscriberId.equals(mSubscriberCredentials) && (getBiometricDialog().isAuthenticationAvailable()))) {
            // A different subscriber attempted fingerprint login: reset it and log in with the entered values
            MCSUserModel.getSharedInstance(LoginActivity.this).setFingerPrintAttemptedSubscriberId(null);
            preferences.edit().putBoolean(StringDecoder.decode("",9), rememberCheckBox.isChecked()).commit();
            String username = usernameField.getText().toString().trim();
            // Arguments bind to launchFingerprintDelayed as subscriberId = typed username and
            // apiAction = attemptedSubscriberId, with no data and no delay.
            launchFingerprintDelayed(username, attemptedSubscriberId, null,0);

        } else if (!fingerprintEnabled) {
            // With fingerprint off, sendFingerprintAuth sends and then clears any stored
            // fingerprint credentials before the login continues.
            sendFingerprintAuth();
            if(clickToCallRequested){
                handleClickToCall();
            }else {
                controller.handleAction(StringDecoder.decode("", 308 / 63), null);
            }
        } else if (biometricSignIn){
            if(clickToCallRequested){
                handleClickToCall();
            }else {
                controller.handleAction(StringDecoder.decode("", -1 - 41), null);
            }
        } else if (!fingerprintDisallowed && (mResponseSubscriberId == null || !mSubscriberCredentials.equalsIgnoreCase(mResponseSubscriberId))) {
            if (!PreferenceListStore.getInstance(this).isFeatureSupported(StringDecoder.decode("", -66 - -31))) {
                if(clickToCallRequested){
                    handleClickToCall();
                }else {
                    controller.handleAction(StringDecoder.decode("",  15*47), null);
                }
            } else {
                MCSUserModel.getSharedInstance(LoginActivity.this).setFingerPrintAttemptedSubscriberId(null);
                String username = usernameField.getText().toString().trim();
                launchFingerprintDelayed(username, attemptedSubscriberId, null,0);
            }
        } else if (MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled()) {
            controller.handleAction(StringDecoder.decode("", 38 - 57), null);
        } else {
            if(clickToCallRequested){
                handleClickToCall();
            }else {
                controller.handleAction(StringDecoder.decode("", 95 -7), null);
            }
        }
    }

    /**
     * With click-to-call enabled it sends a ping; otherwise it checks card provisioning. The
     * status request is sent in both cases.
     */
    private void handleClickToCall() {
        try {
            if (ClickToCallManager.getInstance().isEnabled(this)) {
                sendPing();
            } else {
                checkCardProvisioning();
            }
            requestStatusUpdate();
        }catch (NullPointerException e){

        }
    }

    /**
     * Applies the app theme color and initializes the layout.
     */
    private void applyAppTheme() {
        try {
            int colorAppTheme = getColor(R.color.color_app_theme);
            OnDotAppUtils.applyThemeColor(colorAppTheme, this);
            initLayout();
        }catch (NullPointerException e){

        }
    }
    /**
     * Registered with a permission string made from the package name and a decoded suffix, so only
     * senders holding that permission reach each receiver. The null scheduler delivers on the main
     * thread.
     */
    private void registerReceivers() {
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        handleLaunchIntent(LoginActivity.this, intent);
                    }catch (NullPointerException e){

                    }
                }
            };
            IntentFilter filter = new IntentFilter(StringDecoder.decode("", 1525));
            // networkReceiver passes each broadcast intent to handleLaunchIntent, which reloads
            // the logo, replays a stashed response or rebuilds the themed layout.
            registerReceiver(networkReceiver, filter, new StringBuilder().append(getPackageName()).append(StringDecoder.decode("",5*55)).toString(), null);
        }
        if (clearFieldsReceiver == null) {
            clearFieldsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // clearFieldsReceiver empties both text fields when its broadcast arrives.
                    if (getPasswordInput(LoginActivity.this) != null) {
                        getPasswordInput(LoginActivity.this).setText("");
                    }
                    if ((getUsernameInput(LoginActivity.this) != null)) {
                        getUsernameInput(LoginActivity.this).setText("");
                    }
                }
            };
            registerReceiver(clearFieldsReceiver, new IntentFilter(StringDecoder.decode("", 4)), new StringBuilder().append(getPackageName()).append(StringDecoder.decode("",35*55)).toString(), null);
        }

        // accountReceiver has no null guard, so it is registered again on every resume. onDestroy
        // unregisters it inside an IllegalArgumentException guard.
        registerReceiver(accountReceiver, new IntentFilter(StringDecoder.decode("", 6)), new StringBuilder().append(getPackageName()).append(StringDecoder.decode("",32+98)).toString(), null);
        if (dialogUtilsReceiver != null) {
            registerReceiver(dialogUtilsReceiver, new IntentFilter(StringDecoder.decode("", 1815)), new StringBuilder().append(getPackageName()).append(StringDecoder.decode("",23*15)).toString(), null);
        }
    }

    /**
     * Sets the policy text and the two links, and gives the whole block one content description
     * joining the policy text, the terms link, the word for "and" and the privacy link with
     * spaces. Both links send clicks to onClick, which opens openTermsPage or openPrivacyPage.
     */
    private void setupPolicyLinks() {
        String policy = getString(R.string.policy_label);
        String tncLink = getString(R.string.tnc_page_title);
        String ppLink = getString(R.string.privacy_page_title);
        String and = getString(R.string.app_global_placeholderAnd_text),
                label = policy + " " + tncLink + " " + and + " " + ppLink;
        formLayout.setContentDescription(label);
        policyLabelView.setText(policy);
        OnDotAppUtils.setLinkText(policyLabelViewTnc, tncLink);
        policyLabelViewTnc.setContentDescription(tncLink + getString(R.string.link));
        OnDotAppUtils.setLinkText(footerView, ppLink);
        footerView.setContentDescription(ppLink + getString(R.string.link));
        policyLabelViewTnc.setOnClickListener(this);
        footerView.setOnClickListener(this);
    }

    private void restoreSavedUsername() {
        String savedValue = preferences.getString(StringDecoder.decode("", 83 - 27), "");
        // The stored value is trimmed only when non-empty, then decoded with
        // CryptoHelper.loadSecret. An empty decoded name leaves both the field and the box
        // unchanged.
        String rememberedUname = CryptoHelper.loadSecret(null, !TextUtils.isEmpty(savedValue) ? savedValue.trim() : savedValue, this);
        if (!TextUtils.isEmpty(rememberedUname)) {
            if (!keepSignedIn)
                usernameField.setText(rememberedUname);
            else
                keepSignedIn = false;
            rememberCheckBox.setChecked(true);
        }
    }

    /**
     * Looks up an asset value in the default group. A NullPointerException gives null, which
     * getMapValue then turns into "".
     */
    public Object getValue(final String KEY) {
        try {
            return getAssetValue(KEY, getApplicationContext().getString(R.string.app_default_group_id));
        } catch (NullPointerException ex) {
            return null;
        }
    }

    /**
     * Creates the controller if needed and clears errorMessage. When the drawer is not locked, it
     * sends the attempted subscriber id and posts the loading display. onReceiveActivityResult
     * calls this after nulling attemptedSubscriberId for fingerprint result 202.
     */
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
                new Handler(Looper.getMainLooper()).post(this::hideKeyboard2);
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
        biometricSignIn = true;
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
        // When both decoded keys are present, one entry takes the remembered username decoded from
        // preferences and another is set to "".
        if (entryCache.containsKey(KeyDecoder.decode(171, "")) && entryCache.containsKey(KeyDecoder.decode(7 * 55, ""))) {
            entryCache.put(KeyDecoder.decode(220, ""), CryptoHelper.loadSecret(null, preferences.getString(KeyDecoder.decode(-35, ""), "").trim(), this));
            entryCache.put(KeyDecoder.decode(591 / 113, ""), "");
        }
        // The hidden fingerprint checkbox's tag, when set, adds one more fixed entry.
        if (fingerprintCheckBox.getTag() != null) {
            entryCache.put(fingerprintCheckBox.getTag().toString(), KeyDecoder.decode(17 * 25, ""));
        }
        map.put(KeyDecoder.decode(-68, ""), KeyDecoder.decode(rememberCheckBox.isChecked() ? 3 : 197, ""));
        map.put(KeyDecoder.decode(-12, ""), entryCache);
        controller.sendRequest(KeyDecoder.decode(629, ""), map);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgot_password) {
            if (getResources().getBoolean(R.bool.app_login_showForgotUserName_enabled)) {
                showSelectorWindow(getApplicationContext(), v);
            } else {
                startLoginController();
            }
        } else if (v.getId() == R.id.button_login_next) {
            showLoadingInBackground(this);
            new Handler(Looper.getMainLooper()).postDelayed(this::checkSessionAndProceed, 50);
        } else if (v == fingerprintLinkView) {
            // With no biometric available, the user gets an alert. With no stored token, a
            // confirmation on OK checks remember-me and enables fingerprint, so enrollment happens
            // on the next manual login. With a token, the prompt opens and isSessionExpired is
            // set, so onWindowFocusChanged reruns checkFingerprintLogin each time focus comes
            // back.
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
        } else if (v.getId() == R.id.policy_label_view_tnc) {
            openTermsPage();
        } else if (v.getId() == R.id.policy_label_view_pp) {
            openPrivacyPage();
        } else if (v.getId() == R.id.forgot_username) {
            showForgotUsername();
        }
    }

    @Override
    public void onData(Map<String, Object> response) {
        if (response.containsKey(com.beltera.mcs.StringDecoder.decode("",37))) {
            response.remove(com.beltera.mcs.StringDecoder.decode("",135));
            if (controller == null) {
                controller = new ApiResponseController(this, this);
            }


            // Store the response to be used later
            extras = response;

            String extras1 = "";

            if (Integer.parseInt("")!=0){
                extras1 = null;
            }

            controller.handleAction(com.beltera.mcs.StringDecoder.decode(extras1,4), null);

            biometricAvailable = true;
            return;
        }

        String methodName = "";
        if (Integer.parseInt("")!=0){
            methodName = null;
        }else {
            // The method name from getMapString picks the branch below.
            methodName = getMapString(response);
        }

        // Check the response status
        errorMessage = null;
        if (response.containsKey(com.beltera.mcs.StringDecoder.decode("",-14))) {
            Map status = null;
            if (Integer.parseInt("")!=0) {
                status = null;
            }else {
                status = (Map) response.get(com.beltera.mcs.StringDecoder.decode("",5));
            }
            Object statusCode = status.get(com.beltera.mcs.StringDecoder.decode("",10));

            // The status code must parse as an int. Codes 0 and 4 count as success. Any other code
            // goes to the error path, except for one method name that is excluded from it. For
            // that method a code of 2 matches neither branch, and nothing happens.
            int statusCodeInteger = Integer.parseInt(statusCode.toString());

            if (statusCodeInteger != 0 && !methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",585))) {
                if (Integer.parseInt("")==0){
                    passwordField.setText("");
                }
                setFormEnabled(true);

                // When the message entry is missing or null, the only output is a showPage for one
                // other status field, if it has a value. The method then returns without touching
                // the biometric or provisioning steps.
                if (!status.containsKey(com.beltera.mcs.StringDecoder.decode("",18)) || status.get(com.beltera.mcs.StringDecoder.decode("",143)) == null) {
                    if (hasValue(status, com.beltera.mcs.StringDecoder.decode("",85))) {
                        String remoteStatusRaw = status.get(com.beltera.mcs.StringDecoder.decode("",139)).toString();
                        String remoteStatusMessage = null;
                        if (Integer.parseInt("")!=0){
                            remoteStatusMessage = null;
                        }else {
                            remoteStatusMessage = remoteStatusRaw;
                        }

                        showPage(remoteStatusMessage,false);
                    }
                    return;
                }

                String remoteStatus = status.get(com.beltera.mcs.StringDecoder.decode("",6)).toString();

                // If any of the four status comparisons holds and the login came from the
                // biometric prompt, the remote status value decides what happens. Either the
                // stored fingerprint token is cleared, or it is sent again with a controller
                // action.
                if (remoteStatus.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",-49))
                        || status.get(com.beltera.mcs.StringDecoder.decode("",48)).toString().equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",172))
                        || status.get(com.beltera.mcs.StringDecoder.decode("",7)).toString().equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",137))
                        || status.get(com.beltera.mcs.StringDecoder.decode("",231)).toString().equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",26))) {
                    if (biometricSignIn) {
                        if (controller == null) {
                            controller = new ApiResponseController(
                                    this,
                                    this
                            );
                        }
                        if (com.beltera.mcs.StringDecoder.decode("",1617).equalsIgnoreCase(status.get(com.beltera.mcs.StringDecoder.decode("",6)).toString())) {
                            // Clear the stored fingerprint token
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
                        } else {

                            // Send the stored fingerprint token with the request
                            Map<String, Object> extraBundle = new HashMap<>();
                            if (Integer.parseInt("")!=0){
                                extraBundle = null;
                            }else {
                                extraBundle.put(com.beltera.mcs.StringDecoder.decode("",2),MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken());
                            }

                            String myControllerMethodName = "";
                            if (Integer.parseInt("")!=0){
                                myControllerMethodName = null;
                            }else {
                                myControllerMethodName = com.beltera.mcs.StringDecoder.decode(myControllerMethodName,387);
                            }

                            controller.handleAction(myControllerMethodName, extraBundle);
                        }

                    }
                }

                // One method name continues to card provisioning even with a failing code. Any
                // other method gets its status text from the asset manager, filled by
                // formatTemplate when it contains the placeholder. That text is shown as an alert
                // when the status counts as an alert status, and as a page otherwise.
                if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",26))) {
                    checkCardProvisioning();
                } else {
                    String remoteStatLang =
                            AssetsManager.getInstance().getJoinedText(
                                    getApplicationContext(),
                                    status.get(com.beltera.mcs.StringDecoder.decode("",3)).toString(),
                                    null
                            );

                    if (status.containsKey(com.beltera.mcs.StringDecoder.decode("",5))) {
                        if (remoteStatLang.contains(com.beltera.mcs.StringDecoder.decode("",5)))  {
                            remoteStatLang = AssetsManager.formatTemplate(remoteStatLang,status.get(com.beltera.mcs.StringDecoder.decode("",158)));
                        }
                    }

                    if (OnDotAppUtils.isAlertStatus(status.get(com.beltera.mcs.StringDecoder.decode("",6)).toString())) {
                        showAlertDialog(null,
                                Integer.parseInt("")!=0 ? null : getString(R.string.app_appName_value),
                                remoteStatLang,
                                getString(R.string.app_global_ok_text),
                                null,
                                null
                        );
                    } else {
                        showPage(remoteStatLang,false);
                    }
                }
            }else if (statusCodeInteger == 0||statusCodeInteger == 4) {
                // Code 4 also lands here. A login response with code 4 fails the code-0 checks
                // below and reaches the branch that saves the remember flag and username.
                setFormEnabled(true);

                // Runs only once a session id has been saved. If a stashed marker response is
                // pending, click-to-call is only flagged for performLogin; otherwise it runs now.
                if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",1677)) &&
                        !com.beltera.mcs.http.SessionCookieManager.getSessionId(this).equalsIgnoreCase("")) {
                    if (biometricAvailable) {
                        biometricAvailable = false;
                        clickToCallRequested = true;
                    } else {
                        handleClickToCall();
                    }
                } else if(methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",341)) && statusCodeInteger == 0) {
                    // Clear the stored fingerprint credentials
                    MCSUserModel.getSharedInstance(Integer.parseInt("")!=0 ? null : this).setFingerPrintAuthToken(null);
                    MCSUserModel.getSharedInstance(Integer.parseInt("")!=0 ? null : this).setFingerPrintForSub(null);
                }else if(methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",5)) && statusCodeInteger == 0) {
                    // A successful login with fingerprint off may offer the automatic prompt.
                    // entryCache is then emptied, because the form values are no longer needed,
                    // before LoginStateHelper takes the response.
                    if (!fingerprintEnabled) {
                        resumeFingerprintCheck();
                    }

                    entryCache.clear();

                    LoginStateHelper.submitState(this, response, new LoginStateCallback(this, response));
                } else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",5))) {
                    // Saves the remember flag and username with commit. If the status has a
                    // message, a particular status shows it, disables the login button and has
                    // enableLoginButton turn it back on 800 ms later. Any other status, or no
                    // message, runs a controller action.
                    preferences.edit().putBoolean(com.beltera.mcs.StringDecoder.decode("",17), rememberCheckBox.isChecked()).commit();

                    String savedUser = cachedToken;
                    if (savedUser == null) {
                        savedUser = normalizeValue(
                                (Integer.parseInt("")!=0 ? null : usernameField.getText().toString()).trim()
                        );
                    }
                    preferences.edit().putString(com.beltera.mcs.StringDecoder.decode("",2961), savedUser).commit();

                    if (hasValue(status, com.beltera.mcs.StringDecoder.decode("",-13))) {
                        String remoteStatLang = AssetsManager.getInstance().getJoinedText(
                                getApplicationContext(),
                                status.get(com.beltera.mcs.StringDecoder.decode("",3)).toString(),
                                null
                        );

                        if (status.containsKey(com.beltera.mcs.StringDecoder.decode("",32)) &&
                                remoteStatLang.contains(com.beltera.mcs.StringDecoder.decode("",-32))) {
                            remoteStatLang = AssetsManager.formatTemplate(remoteStatLang,status.get(com.beltera.mcs.StringDecoder.decode("",3)));
                        }

                        if (status.get(com.beltera.mcs.StringDecoder.decode("",4)).toString().equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",82))) {
                            showMessage(remoteStatLang, true, true);
                            loginButton.setEnabled(false);

                            // Re-enable the login button after a delay
                            new Handler(
                                    Looper.getMainLooper()
                            ).postDelayed(() -> enableLoginButton(),
                                    800
                            );
                        } else {
                            controller.handleAction(com.beltera.mcs.StringDecoder.decode("",28), null);
                        }
                    } else {
                        controller.handleAction(com.beltera.mcs.StringDecoder.decode("",62), null);
                    }
                } else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",897))) {
                    // Store the last returned fingerprint credentials
                    List<HashMap<?, ?>> fingerPrintCreds = null;
                    if (Integer.parseInt("")!=0) {
                        fingerPrintCreds = null;
                    }else
                    {
                        Object fingerPrintCredsRaw = response.get(com.beltera.mcs.StringDecoder.decode("",333));
                        fingerPrintCreds = null;
                        if (fingerPrintCredsRaw instanceof Collection<?>) {
                            final Collection<?> c = (Collection<?>) fingerPrintCredsRaw;
                            fingerPrintCreds = new ArrayList<>((Collection<? extends HashMap<?, ?>>) c);
                        }
                    }

                    HashMap<?, ?> data = null;
                    if (fingerPrintCreds != null) {
                        Iterator<?> fingerCredsIterator = fingerPrintCreds.iterator();
                        // Only the last element survives the loop. With three credential maps, the
                        // third supplies the token and the subscriber.
                        while (fingerCredsIterator.hasNext()) {
                            data = (HashMap<?, ?>) fingerCredsIterator.next();
                        }
                    }

                    // The fingerprint option is turned on even when the list is missing or empty.
                    // The token and subscriber are set only if they are present in the last map.
                    MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(true);
                    if (data != null) {
                        if (data.get(com.beltera.mcs.StringDecoder.decode("",4)) != null) {
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(data.get(com.beltera.mcs.StringDecoder.decode("",901)).toString());
                        }

                        if (data.get(com.beltera.mcs.StringDecoder.decode("",615)) != null) {
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(data.get(com.beltera.mcs.StringDecoder.decode("",63)).toString());
                        }
                    }

                    controller.handleAction(com.beltera.mcs.StringDecoder.decode("",2451), null);
                } else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",6))) {
                    checkCardProvisioning();
                } else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",165))) {
                    // For each option whose map has a value, the language data is saved to
                    // preferences when present. If LanguageManager already has a pending change,
                    // the settings are posted and the flag cleared. Otherwise, a successful
                    // changeLanguage marks a restart as pending and fetches labels without a
                    // listener.
                    List<?> options = (List<?>) response.get(com.beltera.mcs.StringDecoder.decode("",44));
                    if (options != null && !options.isEmpty()) {


                        for (Object option : options) {
                            Map optMap = Integer.parseInt("")!=0 ? null : (Map) option;
                            if (!hasValue(optMap, com.beltera.mcs.StringDecoder.decode("",2295))) {
                                continue;
                            }
                            Object langObj = optMap.get(com.beltera.mcs.StringDecoder.decode("",2257));
                            Map langMap = Integer.parseInt("")!=0 ? null : (Map) langObj;

                            if (hasValue(langMap, com.beltera.mcs.StringDecoder.decode("",16)) && !TextUtils.isEmpty(langMap.get(com.beltera.mcs.StringDecoder.decode("",- 8)).toString())) {
                                Object langData = langMap.get(com.beltera.mcs.StringDecoder.decode("",77));
                                preferences.edit().putString(com.beltera.mcs.StringDecoder.decode("",
                                        Integer.parseInt("")!=0 ? 1 : 82),
                                        langData.toString()
                                ).commit();
                            }

                            if (!TextUtils.isEmpty(langMap.get(com.beltera.mcs.StringDecoder.decode("",122)).toString())) {
                                LanguageManager languageManager = LanguageManager.getInstance();

                                if (languageManager.isLanguageChanged()) {
                                    languageManager.postLanguageSettings(this, true);
                                    languageManager.setLanguageChanged(false);
                                } else {
                                    if (languageManager.changeLanguage(this, langMap.get(com.beltera.mcs.StringDecoder.decode("",5)).toString())) {
                                        languageManager.setRestartPending(true);
                                        languageManager.fetchLanguages(this, null);
                                    }
                                }
                            }
                        }
                    }

                    PreferenceListStore featuresList = PreferenceListStore.getInstance(MCSApplicationInstance.getContext());
                    String getStatusFeatureName = "";
                    if (Integer.parseInt("")!=0){
                        getStatusFeatureName = null;
                    }else {
                        getStatusFeatureName = com.beltera.mcs.StringDecoder.decode(getStatusFeatureName,1395);
                    }


                    // Once the options are processed, a status update is requested if its feature
                    // flag is on.
                    if (featuresList.isFeatureSupported(getStatusFeatureName)) {
                        requestStatusUpdate();
                    }


                }else if (methodName.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("",6))) {
                    if (!OnDotAppUtils.hasStoredSession(response, preferences)) {
                        Map<String, Object> extrasBundle = new HashMap<>();
                        if (Integer.parseInt("")!=0){
                            extrasBundle = null;
                        }else {
                            extrasBundle.put(com.beltera.mcs.StringDecoder.decode("",3465), 15);
                        }

                        controller.handleAction(com.beltera.mcs.StringDecoder.decode("",427/ 93), extrasBundle);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (clearFieldsReceiver != null) {
            unregisterReceiver(clearFieldsReceiver);
        }
        try {
            if (dialogUtilsReceiver != null) {
                unregisterReceiver(dialogUtilsReceiver);
            }
        } catch (IllegalArgumentException ignore) {
        }
        try {
            unregisterReceiver(accountReceiver);
        } catch (IllegalArgumentException ignore) {
        }
        if (controller != null) {
            controller.onStart();
        }

    }

    @Override
    public void onError() {
        super.onError();
        passwordField.setText("");
        setFormEnabled(true);
        dismissDialog();
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            keepSignedIn = true;
        }catch (NullPointerException ignore){}
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onReceiveActivityResult(requestCode, resultCode, intent);
        if (passwordField != null) {
            passwordField.setText("");
        }
        if (requestCode == 101 && resultCode == 100) {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(StringDecoder.decode("", 31))) {
                showPage(intent.getExtras().getString(StringDecoder.decode("", 38)), true);
            }
        } else if (requestCode == 1007) {
            handleFinishRequestResult();
        } else if (requestCode == 102 && resultCode == 101) {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(StringDecoder.decode("", 5))) {
                showAlertDialog(null, getString(R.string.app_appName_value), intent.getExtras().getString(StringDecoder.decode("", 99)), getString(R.string.app_global_ok_text), null, null);
            }
        } else if (requestCode == 102 && resultCode == 202) {
            attemptedSubscriberId = null;
            submitLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissDialog();
        registerReceivers();
        ensureLanguageSelected();
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            dismissDialog();
        }catch (NullPointerException ignore){}
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !fingerprintDisabled) {
            if (isSessionExpired) {
                checkFingerprintLogin();
            }
        }
    }

    /**
     * Enables or disables every view under the login root. A call before the layout exists throws
     * NullPointerException, which is ignored.
     */
    public void setFormEnabled(boolean enabled) {
        try {
            OnDotAppUtils.setEnabledRecursive(enabled, (ViewGroup) layoutLoginRoot);
        }catch (NullPointerException ignore){}
    }

    /**
     * Hides the keyboard using the login button's window token, then runs the same validation as
     * the login button.
     */
    public boolean hideKeyboardAndValidate() {
        ((InputMethodManager) getSystemService(StringLookup.lookup(561, ""))).hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
        return validateAndSubmit();
    }

    /**
     * Returns false without sending when either field is empty, when the network is down, or when
     * fingerprint is requested on hardware with no enrolled fingerprints. The username check runs
     * first, so with both fields empty only the username error is shown.
     */
    public boolean validateAndSubmit() {
        if (controller == null) {
            controller = new ApiResponseController(this, this);
        }
        biometricSignIn = false;
        fingerprintDisallowed = false;
        if (TextUtils.isEmpty(usernameField.getText().toString())) {
            usernameField.requestFocus();
            // The field's hint text doubles as its error text. Focus plus the two accessibility
            // events make screen readers announce the error.
            usernameInputLayout.setError(usernameInputLayout.getHint());
            usernameInputLayout.requestFocus();
            usernameInputLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            usernameInputLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            OnDotAppUtils.setErrorText(usernameInputLayout, StringDecoder.decode("", 4));
            return false;
        }

        if (TextUtils.isEmpty(passwordField.getText().toString())) {
            passwordField.requestFocus();
            passwordInputLayout.setError(passwordInputLayout.getHint());
            passwordInputLayout.requestFocus();
            passwordInputLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            passwordInputLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            OnDotAppUtils.setErrorText(passwordInputLayout, StringDecoder.decode("", 3245));
            return false;
        }
        // verifyStoredLogin runs before the request is built. It may migrate stored preferences
        // for this username, and its result travels with the direct-login request.
        storedLoginVerified = verifyStoredLogin(usernameField.getText().toString().trim());

        // Direct login copies the fields into entryCache but sends them as separate parameters:
        // username, password, a remember value, pendingUsername and storedLoginVerified.
        if (directLoginEnabled) {
            if (usernameField.getTag() != null) {
                entryCache.put(usernameField.getTag().toString(), usernameField.getText().toString());
            }

            if (passwordField.getTag() != null) {
                entryCache.put(passwordField.getTag().toString(), passwordField.getText().toString());
            }
            if (!OnDotAppUtils.isNetworkAvailable(this)) {
                sendAppBroadcast(StringDecoder.decode("", -21));
                return false;
            }
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode("", 221), usernameField.getText().toString());
            params.put(StringDecoder.decode("", 1325), passwordField.getText().toString());
            params.put(StringDecoder.decode("", 975), rememberCheckBox.isChecked() ?
                    StringDecoder.decode("", 4) : StringDecoder.decode("", 6));
            params.put(StringDecoder.decode("", 82), pendingUsername);
            params.put(StringDecoder.decode("", 1037), storedLoginVerified);
            controller.handleAction(StringDecoder.decode("", 19), params);
        } else {
            if (usernameField.getTag() != null) {
                entryCache.put(usernameField.getTag().toString(), usernameField.getText().toString());
            }

            if (passwordField.getTag() != null) {
                entryCache.put(passwordField.getTag().toString(), passwordField.getText().toString());
            }
            if (rememberCheckBox.getTag() != null) {
                entryCache.put(rememberCheckBox.getTag().toString(), rememberCheckBox.isChecked() ?
                        StringDecoder.decode("", 4) : StringDecoder.decode("", 377));
            }
            if (fingerprintCheckBox.getTag() != null) {
                entryCache.put(fingerprintCheckBox.getTag().toString(), fingerprintEnabled ?
                        StringDecoder.decode("", 101) : StringDecoder.decode("", 323));
            }
            if (!OnDotAppUtils.isNetworkAvailable(this)) {
                sendAppBroadcast(StringDecoder.decode("", -74));
                return false;
            }
            // The remembered username, decoded from preferences, is compared with the typed text
            // to tell a returning fingerprint user from a new one.
            String StringLookup_catchedUserName = CryptoHelper.loadSecret(null, preferences.getString(StringDecoder.decode("", 8), "").trim(), this);
            if (fingerprintEnabled) {
                // Fingerprint login is requested but no fingerprint is enrolled on the device
                if (getBiometricDialog().isHardwareDetected() && !getBiometricDialog().hasEnrolledFingerprints()) {
                    String message = String.format(getString(R.string.app_global_noFingerprintAvailable_text),
                            biometricTypeName.toLowerCase(), biometricTypeName);
                    showAlertDialog(null, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), null, null);
                    return false;
                }

                // "alice" remembered and "Alice" typed count as the same user, so
                // fingerprintDisallowed is set. Otherwise a fingerprint flag entry is added to
                // entryCache, plus an errorMessage key when one exists.
                if (usernameField.getText().toString().equalsIgnoreCase(StringLookup_catchedUserName)) {
                    fingerprintDisallowed = true;
                } else {
                    entryCache.put(fingerprintCheckBox.getTag().toString(), StringDecoder.decode("", 90));
                    if (errorMessage != null) {
                        entryCache.put(errorMessage, null);
                    }

                }

                // The fingerprint path sends the subscriber id, entryCache and the remember
                // choice. The plain path sends only the subscriber id and entryCache.
                Map<String, Object> params = new HashMap<>();
                params.put(StringDecoder.decode("", -7), attemptedSubscriberId);
                params.put(StringDecoder.decode("", 175), entryCache);

                params.put(StringDecoder.decode("", 989), rememberCheckBox.isChecked() ?
                        StringDecoder.decode("", 4) : StringDecoder.decode("", 5));
                controller.handleAction(StringDecoder.decode("", 6), params);
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put(StringDecoder.decode("", 22), attemptedSubscriberId);
                params.put(StringDecoder.decode("", -32), entryCache);
                controller.handleAction(StringDecoder.decode("", -15), params);
            }
        }
        // True means only that a request was handed to the controller; the login result arrives
        // later through onData.
        return true;
    }

    private void handleFinishRequestResult() {
        routeToMigrationOrHome();
    }

    private void setLoginBusy(boolean busy) {
        loginStarted = busy;
    }

    private void showForgotUsername() {
        if (controller == null) {
            controller = new ApiResponseController(this, this);
        }
        ((ApiResponseController) controller).openForgotUsernameStatus();
        showLoadingInBackground(this);
    }

    /**
     * Queries every row and column of SubscriberProvider. The caller must close the returned
     * cursor and handle a null one.
     */
    private Cursor queryLoginEntries() {
        return getContentResolver().query(SubscriberProvider.CONTENT_URI, null, null, null, null);
    }

    private void prepareLanguageChange() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Clears the asset manager's groups before refreshTexts rebuilds the layout with the new
     * language.
     */
    private void applyLabels() {
        AssetsManager.getInstance().setGroups(null);
    }

    private void refreshTexts() {
        initLayout();
    }

    /**
     * True once labels were applied or the activity is finishing. initSession's response handler
     * checks it to avoid a second rebuild.
     */
    public static boolean shouldIgnoreLabels(LoginActivity activity) {
        return activity.labelsLoaded || activity.isFinishing();
    }

    public static void setLabelsLoaded(LoginActivity activity, boolean labelsLoaded) {
        activity.labelsLoaded = labelsLoaded;
    }

    /**
     * Static nested class holding the activity explicitly, so one instance can serve both text
     * fields.
     */
    static class InputWatcher implements TextWatcher {
        private final LoginActivity activity;

        InputWatcher(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears both error messages after any edit to either field, so an error set by
            // validateAndSubmit goes away once the user types.
            if (activity.usernameInputLayout != null) {
                activity.usernameInputLayout.setError(null);
            }
            if (activity.passwordInputLayout != null) {
                activity.passwordInputLayout.setError(null);
            }
        }
    }

    static class ActionHandler implements TextView.OnEditorActionListener {
        private final LoginActivity activity;

        ActionHandler(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Only IME_ACTION_DONE is consumed; it returns true after validating. Other actions
            // return false so the default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.hideKeyboardAndValidate();
                return true;
            }
            return false;
        }
    }
}
