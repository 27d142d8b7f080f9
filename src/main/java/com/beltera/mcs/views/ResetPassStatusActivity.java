/*
 * Shows the completion screen of a reset-password workflow state and, once that state reports
 * completion, decides how sign-in continues: by offering fingerprint login, by running a biometric
 * prompt, or by sending workflow actions through the controller. showCompletionScreen reads the
 * state model from the launching intent and builds the layout. renderState then either fills the
 * labels from state parameters or picks the next action for a completed state. Responses arrive in
 * onData, which dispatches on action name and error code and may re-render, launch a passcode
 * screen or leave through navigateNext. Biometric callbacks and focus changes share several
 * boolean flags that decide when the prompt is shown again.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.cardappbiometric.CardAppBiometricManager.BiometricCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.core.WorkflowIntents;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResetPassStatusActivity extends CardDetailBaseActivity implements BiometricCallback {
	private Button backToSignButton;
	private TextView reviewInfoView;
	private TextView reviewInfoDetailsView;

	/**
	 * Read from the launching intent in both onCreate and showCompletionScreen; while it is null,
	 * renderState only wires the button and returns.
	 */
	protected StateModel currentStateModel;
	/**
	 * String form of the state id, sent with the biometric-success request and to fingerprint
	 * login; set to null when fingerprint login returns result 202.
	 */
	private String stateIdText = null;

	/**
	 * Form values sent on biometric success; fingerprint-typed entries are overwritten with the
	 * stored token there, and the map is cleared after a successful response to the matching
	 * action.
	 */
	HashMap<String, Object> formData = new HashMap<String, Object>();

	/**
	 * Set only in onBiometricSuccess; it selects which action renderState sends and whether
	 * onData's error path submits the fingerprint token.
	 */
	private boolean fingerprintVerified = false;
	SharedPreferences preferences;
	/**
	 * Set true in tryFingerprintAuth when a token exists and biometrics are available, even if the
	 * prompt is then skipped; when false, renderState clears fingerprint auth.
	 */
	private boolean fingerprintEnabled = false;
	/**
	 * Set on biometric error 105; while true, focus changes no longer restart the prompt.
	 */
	private boolean biometricLocked;
	/**
	 * True while a prompt started by tryFingerprintAuth is pending, which makes checkResumeState
	 * return without prompting again.
	 */
	private boolean resumeGuard = false;
	/**
	 * Set true when a prompt starts or on error 106; together with window focus it triggers
	 * another tryFingerprintAuth.
	 */
	private boolean fingerprintUnavailable;
	/**
	 * Set by resetBiometricFlags so the next checkResumeState returns early; every
	 * checkResumeState call resets it to false.
	 */
	private boolean skipResumeCheck = false;


	/**
	 * The order matters: preferences must be set before onBiometricSuccess reads them, the state
	 * model before updateTitle and renderState, and bindViews before renderState uses the button.
	 * An exception in any step is caught, and every later step is skipped.
	 */
	@Override
	public void showCompletionScreen()
	{
		try {
			SharedPreferences sp = getSharedPreferences(StringLookup.lookup(175, ""), Context.MODE_PRIVATE);
			preferences = sp;
			currentStateModel = WorkflowIntents.readStateFromIntent(getIntent());
			if (currentStateModel != null) {
				stateIdText = currentStateModel.getStateId() + "";
			}
			LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(63, ""));
			// Inflated with no parent and handed to replaceContent, which places it on screen.
			View customView = inflater.inflate(R.layout.activity_forgotpass_completion, null);
			replaceContent(customView);
			updateTitle();
			bindViews();
			renderState();
			resumeGuard = false;
			this.skipResumeCheck = false;
		}
		catch(Exception e) {}
	}

	/**
	 * Returns "" when the object is not a HashMap; otherwise it appends the value to "", so a
	 * missing key yields the text "null". Example: {type=card} with key "type" gives "card".
	 */
	public String getStringValue(Object object, String key) {
		try {
			String data = "";
			if (object instanceof HashMap) {
				HashMap<String, Object> jsonDecoded = (HashMap<String, Object>) object;
				data += jsonDecoded.get(key);
			}
			return data;
		}
		catch(NullPointerException npe) {
			return null;
		}
	}

	/**
	 * Runs on the main looper after delay milliseconds; both callers pass 0, so the launch happens
	 * on the next loop pass rather than inside renderState.
	 */
	private void postDelayedRequest(String username,String stateId,HashMap formData, int delay) {

		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			openFingerprintLogin(formData, stateId, username);
		}, delay);

	}
	/**
	 * Launched with request code 102; onReceiveActivityResult handles results 101 (alert) and 202
	 * (clears stateIdText). The extra flag is added only when the launching intent carries a
	 * certain key.
	 */
	private void openFingerprintLogin(HashMap responseData, String stateId, String userName) {
		Intent intent = new Intent(this, LoginFingerprint.class);
		intent.putExtra(StringLookup.lookup(627, ""), responseData);
		intent.putExtra(StringLookup.lookup(72, ""), stateId);
		intent.putExtra(StringLookup.lookup(3, ""), userName);
		intent.putExtra(StringLookup.lookup(6, ""), fingerprintEnabled);

		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey(StringLookup.lookup(2365, ""))) {
				intent.putExtra(StringLookup.lookup(2337, ""), true);
			}
		}
		
		getDcsHelper().launch(intent, 102, this);
	}

	/**
	 * Looks the key up in the asset group named by app_default_group_id; onBiometricSuccess uses
	 * the result to find each form field's type.
	 */
	public Object getValue(String key) {
		try {
			Object value = getAssetValue(key, getApplicationContext().getString(R.string.app_default_group_id));
			return value;
		}
		catch(NullPointerException npe) {
			return null;
		}
	}



	/**
	 * When a token is stored, it is first sent in an action through the controller; the local
	 * token and subscriber value are then cleared whether or not one existed.
	 */
	private void clearFingerprintAuth() {
		ensureController();
		if (!TextUtils.isEmpty(MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken())) {
			HashMap<String, Object> queryData = new HashMap<>();
			queryData.put(StringDecoder.decode("", 637), MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken());

			controller.handleAction(StringDecoder.decode("", 60), queryData);
		}
		Context context = getApplicationContext();
		MCSUserModel.getSharedInstance(context).setFingerPrintAuthToken(null);
		MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
	}
	/**
	 * Passcode setup opens only when no stored value is found, the feature is supported and a
	 * session is active. Its result (request 1007) always leads to navigateNext, as does the else
	 * branch here.
	 */
	private void launchPasscodeIfNeeded() {
		Cursor userCursor = queryUserCredentials();
		String accessToken = null;
		if (userCursor != null) {
			// The loop keeps the value from the last row; with no rows or a null cursor,
			// accessToken stays null and counts as empty.
			while (userCursor.moveToNext()) {
				accessToken = userCursor.getString(userCursor
						.getColumnIndex(StringDecoder.decode("", 37)));
			}
		}
		if (userCursor != null) {
			userCursor.close();
		}
		if(TextUtils.isEmpty(accessToken)&&PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(StringDecoder.decode("", 245))&&isSessionActive()) {
			Intent intent = new Intent(getApplicationContext(),PasscodeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(StringDecoder.decode("", 5), 1);
			intent.putExtra(StringDecoder.decode("", 158),true);
			getDcsHelper().launch(intent, 1007, this);
		}else {
			navigateNext();
		}
	}

	/**
	 * Prompts only when the feature is supported and neither flag is set; both flags are reset on
	 * both paths, so a skip lasts for one call.
	 */
	private void checkResumeState() {
		if (!PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(StringDecoder.decode("", 3)) ||
				resumeGuard||skipResumeCheck) {
			skipResumeCheck = false;
			resumeGuard = false;
			return;
		}
		tryFingerprintAuth();
		skipResumeCheck = false;
		resumeGuard = false;
	}
	/**
	 * Sets skipResumeCheck so the next checkResumeState after a finished or failed prompt does not
	 * prompt again.
	 */
	private void resetBiometricFlags() {
		fingerprintUnavailable = false;
		resumeGuard = false;
		skipResumeCheck = true;
	}

	private void ensureController() {
		if (controller == null) {
			controller = new ApiResponseController(this, this);
		}
	}
	/**
	 * Message text comes from the assets by a key in data and is formatted as a template only when
	 * data has a given key and the text contains a marker. A boolean entry picks an alert dialog
	 * or a page. If a required entry is missing, toString throws, and the NullPointerException is
	 * caught, so nothing is shown.
	 */
	private void showDataMessage(Map<String, Object> data) {

		try {
			AssetsManager assetsManager = AssetsManager.getInstance();
			String messageText = assetsManager.getJoinedText(getApplicationContext(), data.get(
					StringLookup.lookup(75, "")).toString(), null);
			if (data.containsKey(StringLookup.lookup(12, "")) && messageText.contains(StringLookup.lookup(5, ""))) {
				messageText = AssetsManager.formatTemplate(messageText, data.get(StringLookup.lookup(25, "")));
			}

			boolean displayOnlyMessage = OnDotAppUtils.isTrue(data.get(StringLookup.lookup(125, "")).toString());
			if (displayOnlyMessage) {
				showAlertDialog(null, getString(R.string.app_appName_value), messageText,
						getString(R.string.app_global_ok_text), null, null);
			}
			else {
				showPage(messageText, false);
			}
		}
		catch(NullPointerException npe) {

		}
	}

	private void bindViews() {
		backToSignButton = (Button) findViewById(R.id.back_to_sign_btn);
		reviewInfoView = (TextView) findViewById(R.id.review_info);
		reviewInfoDetailsView = (TextView) findViewById(R.id.review_info_details);
	}

	/**
	 * Opens user migration unless a per-subscriber flag is set or the network is down. Otherwise
	 * it opens onboarding when shouldShowLocationOnboarding allows, and the home screen if not. It
	 * then finishes this screen and sends two app broadcasts.
	 */
	private void navigateNext() {
		String broadCastKey = StringLookup.lookup(5, "");
		// The preference key is a fixed prefix joined to the subscriber credentials, so the flag
		// is kept separately for each subscriber.
		if (!(getSharedPreferences(broadCastKey, Context.MODE_PRIVATE)).getBoolean(StringLookup.lookup(-76, "") +MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(),false) && checkNetwork()) {
			startActivity(new Intent(this, UserMigrationSetup.class));
		}
		else if(shouldShowLocationOnboarding())
		{
			startActivity(new Intent(this, OnboardingSetupScreeen.class));
		}
		else {
			openHome();
		}
		finish();
		broadCastKey = StringLookup.lookup(-57, "");
		sendAppBroadcast(broadCastKey);
		sendAppBroadcast(StringLookup.lookup(4, ""));
	}
	private void openHome() {
		Intent intent = OnDotAppUtils.getHomeIntent(this);
		intent.putExtra(StringDecoder.decode("", 51), true);
		intent.putExtra(StringDecoder.decode("", 33), true);
		// CLEAR_TOP removes activities above an existing home instance, so back does not return to
		// this flow.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	/**
	 * Shows a loading state and forwards the current state model through the controller; the
	 * response comes back through onData.
	 */
	private void backToSignIn() {
		hideKeyboard();
		ensureController();
		showLoadingInBackground(this);
		((ApiResponseController) controller).forwardState(currentStateModel);
	}

	/**
	 * Uses the state's page title when present, otherwise the reset_password string.
	 */
	private void updateTitle() {
		if (currentStateModel != null && currentStateModel.getPageTitle() != null) {
			configureTitleBar(true, false, true, currentStateModel.getPageTitle());
		}
		else {
			configureTitleBar(true, false, true, getString(R.string.reset_password));
		}
	}

	/**
	 * Needs a stored fingerprint token and available biometrics. If the launching intent flags a
	 * failed verification, only fingerprintEnabled is set and no prompt is shown.
	 */
	private void tryFingerprintAuth() {
		boolean isBiometricVerificationFailed = getIntent().getBooleanExtra(StringLookup.lookup(195, ""), false);
		if(!TextUtils.isEmpty(MCSUserModel.getSharedInstance(this).getFingerprintAuthToken())&&getBiometricDialog().isBiometricAvailable()) {
			fingerprintEnabled = true;
			if (!isBiometricVerificationFailed) {
				resumeGuard = true;
				biometricLocked = false;
				skipResumeCheck = false;
				fingerprintUnavailable = true;
				getBiometricDialog().authenticate(this);
			}
		}
	}
	/**
	 * The click listener is set before the null check, so the button works even without a state.
	 * The else branch runs for a completed state and also when the parameter list is null.
	 */
	private void renderState() {
		MCSUserModel sharedModel =MCSUserModel.getSharedInstance(this);
		String enteredUsername = sharedModel.getUniqueSubscriberCredentials();
		backToSignButton.setAllCaps(false);
		backToSignButton.setOnClickListener(this);
		if (currentStateModel == null) {
			return;
		}
		if (!currentStateModel.isOperationCompleted() && currentStateModel.getStateParameterList() != null) {
			for (Object currentObj : currentStateModel.getStateParameterList()) {
				StateParameterModel paramModel = (StateParameterModel) currentObj;
				// The submit-button parameter sets the button text and content description; the
				// other parameters are matched by key to the two text views.
				if (paramModel.getParamType().equalsIgnoreCase(StateParameterType.SUBMIT_BUTTON.getType())) {
					backToSignButton.setText(paramModel.getDisplayLabel());
					backToSignButton.setContentDescription(paramModel.getDisplayLabel());
				}
				else if (paramModel.getStateParamKey().equalsIgnoreCase(StringLookup.lookup(4, ""))) {
					reviewInfoView.setText(paramModel.getDisplayLabel());
				}
				else if (paramModel.getStateParamKey().equalsIgnoreCase(StringLookup.lookup(-65, ""))) {
					reviewInfoDetailsView.setText(paramModel.getDisplayLabel());
				}
			}
		}
		else {
			setResult(102);

			if (getResources().getBoolean(R.bool.app_isStubData_enabled)) {
				SessionCookieManager.saveSessionId(StringLookup.lookup(5, ""), this);
			}
			String prefsSubscriberId =MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
			String fingerPrintAttemptedSubscriberId =MCSUserModel.getSharedInstance(this).getFingerPrintAttemptedSubscriberId();
			// Example: attempted id "A", current id "B" and biometrics available leads to clearing
			// the attempt and opening fingerprint login. Otherwise the checks run in order: not
			// fingerprintEnabled, then fingerprintVerified, then equal ids. The last branch
			// (attempted id null, or ids differing without biometrics) also opens fingerprint
			// login.
			if (fingerPrintAttemptedSubscriberId != null && !(fingerPrintAttemptedSubscriberId.equals(prefsSubscriberId)) && getBiometricDialog().isBiometricAvailable()) {
				MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);
				postDelayedRequest(enteredUsername.trim(), stateIdText, null, 0);
			}
			else if (!fingerprintEnabled) {
				clearFingerprintAuth();
				controller.handleAction(StringLookup.lookup(108, ""), null);
			}
			else if (fingerprintVerified) {
				controller.handleAction(StringLookup.lookup(4, ""), null);

			}
			else if (prefsSubscriberId.equalsIgnoreCase(fingerPrintAttemptedSubscriberId)) {
				if (MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled())
					controller.handleAction(StringLookup.lookup(70, ""), null);
				else
					controller.handleAction(StringLookup.lookup(60, ""), null);
			}
			else {
				MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);
				postDelayedRequest(enteredUsername.trim(), stateIdText, null, 0);
			}
		}
	}

	/**
	 * Only makes sure a controller exists; it also runs after fingerprint login returns result
	 * 202.
	 */
	@Override
	public void onDataLoadComplete() {
		ensureController();
	}

	@Override
	public void onBackPressed(){
		try
		   {
				// Result 100 tells the caller the user backed out instead of finishing the flow.
				setResult(100);
				finish();
				super.onBackPressed();
		   }
		catch(NullPointerException npe) {}
	}
	
	/**
	 * Error 106 marks the prompt for a retry on the next focus gain, and 108 retries at once.
	 * Every other code resets the flags and shows the too-many-attempts dialog; code 105 also sets
	 * biometricLocked, which stops focus-driven retries.
	 */
	@Override
	public void onBiometricError(int errorCode, CharSequence errString) {
		switch (errorCode) {
			case 106:
				fingerprintUnavailable = true;
				break;
			case 108:
				tryFingerprintAuth();
				break;
			default:
				if (105 == errorCode) {
					biometricLocked = true;
				}
				resetBiometricFlags();
				showTooManyAttemptsDialog(errorCode);
				break;
		}
	}

	@Override
	public void onBiometricSuccess() {
		resetBiometricFlags();
		showLoadingInBackground(this);
		isBackEnabled = true;
		fingerprintVerified = true;
		HashMap map = new HashMap();
		String key;

		// Fill fingerprint-typed form fields with the stored fingerprint token
		for (Iterator keyIterator = formData.keySet().iterator(); keyIterator.hasNext(); ) {
			key = (String) keyIterator.next();
			String type = getStringValue(getValue(key), StringDecoder.decode("", 107));
			// A field with no type entry gives "null", and a non-map asset gives "", so neither
			// matches and the value is kept.
			if (type.equalsIgnoreCase(StringDecoder.decode("", 124))) {
				formData.put(key, MCSUserModel.getSharedInstance(this).getFingerprintAuthToken());
			}
		}

		if (formData.containsKey(StringDecoder.decode("", 96))) {
			if (formData.containsKey(StringDecoder.decode("", 4))) {
				formData.put(StringDecoder.decode("", 85), "");
				// The stored preference string is trimmed and passed to CryptoHelper.loadSecret; a
				// missing entry gives "".
				formData.put(StringDecoder.decode("", 5), CryptoHelper.loadSecret(null, preferences.getString(StringDecoder.decode("", 97), "").trim(),this));
			}
		}
		map.put(StringDecoder.decode("", -10), this.stateIdText);
		map.put(StringDecoder.decode("", 24), this.formData);
		controller.handleAction(StringDecoder.decode("", 90), map);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_to_sign_btn) {
			backToSignIn();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try
		{
			super.onCreate(savedInstanceState);
			currentStateModel = WorkflowIntents.readStateFromIntent(getIntent());
		}
		catch(NullPointerException npe) {}
	}

	/**
	 * Called when a response is retrieved.
	 *
	 * @param receiverData
	 */
	@Override
	public void onData(Map<String, Object> receiverData) {
		dismissDialog();
		// The action name is read before the null check, so getMapString must cope with a null
		// map.
		String actionName = getMapString(receiverData);
		if (receiverData == null||!receiverData.containsKey(StringLookup.lookup(1265, ""))) {
			return;
		}
		Map dataHolder = (Map) receiverData.get(StringLookup.lookup(-12, ""));
		// The code is parsed from its string form, so both numeric and text values work.
		int errorCode = Integer.parseInt(dataHolder.get(StringLookup.lookup(140, "")).toString());
		// A nonzero code counts as an error unless it comes with one particular action name.
		if (errorCode != 0 && !actionName.equalsIgnoreCase(StringLookup.lookup(71, ""))) {
			if (dataHolder.containsKey(StringLookup.lookup(3, "")) && dataHolder.get(StringLookup.lookup(3, "")) != null) {
				// If any of the four fields matches and a fingerprint was verified, the stored
				// token is sent in a follow-up action. The passcode-or-message choice below runs
				// either way.
				if (dataHolder.get(StringLookup.lookup(363, "")).toString().equalsIgnoreCase(StringLookup.lookup(25, "")) ||dataHolder.get(StringLookup.lookup(41, "")).toString().equalsIgnoreCase(StringLookup.lookup(25, "")) ||dataHolder.get(StringLookup.lookup(-34, "")).toString().equalsIgnoreCase(StringLookup.lookup(5, ""))||dataHolder.get(StringLookup.lookup(10, "")).toString().equalsIgnoreCase(StringLookup.lookup(1, ""))) {
					if (fingerprintVerified) {
						ensureController();
						HashMap<String, Object> map  = new HashMap<>();
						map.put(StringLookup.lookup(2301, ""), MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken());
						controller.handleAction(StringLookup.lookup(117, ""), map);
					}

				}
				if (actionName.equalsIgnoreCase(StringLookup.lookup(1, ""))) {
					launchPasscodeIfNeeded();
				}else{
					showDataMessage(dataHolder);
				}
			}
			else if (hasValue(dataHolder, StringLookup.lookup(1325, ""))) {
					showPage(dataHolder.get(StringLookup.lookup(-9, "")).toString(), false);
			}

		}
		else if (errorCode == 0 || errorCode == 4) {
			// Requires a non-empty session id; click-to-call then decides between another action
			// and the passcode check.
			if (actionName.equalsIgnoreCase(StringLookup.lookup(945, "")) && !SessionCookieManager.getSessionId(this).equalsIgnoreCase("")) {
				if (ClickToCallManager.getInstance().isEnabled(this)) {
					controller.handleAction(StringLookup.lookup(75, ""), new HashMap<String, Object>());
				}
				else {
					launchPasscodeIfNeeded();
				}
			}
			else if (errorCode == 0 && actionName.equalsIgnoreCase(StringLookup.lookup(5, ""))) {
				MCSUserModel.getSharedInstance(this).setFingerPrintAuthToken(null);
				MCSUserModel.getSharedInstance(this).setFingerPrintForSub(null);
			}
			else if (errorCode == 0 && actionName.equalsIgnoreCase(StringLookup.lookup(4, ""))) {
				// The resume check runs only when fingerprint was not enabled. The loop keeps the
				// last status map in the list, and renderState runs again only when its status
				// matches.
				if (!fingerprintEnabled) {
					checkResumeState();
				}
				formData.clear();
				HashMap authenticationStatus = null;
				for (Object authStatusObj : (ArrayList) receiverData.get(StringLookup.lookup(1485, ""))) {
					authenticationStatus = (HashMap) authStatusObj;
				}
				if (authenticationStatus != null && hasValue(authenticationStatus, StringLookup.lookup(-23, ""))) {
					String userStatus = authenticationStatus.get(StringLookup.lookup(49, "")).toString();
					if (userStatus.equalsIgnoreCase(StringLookup.lookup(-35, ""))) {
						renderState();
					}
				}
			}
			else if (actionName.equalsIgnoreCase(StringLookup.lookup(164, ""))) {
				// The last map in the response list is used. The fingerprint option is enabled
				// before reading it, and the token and subscriber values are stored only when
				// their checked entries are non-null.
				Object alexaResponse;
				List<HashMap<String,Object>> alexaResponseList;
				alexaResponse = receiverData.get(StringLookup.lookup(3, ""));
				if (alexaResponse instanceof Collection) {
					alexaResponseList = new ArrayList<HashMap<String,Object>>((Collection) alexaResponse);
				}
				else {
					alexaResponseList = null;
				}
				HashMap alexaResponseMap = null;
				if (alexaResponseList != null) {
					for (Object alexaResponseObj : alexaResponseList) {
						alexaResponseMap = (HashMap) alexaResponseObj;
					}
				}
				MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(true);
				if (alexaResponseMap != null) {
					if (alexaResponseMap.get(StringLookup.lookup(1281, "")) != null) {
						MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(alexaResponseMap.get(StringLookup.lookup(615, "")).toString());
					}
					if (alexaResponseMap.get(StringLookup.lookup(44, "")) != null) {
						MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(alexaResponseMap.get(StringLookup.lookup(71, "")).toString());
					}
				}
				// After the values are stored, the next workflow action is sent without data.
				controller.handleAction(StringLookup.lookup(55, ""), null);
			}
			else if (actionName.equalsIgnoreCase(StringLookup.lookup(15, ""))) {
				launchPasscodeIfNeeded();
			}
		}
	}

	@Override
	public void onError() {
		try
		{
			super.onError();
			dismissDialog();
		}
		catch (NullPointerException npe) {}
	}
	/**
	 * Request 101 with result 100 shows a page from the extras. Request 1007 (passcode) moves on
	 * with any result. Request 102 shows an alert on result 101 and resets the state id on result
	 * 202.
	 */
	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == 100) {
			if (data != null && data.getExtras() != null && data.getExtras().containsKey(StringLookup.lookup(4, ""))) {
				showPage(data.getExtras().getString(StringLookup.lookup(90, "")), true);
			}
		}else if(requestCode==1007){
			navigateNext();
		}
		else if (requestCode == 102 && resultCode == 101) {
			if (data != null && data.getExtras() != null && data.getExtras().containsKey(StringLookup.lookup(4, ""))) {
				String title = getString(R.string.app_appName_value);
				showAlertDialog(null, title,
						data.getExtras().getString(StringLookup.lookup(513, ""))
						, getString(R.string.app_global_ok_text), null, null);
			}

		} else if (requestCode == 102 && resultCode == 202) {
			stateIdText = null;
			onDataLoadComplete();
		}
	}
	/**
	 * Restarts the prompt when the window regains focus after error 106 or after an earlier
	 * prompt, unless error 105 has locked biometrics.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && !biometricLocked && fingerprintUnavailable) {
			tryFingerprintAuth();
		}
	}
}
