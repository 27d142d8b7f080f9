/*
 * Runs a user-migration screen: it asks the server for the migration state, then either leaves at
 * once or shows a wizard that offers a login popup and, after login, a result popup. onCreate
 * reads the launch flag and group id, setupContent inflates the layout and hides it, and loadData
 * sends the status request. Every response comes back through onData, which hands it to two
 * handlers that each act only on their own response key. The popupState field is shared by both
 * popups and onClick, and decides which clicks take effect; openNextScreen is the single way out
 * of the screen.
 */
package com.beltera.mcs.views.usermigration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.OnboardingSetupScreeen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UserMigrationSetup extends BaseActivity implements View.OnClickListener {

    /**
     * popupState holds one of these three values, set by showLoginPopup, showResultPopup and
     * hidePopup; onClick only honors the skip and next taps when it is NONE, and the result
     * continue tap only when it is RESULT.
     */
    private static final int POPUP_STATE_NONE = 0;
    private static final int POPUP_STATE_LOGIN = 1;
    private static final int POPUP_STATE_RESULT = 2;

    RelativeLayout mainLayout;


    // ── Onboarding views ──────────────────────────────────────────────────────
    TextView pageInfo;
    TextView processorName;
    TextView pageDescription;
    TextView fiName;
    TextView skipText;
    Button nextButton;

    // ── Popup views ───────────────────────────────────────────────────────────
    RelativeLayout popupLayout;
    RelativeLayout popupContainer;


    // ── Login popup views ─────────────────────────────────────────────────────
    View loginCloseView;
    TextView loginProcessorName;
    TextView loginPopupInfo;
    EditText usernameInput;
    EditText passwordInput;
    TextInputLayout usernameLayout;
    TextInputLayout passwordLayout;
    TextView forgotPasswordView;
    TextView forgotPasswordSubtext;
    TextView skipLoginView;
    Button loginContinueButton;

    // ── Result popup views ────────────────────────────────────────────────────
    View resultStatusView;
    ImageView resultIcon;
    TextView resultProcessorName;
    TextView resultFiName;
    TextView resultDescription;
    TextView resultBottomDesc;
    Button resultContinueButton;


    SharedPreferences prefs;

    private String groupId;
    /**
     * Starts at -1, a value matching none of the states, until onCreate sets it to NONE.
     */
    private int popupState = -1;

    /** When set, location onboarding is skipped on the way to the next screen. */
    boolean openedFromLocation = false;

    /**
     * Handles the migration result response and shows the matching result screen.
     */
    private void handleMigrationData(String responseKey, Map<String, Object> payload) {
        // onData passes every response to both handlers, so this key check is what keeps a status
        // response out of the result handling.
        if (!responseKey.equalsIgnoreCase(StringLookup.a(1127, ""))) return;

        // The result fields sit in a nested map; if that entry is absent, nested is null and the
        // next line throws NullPointerException.
        Map<String, Object> nested = (Map<String, Object>) payload.get(StringLookup.a(108, ""));
        // The code is read through toString and parsed, so an Integer 2 or the text "2" both give
        // 2, while a text such as "2.0" makes parseInt throw NumberFormatException.
        int statusCode = Integer.parseInt(nested.get(StringLookup.a(6, "")).toString());

        // If neither branch below fills these, routeMigrationResult still runs with empty text and
        // a count of 0.
        String responseText = "";
        int cardCount = 0;

        if (nested.containsKey(StringLookup.a(14, "")) && (nested.get(StringLookup.a(149, ""))) != null) {
            String siDisplay = nested.get(StringLookup.a(68, "")).toString();
            // The display value is turned into text by AssetsManager, using the group id read in
            // onCreate.
            responseText = AssetsManager.getInstance().getJoinedText(this.getApplicationContext(), siDisplay, groupId);

            if (nested.containsKey(StringLookup.a(6, ""))) {
                // The value is only substituted into the template when the text contains the
                // placeholder token; otherwise the looked-up text is used as is.
                if (responseText.contains(StringLookup.a(6, "")))
                    responseText = AssetsManager.formatTemplate(responseText, nested.get(StringLookup.a(5, "")));
                // getResultCount returns 0 unless it finds an Integer total, so a missing total
                // routes as zero migrated cards.
                cardCount = getResultCount(nested);
            }
        } else if (nested.containsKey(StringLookup.a(3, ""))) {
            if (nested.get(StringLookup.a(-6, "")) != null)
                responseText = nested.get(StringLookup.a(6, "")).toString();
        }
        // responseText serves as the page id when the status code is 2 and is unused otherwise.
        routeMigrationResult(statusCode, responseText, cardCount);
    }

    /**
     * Handles the migration status response: either leaves the migration screen
     * or reveals the migration wizard.
     */
    private void handleStatusResponse(String responseKey, Map<String, Object> payload) {
        if (!responseKey.equalsIgnoreCase(StringLookup.a(26, ""))) return;
        // Closes the loading dialog opened by loadData and requestMigrationStatus before the
        // screen decides where to go.
        dismissDialog();

        List<Object> cardList = (List<Object>) payload.get(StringLookup.a(153, ""));

        // A count of exactly 1 leaves without ever showing the wizard; any other value, including
        // 0 for a missing or empty list, records the shown flag and reveals the layout that
        // setupContent hid.
        if (getCardCount(cardList) == 1) {
            openNextScreen();
        } else {
            markMigrationShown();
            mainLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Code 2 shows the page from the response; any other code shows the result popup,
     * as a success when the code is 0.
     */
    private void routeMigrationResult(int connectionCode, String pageId, int cardCount) {
        // For example, code 2 calls showPage with the response text, code 0 opens the success
        // popup, and code 5 opens the failure popup.
        if (connectionCode == 2) {
            showPage(pageId, false);
        } else {
            showResultPopup(connectionCode == 0, cardCount);
        }
    }


    /**
     * A true argument selects the success branch, which routeMigrationResult passes for status
     * code 0.
     */
    private void showResultPopup(boolean walletUnauthorized, int cardCount) {
        // The state is set first so that onClick accepts the continue tap, and the container is
        // cleared so only one popup view sits in it at a time.
        popupState = POPUP_STATE_RESULT;
        popupLayout.setVisibility(View.VISIBLE);
        popupContainer.removeAllViews();

        LayoutInflater li = (LayoutInflater) getSystemService(StringLookup.a(493, ""));
        View resultView = li.inflate(R.layout.layout_user_migration_result_popup, null);

        resultStatusView = resultView.findViewById(R.id.layout_user_migration_result_status);
        resultIcon = resultView.findViewById(R.id.icon_arrow);
        resultProcessorName = resultView.findViewById(R.id.txt_resultpage_processor_name);
        resultProcessorName.setText(getStoredValue());
        resultFiName = resultView.findViewById(R.id.txt_resultpage_fi_name);
        resultFiName.setText(getString(R.string.app_appName_value));
        resultDescription = resultView.findViewById(R.id.user_migration_result_page_desc);
        resultBottomDesc = resultView.findViewById(R.id.user_migration_result_bottom_desc);
        // The bottom line is formatted with the stored value returned by getStoredValue, the same
        // value shown as the processor name above.
        resultBottomDesc.setText(String.format(getString(R.string.usermigration_result_page_uninstall_processor_app_text), getStoredValue()));

        if (walletUnauthorized) {
            // Success: text depends on whether any cards were migrated
            resultStatusView.setVisibility(View.VISIBLE);
            resultIcon.setImageResource(R.drawable.ic_user_migration_arrow);
            String baseDesc = getString(R.string.usermigration_result_page_description_success_nocard);
            // For example, a count of 3 formats the with-cards string with 3, while a count of 0
            // uses the no-card string, which is still formatted with 0.
            String desc = cardCount > 0
                    ? String.format(getString(R.string.usermigration_result_page_description_success_withcards), cardCount)
                    : String.format(baseDesc, cardCount);

            resultDescription.setText(desc);
        } else {
            // Failure
            resultStatusView.setVisibility(View.INVISIBLE);
            resultIcon.setImageResource(R.drawable.ic_user_migration_arrow_broken);
            String desc = String.format(getString(R.string.usermigration_result_page_description_failure), getStoredValue());
            resultDescription.setText(desc);
        }

        resultContinueButton = resultView.findViewById(R.id.button_continue_usermigration_result);
        resultContinueButton.setText(getString(R.string.usermigration_popup_contineu_button_text));
        // The activity is the listener for every button here; onClick tells them apart by view id.
        resultContinueButton.setOnClickListener(this);

        popupContainer.addView(resultView);
    }

    private void hidePopup() {
        popupState = POPUP_STATE_NONE;
        // The null checks let this run even before setupOnboardingMode has looked up the popup
        // views.
        if (popupLayout != null) popupLayout.setVisibility(View.GONE);
        if (popupContainer != null) popupContainer.removeAllViews();
    }

    private void setupOnboardingMode() {

        pageInfo = findViewById(R.id.page_info);
        pageDescription = findViewById(R.id.text_user_migration_page_description);
        processorName = findViewById(R.id.txt_processor_name);
        fiName = findViewById(R.id.txt_fi_name);
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);

        // The formatted titles and button text are applied only when a stored value exists;
        // otherwise the layout's own texts stay.
        if (!StringUtils.isEmpty(getStoredValue())) {
            pageInfo.setText(String.format(
                    getString(R.string.usermigration_wizard_title_text), getStoredValue()));
            processorName.setText(getStoredValue());
            pageDescription.setText(String.format(
                    getString(R.string.usermigration_page_info_text), getStoredValue()));
            nextButton.setText(String.format(
                    getString(R.string.usermigration_proceed_button), getStoredValue()));
        }

        fiName.setText(getString(R.string.app_appName_value));

        skipText = findViewById(R.id.skip_user_migration);
        skipText.setOnClickListener(this);

        // Both popup methods use these two views, so setupContent must have run before either
        // popup is opened.
        popupLayout = findViewById(R.id.layout_usermigration_popup);
        popupContainer = findViewById(R.id.user_migration_popup_container);
    }

    private void submitLogin() {
        // The fields are checked in order, and only the first empty one gets focus with its hint
        // shown as the error; the request is sent only when both hold text, and its reply reaches
        // handleMigrationData through onData.
        if (StringUtils.isEmpty(usernameInput.getText())) {
            usernameInput.requestFocus();
            usernameInput.setError(usernameInput.getHint());

        } else if (StringUtils.isEmpty(passwordInput.getText())) {
            passwordInput.requestFocus();
            passwordInput.setError(passwordInput.getHint());
        } else {
            // The controller is created lazily here, as in loadData and requestMigrationStatus, so
            // whichever runs first creates it.
            if (controller == null) controller = new ApiRequestController2(this, this);
            Map<String, Object> requestData = new HashMap<>();
            requestData.put(StringDecoder.a("", -43), usernameInput.getText().toString());
            requestData.put(StringDecoder.a("", 86), passwordInput.getText().toString());
            controller.handleAction(StringDecoder.a("", 43), requestData);
        }
    }

    /**
     * For each entry that has an attributes map with a status value, the count is replaced rather
     * than added to, so the result is the last such entry's value; for example statuses 2 then 1
     * return 1, and a non-numeric status throws NumberFormatException.
     */
    private int getCardCount(List<Object> rawList) {
        int count = 0;
        if (rawList == null || rawList.isEmpty()) return 0;

        for (Object item : rawList) {
            Map<String, Object> choice = (Map<String, Object>) item;
            String attrsKey = StringLookup.a(323, "");

            if (!choice.containsKey(attrsKey) || choice.get(attrsKey) == null) continue;

            Map<String, Object> attrs = (Map<String, Object>) choice.get(attrsKey);
            String statusKey = StringLookup.a(-52, "");

            if (attrs.containsKey(statusKey) && attrs.get(statusKey) != null) {
                count = Integer.valueOf(attrs.get(statusKey).toString());
            }

        }
        return count;
    }

    /**
     * Leaves the migration screen, either to location onboarding or to the
     * screen returned by {@link OnDotAppUtils#getHomeIntent}.
     */
    private void openNextScreen() {
        // A screen opened from location onboarding never goes back to it, even when location
        // onboarding would otherwise be due.
        boolean shouldShowLocationOnboarding = !openedFromLocation && shouldShowLocationOnboarding();
        if (shouldShowLocationOnboarding) {
            Intent locIntent = new Intent(this, OnboardingSetupScreeen.class);
            startActivity(locIntent);
            // finish removes this screen, so the user cannot return to it with the back button.
            finish();
        } else {
            Intent emsIntent = OnDotAppUtils.getHomeIntent(this);
            emsIntent.putExtra(StringLookup.a(91, ""), true);
            emsIntent.putExtra(StringLookup.a(1961, ""), true);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the home activity is already in the task, the
            // activities above it are closed rather than another copy being stacked.
            emsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(emsIntent);
            finish();
        }
    }


    private void showLoginPopup() {


        // As with the result popup, the state is set and the container cleared before the login
        // view is inflated and added.
        popupState = POPUP_STATE_LOGIN;
        popupLayout.setVisibility(View.VISIBLE);
        popupContainer.removeAllViews();
        LayoutInflater li = (LayoutInflater) getSystemService(StringLookup.a(735, ""));
        View loginPopupView = li.inflate(R.layout.layout_user_migration_login, null);

        loginCloseView = loginPopupView.findViewById(R.id.layout_login_close);
        loginCloseView.setOnClickListener(this);

        loginProcessorName = loginPopupView.findViewById(R.id.text_processor_login);
        loginPopupInfo = loginPopupView.findViewById(R.id.text_user_migration_login_popup_info);
        usernameInput = loginPopupView.findViewById(R.id.text_login_username);
        passwordInput = loginPopupView.findViewById(R.id.text_login_password);
        usernameLayout = loginPopupView.findViewById(R.id.text_input_username);
        passwordLayout = loginPopupView.findViewById(R.id.text_input_password);
        forgotPasswordView = loginPopupView.findViewById(R.id.forgot_password);
        forgotPasswordSubtext = loginPopupView.findViewById(R.id.forgot_password_subtext);

        // The hints go on the TextInputLayout wrappers, while submitLogin reads the hint of the
        // EditText itself as the error text.
        if (!StringUtils.isEmpty(getStoredValue())) {
            loginProcessorName.setText(getStoredValue());
            loginPopupInfo.setText(String.format(
                    getString(R.string.usermigration_login_popup_pageinfo_text),
                    getStoredValue()));
            usernameLayout.setHint(String.format(
                    getString(R.string.text_usermigration_login_hint),
                    getStoredValue()));
            passwordLayout.setHint(String.format(
                    getString(R.string.text_usermigration_password_hint),
                    getStoredValue()));
            forgotPasswordSubtext.setText(String.format(
                    getString(R.string.usermigration_forgot_password_help_text),
                    getStoredValue()));
        }

        skipLoginView = loginPopupView.findViewById(R.id.skip_usermigration_login);
        skipLoginView.setOnClickListener(this);
        loginContinueButton = loginPopupView.findViewById(R.id.button_continue_usermigration_login);
        loginContinueButton.setText(getString(R.string.usermigration_popup_contineu_button_text));
        loginContinueButton.setOnClickListener(this);
        popupContainer.addView(loginPopupView);
    }

    /**
     * Writes true under a key made of a fixed prefix followed by the subscriber's credentials, so
     * the flag is kept per user in a private preferences file; if UserMigrationSetupException is
     * thrown, nothing is written.
     */
    private void markMigrationShown() {
        try {
            String prefKey = StringLookup.a(8, "");
            prefs = getSharedPreferences(prefKey, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            StringBuilder keyBuilder = new StringBuilder();
            String credentialKey = StringLookup.a(126, "");
            MCSUserModel userModel = MCSUserModel.getSharedInstance(this);
            keyBuilder.append(credentialKey);
            keyBuilder.append(userModel.getUniqueSubscriberCredentials());
            editor.putBoolean(keyBuilder.toString(), true).apply();
        } catch (UserMigrationSetupException ignored) {

        }
    }


    /**
     * Returns the total only when the status entry is a Map and the total is an Integer; for
     * example an Integer 4 gives 4, while a Long or the text "4" gives 0.
     */
    private int getResultCount(Map<String, Object> payload) {
        Object statusObj = payload.get(StringDecoder.a("", -66));
        if (statusObj instanceof Map) {
            Map<String, Object> statusMap = (Map<String, Object>) payload.get(StringDecoder.a("", 3));
            String totalKey = StringDecoder.a("", 495);
            if (statusMap != null && statusMap.containsKey(totalKey) && statusMap.get(totalKey) != null) {
                if (statusMap.get(totalKey) instanceof Integer)
                    return Integer.valueOf(statusMap.get(totalKey).toString());
            }
        }
        return 0;
    }

    /**
     * Returns false for a null payload or when extractNestedMap finds no nested data, and onData
     * then drops the response.
     */
    private boolean hasValidData(Map<String, Object> payload) {
        if (payload == null) return false;

        return extractNestedMap(payload) != null;
    }


    @Override
    public void loadData() {
        // The loading dialog shown here is closed by handleStatusResponse or onError.
        if (controller == null) controller = new ApiRequestController2(this, this);
        showLoadingInBackground(this);
        requestMigrationStatus();


    }


    @Override
    public void setupContent() {
        // The layout is inflated with no parent and passed to replaceContent, then kept invisible
        // until the status response decides whether to show it.
        LayoutInflater li = (LayoutInflater) getSystemService(StringDecoder.a("", 111));

        View stubView = li.inflate(R.layout.layout_user_migration, null);
        replaceContent(stubView);
        configureTitleBar(false, false, false, "");
        mainLayout = findViewById(R.id.user_migration_layout);
        mainLayout.setVisibility(View.INVISIBLE);
        setupOnboardingMode();

    }

    /**
     * Requests the current migration state, sending a flag value built from
     * {@link OnDotApiUtils#sumPowersOfTwo}.
     *
     * <br>Response routes to {@link #handleStatusResponse}.
     */
    public void requestMigrationStatus() {
        showLoadingInBackground(this);

        if (controller == null) controller = new ApiRequestController2(this, this);

        Map<String, Object> requestData = new HashMap<>();
        // These three values are passed to sumPowersOfTwo, and its result is sent as the request's
        // flag value.
        int[] flags = new int[3];
        flags[0] = 0;
        flags[1] = 1;
        flags[2] = 11;

        int versionFlag = OnDotApiUtils.sumPowersOfTwo(flags);
        requestData.put(StringLookup.a(5, ""), versionFlag);
        // The reply arrives in onData and is handled by handleStatusResponse.
        controller.handleAction(StringLookup.a(759, ""), requestData);
    }

    /**
     * Back navigation is disabled on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Skip and next act only when no popup is open; close, skip-login and login continue act
        // on every tap; result continue acts only while the result popup is shown. A
        // UserMigrationSetupException from any of them is caught and dropped.
        try {
            if (v.getId() == R.id.skip_user_migration) {
                if (popupState == POPUP_STATE_NONE) openNextScreen();

            } else if (v.getId() == R.id.button_next) {
                if (popupState == POPUP_STATE_NONE) showLoginPopup();

            } else if (v.getId() == R.id.layout_login_close) {
                hidePopup();

            } else if (v.getId() == R.id.skip_usermigration_login) {
                openNextScreen();

            } else if (v.getId() == R.id.button_continue_usermigration_login) {
                submitLogin();

            } else if (v.getId() == R.id.button_continue_usermigration_result
                    && popupState == POPUP_STATE_RESULT) {
                openNextScreen();
            }
        } catch (UserMigrationSetupException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra defaults to false, so a plain launch may still go on to location onboarding.
        openedFromLocation = intent.getBooleanExtra(StringDecoder.a("", 198), false);
        // The group id is later used to look up the result text in handleMigrationData.
        groupId = getString(R.string.app_default_group_id);
        // Setting NONE here lets the first skip and next taps act.
        popupState = POPUP_STATE_NONE;
    }

    /**
     * Routes every API response to the status handler and the migration result handler.
     */
    @Override
    public void onData(Map<String, Object> payload) {
        try {
            // A null payload or one without nested data ends handling here, before any handler
            // runs.
            if (!hasValidData(payload)) return;

            Map<String, Object> responseData = extractNestedMap(payload);
            if (responseData == null) return;

            String responseType = getMapString(payload);
            // When handleSpecialCommand returns true, the response is not passed to either
            // handler.
            if (handleSpecialCommand(responseType)) return;

            // Both handlers receive the same response and each returns at once unless the response
            // key is its own.
            handleStatusResponse(responseType, payload);

            handleMigrationData(responseType, payload);


        } catch (UserMigrationSetupException e) {
        }
    }

    /**
     * Dismisses the loading dialog when a request fails.
     */
    @Override
    public void onError() {
        // Only the dialog is closed; mainLayout stays hidden, since handleStatusResponse is the
        // only place that shows it.
        dismissDialog();
    }

}
