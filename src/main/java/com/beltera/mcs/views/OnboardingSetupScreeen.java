/*
 * Runs a paged onboarding flow in which the user turns on device location and per-card location
 * and transaction controls, one card at a time. Card rows arrive from a cursor loader into
 * `cards`. loadSteps and showPage copy one card's bitmaps into fields, decide which features
 * apply, and rebuild `settingItems`. The inner SetupPagerAdapter holds that same list and renders
 * each item as a ViewPager page of toggle rows. The Next button calls navigateNext, which scrolls,
 * walks the permission and settings prompts in handleStep, or submits settings through the request
 * controller. onData routes each response to the next submission, the next card, a failure dialog
 * or finishOrLaunchLanding, which ends the flow.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.BooleanCallback;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OnboardingCards;
import com.beltera.mcs.model.OnboardingControl;
import com.beltera.mcs.model.OnboardingSettingItem;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.sdk.internal.utils.UserPrefsUtils;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OnboardingSetupScreeen extends com.beltera.mcs.views.BaseActivity implements View.OnClickListener {

	/**
	 * Column projection passed to the CursorLoader built in onCreateLoader; onCursorLoadFinished
	 * reads columns from the resulting rows by name.
	 */
	static final String[] keyNames = {
			StringLookup.get(-17, ""),
			StringLookup.get(141, ""),
			StringLookup.get(103, ""),
			StringLookup.get(6, ""),
			StringLookup.get(188, ""),
			StringLookup.get(3087, ""),
			StringLookup.get(113, ""),
			StringLookup.get(142, ""),
			StringLookup.get(3, ""),
			StringLookup.get(8, ""),
			StringLookup.get(27, ""),
			StringLookup.get(11, ""),
			StringLookup.get(961, ""),
			StringLookup.get(-1, ""),
			StringLookup.get(6, ""),
			StringLookup.get(6, ""),
			StringLookup.get(231, "")
	};

	/**
	 * Values of the card being set up, copied by loadCardAt from cards[stepIndex];
	 * submitTransactionSettings sends cardRefId, and the page texts embed the masked number and
	 * icon title.
	 */
	private String cardRefId;
	private String maskedCardNumber;
	private String cardIcon;
	/**
	 * Capability bitmaps of the current card: updateSupportedFeatures reads the read and write
	 * bitmaps, and submitTransactionSettings uses the enabled bitmap (bit 3) and the transaction
	 * type bitmap as its starting value.
	 */
	private int authReadBitmap;
	private int authWriteBitmap;
	private int authEnabledBitmap;
	private int transactionTypeBitmap;
	/**
	 * Asset lists filled by loadAssets from initViews; findCardItem searches atmAssets, and
	 * hasAssetMatch and hasAssetMatchAt check cardAssets, so loadAssets must run before any page
	 * is built.
	 */
	private List<Object> atmAssets;
	private List<Object> cardAssets;
	/**
	 * When true, an activity result with request code 1 resumes submission instead of only
	 * refreshing the pages; it is cleared before use and when the location link is tapped.
	 */
	private boolean pendingActivityResult;
	/**
	 * Activity-level icon that is hidden whenever a step-0 page binds or a step-0 control is
	 * switched on.
	 */
	private ImageView iconImage;
	private ViewPager viewPager;
	private SetupPagerAdapter pagerAdapter;
	private LinearLayout buttonBar;
	private Button nextButton;
	/**
	 * Private preferences opened in initViews; the flags in it are keyed by a fixed prefix plus
	 * the subscriber credentials, so each subscriber gets separate flags.
	 */
	SharedPreferences prefs;
	/**
	 * Created once by showSettingsDialog and reused for later prompts.
	 */
	LocationServiceHelpDialog progressDialog;

	/**
	 * Set by updateSupportedFeatures and only ever set to true in this class; addMyLocationPage
	 * and addTransactionPages read them to decide whether their pages exist.
	 */
	private boolean myLocationEnabled = false;
	private boolean transactionsEnabled = false;
	/**
	 * Current ViewPager position, kept in sync by pageChangeListener and reset to 0 by showPage
	 * when it moves to a different card.
	 */
	private int currentPage = 0;
	/**
	 * Index into cards of the card being set up; advanceStep raises it by one until it reaches the
	 * last card.
	 */
	private int stepIndex = 0;
	private int permissionRequestCode = 1021;
	/**
	 * Number of times the settings-help dialog has been requested; once it is 1 or more,
	 * handleStep stops prompting and just disables the step and moves on.
	 */
	private int dialogRequestCount = 0;
	protected ArrayList<OnboardingCards> cards = new ArrayList<OnboardingCards>();
	protected ArrayList<OnboardingSettingItem> settingItems = new ArrayList<OnboardingSettingItem>();
	/**
	 * Set when the stored preference matches or a save succeeds with a step-0 control on; for
	 * cards after the first it makes navigateNext and onReceiveActivityResult choose
	 * submitTransactionSettings over submitSettings.
	 */
	boolean permissionGranted = false;
	/**
	 * Taken from a response entry; when true, addLocationItem adds no page and handleCurrentStep
	 * ends the flow instead of moving to the next card.
	 */
	private boolean skipLanding = false;
	/**
	 * Set just before finish() when the screen was opened from an intent, so late cursor
	 * deliveries are ignored.
	 */
	private boolean finished;
	/**
	 * Set in onCreate from an intent extra; when true, ending the flow only closes this activity
	 * and does not ask LandingPageDecider for a landing page.
	 */
	boolean launchedFromIntent;
	boolean finishRequested;
	/**
	 * Set by disableStep whenever a step-2 item exists; submitSettings uses it to still send
	 * location capability bits after the user skipped the device-location prompt.
	 */
	boolean locationSkipped;
	/**
	 * Permission outcome used by handleStep: 0 means not yet asked, so it requests; 1 means denied
	 * but a rationale may be shown, so it moves on; 2 means denied for good or nothing granted, so
	 * it opens the settings help dialog.
	 */
	private Integer permissionState;
	/**
	 * Stage of the prompt sequence in handleStep once permission is granted: 0 opens location
	 * settings, 1 shows the confirm dialog, and any higher value resets to 0 and skips the step.
	 */
	private int pendingStep;
	/**
	 * Callbacks handed to the settings help dialog; they are built in the constructor so the
	 * dialog always calls back into this activity.
	 */
	private LocationToggleListener onMyLocationResult;
	private BooleanCallback onTransactionResult;
	ViewPager.OnPageChangeListener pageChangeListener;

	public OnboardingSetupScreeen() {
		finished = false;
		launchedFromIntent = false;
		finishRequested = false;
		locationSkipped = false;
		permissionState = 0;
		pendingStep = 0;
		onMyLocationResult = status -> onMyLocationChanged(status);
		onTransactionResult = state -> onTransactionChanged(state);
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// A newly selected page restarts the permission and prompt sequence from its first
				// stage, so a half-finished sequence on one page does not carry over to the next.
				pendingStep = 0;
				permissionState = 0;
				currentPage = position;
			}
		};
	}

	/**
	 * Both helpers check cardAssets through the inherited isValueInRange: this one uses the write
	 * bitmap with the write supported-feature value, and the next uses the read bitmap with the
	 * read value.
	 */
	private boolean hasAssetMatch(int authWriteBitmap, int cardValidateToServer, String assetType) {
		return isValueInRange(cardAssets, authWriteBitmap, cardValidateToServer, assetType);
	}

	private boolean hasAssetMatchAt(int authReadBitmap, int cardValidateFromServer, String assetType) {
		return isValueInRange(cardAssets, authReadBitmap, cardValidateFromServer, assetType);
	}

	/**
	 * Turns the step's toggle off and advances with skipPrompt true, so the prompt that led here
	 * is not shown again for the same page.
	 */
	private void refreshStep(int step, boolean previous) {
		disableStep(step);
		navigateNext(true);
	}

	/**
	 * Leaves onboarding for the home screen: three boolean extras are added, and only the third
	 * depends on the decision (true only for DASHBOARD). CLEAR_TOP drops activities above an
	 * existing home instance, and finish() removes this screen so Back cannot return to it.
	 */
	private void startNextPage(LandingPageDecider.NextPage destination, boolean goToDashBoard) {
		stopLocationTracking();
		Intent intent = OnDotAppUtils.getHomeIntent(this);
		intent.putExtra(StringDecoder.decode("", 4), true);
		intent.putExtra(StringDecoder.decode("", -22), true);
		intent.putExtra(StringDecoder.decode("", 6), destination == LandingPageDecider.NextPage.DASHBOARD);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCursorLoadFinished(Loader<Cursor> loader, Cursor data) {
		super.onCursorLoadFinished(loader, data);
		// Only loader 0 is handled, and nothing is rebuilt once the screen has finished. A reload
		// replaces the list, so rows are never duplicated. An empty cursor leaves cards empty;
		// loadSteps then shows a page for which loadCardAt loads nothing.
		if (data != null && !finished && loader.getId() == 0) {
			if (cards == null) {
				cards = new ArrayList<OnboardingCards>();
			}
			cards.clear();
			while (data.moveToNext()) {
				String refId = data.getString(data.getColumnIndex(StringLookup.get(-64, "")));
				String cardNumber = data.getString(data.getColumnIndex(StringLookup.get(-70, "")));
				int authEnabledBitmap = data.getInt(data.getColumnIndex(StringLookup.get(207, "")));
				int alertEnabledBitmap = data.getInt(data.getColumnIndex(StringLookup.get(6, "")));
				String followMeEnabled = data.getString(data.getColumnIndex(StringLookup.get(148, "")));
				// The follow-me flag is true only when the column is non-null and matches a fixed
				// value, ignoring case; a null column gives false.
				boolean followMeState = followMeEnabled != null
						&& followMeEnabled.equalsIgnoreCase(StringLookup.get(741, ""));
				int authReadBitmap = data.getInt(data.getColumnIndex(StringLookup.get(91, "")));
				int authWriteBitmap = data.getInt(data.getColumnIndex(StringLookup.get(26, "")));
				int alertReadBitmap = data.getInt(data.getColumnIndex(StringLookup.get(-6, "")));
				int alertWriteBitmap = data.getInt(data.getColumnIndex(StringLookup.get(4, "")));
				int primaryEnabledBitmap = data.getInt(data.getColumnIndex(StringLookup.get(86, "")));
				OnboardingCards card = new OnboardingCards();
				card.setCardRefId(refId);
				card.setCardNumber(cardNumber);
				card.setAuthEnabledBitmap(authEnabledBitmap);
				card.setAlertEnabledBitmap(alertEnabledBitmap);
				card.setFollowMeEnabled(followMeState);
				card.setAuthReadCapabilityBitmap(authReadBitmap);
				card.setAuthWriteCapabilityBitmap(authWriteBitmap);
				card.setAuthTransactionTypeBitmap(data.getInt(data.getColumnIndex(StringLookup.get(6, ""))));
				card.setPrimaryBitmap(primaryEnabledBitmap);
				card.setCardType(data.getString(data.getColumnIndex(StringLookup.get(3, ""))));
				card.setAlertReadCapabilityBitmap(alertReadBitmap);
				card.setAlertWriteCapabilityBitmap(alertWriteBitmap);
				cards.add(card);
			}
			// Card data is now ready, so the flow restarts at the current stepIndex.
			loadSteps();
		}
	}

	/**
	 * Sets permissionGranted as a side effect on a match; nothing in this class clears it
	 * afterwards.
	 */
	private boolean matchesStoredPreference(String value) {
		boolean matched = UserPrefsUtils.matchesApiValue(this, value);
		if (matched) {
			permissionGranted = true;
		}
		return matched;
	}

	private void addLocationItem() {
		// The device-location page is offered only for the first card, only when the landing step
		// is not skipped, and only while the subscriber flag is unstored. Its single control
		// starts enabled with bit position -1, which is why saveCardPreference right after it
		// finds an enabled step-2 item.
		if (stepIndex <= 0 && !skipLanding && !hasLocationPermission()) {
			OnboardingSettingItem item = new OnboardingSettingItem(2, R.drawable.aow_device_location_icon,
					getResources().getString(R.string.onbaording_devicelocation_pagedescription_text),
					getResources().getString(R.string.onbaording_devicelocation_bodydescription1_text),
					getResources().getString(R.string.onbaording_devicelocation_bodydescription2_text));
			OnboardingControl control = new OnboardingControl(
					-1, getResources().getString(R.string.onbaording_devicelocation_control_swtich_title_text),
					null, true);
			item.addControls(control);
			settingItems.add(item);
			nextButton.setEnabled(true);
			nextButton.setClickable(true);
			saveCardPreference();
		}
	}

	private void advanceStep() {
		// Moves to the next card or ends the flow. For example, with 3 cards and stepIndex 0 it
		// shows card 1; at stepIndex 2, the last card, it calls finishOrLaunchLanding. An empty
		// list also ends the flow.
		if (!cards.isEmpty() && cards.size() - 1 != stepIndex) {
			if (cards.size() - 1 > stepIndex) {
				stepIndex++;
			}
			showPage(stepIndex);
		} else {
			finishOrLaunchLanding();
		}
	}

	private void showSetupOrFinish() {
		// Index -1 makes showPage rebuild the pages without loading a card, so the fields keep the
		// card already loaded.
		if (!hasLocationPermission() && !skipLanding) {
			if (isOnboardingPending()) {
				showPage(-1);
			} else {
				finishOrLaunchLanding();
			}
		} else {
			finishOrLaunchLanding();
		}
	}

	private void loadSteps() {
		// Called from onCreate before cards arrive and again after each cursor load; showPage
		// dereferences buttonBar and viewPager, so initViews must have run first. When the
		// subscriber flag is unstored, it stores the onboarding-shown flag and shows the current
		// card.
		stopLocationTracking();
		if (!hasLocationPermission()) {
			markOnboardingShown();
			showPage(stepIndex);
		} else {
			finishOrLaunchLanding();
		}
	}

	private boolean hasLocationStepEnabled() {
		// True when any step-2 item's first control is on. Like the two checks below, it calls
		// get(0), so every item must carry at least one control.
		boolean hasLocation = false;
		for (OnboardingSettingItem item : settingItems) {
			if (item.getCurrentStep() == 2 && item.getControls().get(0).isEnabled()) {
				hasLocation = true;
			}
		}
		return hasLocation;
	}

	/**
	 * Reads a stored subscriber flag through UserPrefsUtils; a true result skips the setup pages
	 * entirely in loadSteps and showSetupOrFinish.
	 */
	private boolean hasLocationPermission() {
		return UserPrefsUtils.isSubscriberFlagStored(this);
	}

	/**
	 * Same scan as hasLocationStepEnabled, but for items whose step is 3.
	 */
	private boolean hasTransactionsStepEnabled() {
		boolean hasTransactions = false;
		for (OnboardingSettingItem item : settingItems) {
			if (item.getCurrentStep() == 3 && item.getControls().get(0).isEnabled()) {
				hasTransactions = true;
			}
		}
		return hasTransactions;
	}

	/**
	 * Same scan for step-0 items, which addMyLocationPage creates.
	 */
	private boolean hasBankStepEnabled() {
		boolean hasBank = false;
		for (OnboardingSettingItem item : settingItems) {
			if (item.getCurrentStep() == 0 && item.getControls().get(0).isEnabled()) {
				hasBank = true;
			}
		}
		return hasBank;
	}

	private void updateSupportedFeatures() {
		int cardValidateFromServer = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
		int cardValidateToServer = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
		// A feature counts as supported if either the write bitmap or the read bitmap matches its
		// asset entry. Both flags can only turn on here, so a card without support does not clear
		// them for later pages.
		boolean myLocationSupported = hasAssetMatch(authWriteBitmap, cardValidateToServer, StringLookup.get(5, ""));
		if (!myLocationSupported) {
			if (hasAssetMatchAt(authReadBitmap, cardValidateFromServer, StringLookup.get(29 * 7, ""))) {
				myLocationEnabled = true;
			}
		} else {
			myLocationEnabled = true;
		}

		// Returning early leaves transactionsEnabled as it was; only a match in either direction
		// sets it.
		if (!hasAssetMatch(authWriteBitmap, cardValidateToServer, StringLookup.get(97 - 64, ""))) {
			if (!hasAssetMatchAt(authReadBitmap, cardValidateFromServer, StringLookup.get(7 + 23, ""))) {
				return;
			}
		}
		transactionsEnabled = true;
	}

	private void refreshSettingItems() {
		// Clears the list the adapter shares and re-adds only the device-location page; the
		// my-location and transaction pages are appended later, when a toggle is switched on.
		settingItems.clear();
		addLocationItem();
		pagerAdapter.notifyDataSetChanged();
	}

	private void requestPermissions() {
		String[] permissionsArray;
		// On API 29 exactly, two permissions are requested; every other level requests one. The
		// grant comes back through onRequestPermissionsResult with permissionRequestCode.
		if (Build.VERSION.SDK_INT == 29) {
			permissionsArray = new String[2];
			permissionsArray[0] = StringLookup.get(55 * 27, "");
			permissionsArray[1] = StringLookup.get(425 / 85, "");
		} else {
			permissionsArray = new String[1];
			permissionsArray[0] = StringLookup.get(975 / 234, "");
		}
		requestPermissionsCompat(permissionRequestCode, permissionsArray);
	}

	private void handleStep(int step) {
		// Once the help dialog has been requested, it gives up on prompting. Example: on a first
		// tap with no permission and permissionState 0, it requests permissions. After a permanent
		// denial (state 2), it shows the help dialog. The next tap then disables the step and
		// advances.
		if (dialogRequestCount >= 1) {
			disableStep(step);
			navigateNext(true);
			return;
		}
		if (!AppStateUtils.checkLocationPermission(this)) {
			if (permissionState.intValue() == 0) {
				requestPermissions();
			} else if (permissionState.intValue() == 2) {
				showSettingsDialog();
			} else {
				navigateNext(true);
			}
		} else {
			// With permission granted: the first tap opens location settings (pendingStep 0 to 1),
			// the second shows the confirm dialog, and if "Later" raised pendingStep to 2, the
			// third tap resets it and skips the step.
			if (pendingStep == 0) {
				enableLocationSettings(this);
				pendingStep++;
			} else if (pendingStep == 1) {
				showPermissionDialog(step);
			} else {
				pendingStep = 0;
				refreshStep(step, false);
			}
		}
	}

	private void saveCardPreference() {
		// Runs only when a device-location toggle is on. It checks one per-subscriber key and, if
		// that key is unset, writes true under a second prefixed key; apply() writes to disk
		// asynchronously.
		if (hasLocationStepEnabled()) {
			StringBuilder storedKey = new StringBuilder();
			storedKey.append(StringLookup.get(171, ""));
			if (!prefs.getBoolean(storedKey.append(MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials()).toString(),
					false)) {
				SharedPreferences.Editor edit = prefs.edit();
				StringBuilder key = new StringBuilder();
				key.append(StringLookup.get(4, ""));
				edit.putBoolean(key.append(MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials()).toString(), true).apply();
			}
		}
	}

	private void loadCardAt(int index) {
		// An index outside the list leaves every field holding the previous card's values.
		if (cards != null && cards.size() > index) {
			OnboardingCards onboardingCard = cards.get(index);
			cardRefId = onboardingCard.getCardRefId();
			maskedCardNumber = onboardingCard.getCardNumber();
			cardIcon = AssetsManager.getTitleValue(getApplicationContext(), onboardingCard.getCardType(), onboardingCard.getCardGroupId());
			if (maskedCardNumber != null) {
				// Keeps the last four characters once the number is longer than 5: for example,
				// "1234567890" becomes "7890", while "12345" is kept whole. The result is then
				// wrapped in a fixed prefix and suffix.
				String trimmedCardNumber = maskedCardNumber.replace("", "");
				if (trimmedCardNumber.length() > 5) {
					trimmedCardNumber = trimmedCardNumber.substring(trimmedCardNumber.length() - 4,
							trimmedCardNumber.length());
				}
				StringBuilder maskedBuilder = new StringBuilder();
				maskedBuilder.append(StringLookup.get(178, "")).append(trimmedCardNumber);
				maskedCardNumber = maskedBuilder.append(StringLookup.get(152, "")).toString();
			}
			authReadBitmap = onboardingCard.getAuthReadCapabilityBitmap();
			authWriteBitmap = onboardingCard.getAuthWriteCapabilityBitmap();
			authEnabledBitmap = onboardingCard.getAuthEnabledBitmap();
			transactionTypeBitmap = onboardingCard.getAuthTransactionTypeBitmap();
		}
	}

	private void submitSettings() {
		enableLocationSettings(this);
		Map<String, Object> data = new HashMap<String, Object>();
		Map<String, Object> deviceSettings = new HashMap<String, Object>();
		String subscriberId = OnDotApiUtils.getSubscriberId(this);
		Map<String, Object> deviceSpec = new HashMap<String, Object>();
		deviceSpec.put(StringLookup.get(6, ""), SdkSession.getInstance().getConfig().getAppToken());
		deviceSpec.put(StringLookup.get(6, ""), subscriberId);
		deviceSettings.put(StringLookup.get(4, ""), deviceSpec);

		int primaryCardCapabilities;
		// The capability bits depend on the step-0 (bank) and step-2 (location) toggles. Both on
		// sends positions 8 and 11. Bank only sends 8, or 8 and 11 if location was skipped.
		// Location only sends 11. With neither on, it goes straight to submitTransactionSettings
		// unless location was skipped, in which case it sends 11.
		if (hasBankStepEnabled() && hasLocationStepEnabled()) {
			primaryCardCapabilities = OnDotApiUtils.sumPowersOfTwo(new int[]{8, 11});
			deviceSettings.put(StringLookup.get(1593, ""), Boolean.TRUE);
		} else if (hasBankStepEnabled() && !hasLocationStepEnabled()) {
			if (locationSkipped) {
				primaryCardCapabilities = OnDotApiUtils.sumPowersOfTwo(new int[]{8, 11});
				deviceSettings.put(StringLookup.get(59, ""), Boolean.TRUE);
			} else {
				primaryCardCapabilities = OnDotApiUtils.sumPowersOfTwo(new int[]{8});
			}
		} else if (!hasBankStepEnabled() && hasLocationStepEnabled()) {
			primaryCardCapabilities = OnDotApiUtils.sumPowersOfTwo(new int[]{11});
			deviceSettings.put(StringLookup.get(141, ""), Boolean.TRUE);
		} else {
			if (hasBankStepEnabled() || hasLocationStepEnabled()) {
				submitTransactionSettings();
				return;
			}
			if (!locationSkipped) {
				submitTransactionSettings();
				return;
			}
			primaryCardCapabilities = OnDotApiUtils.sumPowersOfTwo(new int[]{11});
			deviceSettings.put(StringLookup.get(-73, ""), Boolean.TRUE);
		}
		data.put(StringLookup.get(18, ""), primaryCardCapabilities);
		data.put(StringLookup.get(6, ""), deviceSettings);
		// The controller is created lazily and shared by every request; its response comes back
		// through onData or onError.
		if (controller == null) {
			controller = new ApiRequestController2(this, this);
		}
		controller.handleAction(StringLookup.get(5, ""), data);
	}

	private void disableStep(int step) {
		// Switches off the first control of every item with the given step. locationSkipped is set
		// whenever any step-2 item exists, whatever step was passed.
		for (OnboardingSettingItem item : settingItems) {
			if (item.getCurrentStep() == step) {
				item.getControls().get(0).setEnabled(false);
			}
			if (item.getCurrentStep() == 2) {
				locationSkipped = true;
			}
		}
		// The adapter returns POSITION_NONE, so this notify rebuilds every page and the turned-off
		// switch is shown.
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * The failure dialog has a single OK action, and it ends the flow instead of retrying.
	 */
	private void showSaveFailure() {
		showAlertDialog(new DialogCallback() {
			@Override
			public void onPositiveClick() {
				finishOrLaunchLanding();
			}
		}, getString(R.string.app_appName_value), getString(R.string.onbaording_settings_save_failure_bodydescription1_text),
				getString(R.string.app_global_ok_text), null, null);
	}

	private void showPermissionDialog(int step) {
		// Step 0 shows the GPS-disabled text; any other step shows the final confirmation text.
		// The positive button reopens location settings and leaves pendingStep at 1, so the next
		// tap shows this dialog again. The negative button raises pendingStep so the next tap
		// skips the step.
		String rational = getResources().getString(R.string.app_global_gpsDisabledDesc_text);
		if (step != 0) {
			rational = getResources().getString(R.string.app_text_final_confirmation_to_move_next_device_setting);
		}
		showAlertDialog(new DialogCallback() {
			@Override
			public void onPositiveClick() {
				enableLocationSettings(OnboardingSetupScreeen.this);
			}

			@Override
			public void onNegativeClick() {
				pendingStep++;
			}
		}, getString(R.string.app_appName_value), rational,
				getString(R.string.app_global_gotoSettingButton_text), getString(R.string.app_global_later_text), null);
	}

	/**
	 * Runs after a save response with status 0. With a step-0 toggle on, it first runs the
	 * inherited location permission check, then stores the card preference before deciding between
	 * ending the flow and moving to the next card.
	 */
	private void handleCurrentStep() {
		if (hasBankStepEnabled()) {
			checkLocationPermissions(false, true);
		}
		saveCardPreference();
		if (finishRequested) {
			finishOrLaunchLanding();
		} else if (skipLanding) {
			finishOrLaunchLanding();
		} else {
			advanceStep();
		}
	}

	private void showPage(int pageIndex) {
		stopLocationTracking();
		buttonBar.setVisibility(View.VISIBLE);
		// Showing a card other than index 0 resets the pager to its first page; a negative index
		// skips card loading and rebuilds pages from the current fields.
		if (pageIndex != 0) {
			currentPage = 0;
			viewPager.setCurrentItem(currentPage, true);
		}
		if (pageIndex >= 0) {
			loadCardAt(pageIndex);
			updateSupportedFeatures();
		}
		refreshSettingItems();
		pagerAdapter.notifyDataSetChanged();
	}

	private boolean needsLocationPrompt() {
		// True when the location service is off or the location permission is missing;
		// navigateNext prompts only in that case.
		return !AppStateUtils.isLocationEnabled(this) || !AppStateUtils.checkLocationPermission(this);
	}

	private void finishOrLaunchLanding() {
		// In the normal case, LandingPageDecider chooses the destination through a callback that
		// ends in startNextPage. When opened from an intent, the flow just marks itself finished
		// and closes.
		if (!launchedFromIntent) {
			enableLocationSettings(this);
			LandingPageDecider decider = LandingPageDecider.create(ApiClient.getInstance());
			decider.decide(this, true, (destination, goToDashBoard) -> startNextPage(destination, goToDashBoard));
		} else {
			finished = true;
			finish();
		}
	}

	private void navigateNext(boolean skipPrompt) {
		// On the last page of the first card, the page's step decides what happens. A location or
		// bank page with its toggle on prompts through handleStep when location is still needed,
		// and otherwise submits. Later cards submit directly. On any other page, the same prompt
		// check runs for step-2 and step-0 pages, and otherwise the pager scrolls right.
		// skipPrompt is true when called from dialogs and refreshStep, so prompts do not loop.
		if (currentPage == settingItems.size() - 1) {
			if (stepIndex == 0) {
				if (settingItems.get(currentPage).getCurrentStep() == 2) {
					if (!skipPrompt && hasLocationStepEnabled() && needsLocationPrompt()) {
						handleStep(2);
					} else {
						submitSettings();
					}
				} else if (settingItems.get(currentPage).getCurrentStep() == 0) {
					if (!skipPrompt && hasBankStepEnabled() && needsLocationPrompt()) {
						handleStep(0);
					} else {
						submitSettings();
					}
				} else if (!hasLocationStepEnabled() && !hasTransactionsStepEnabled()) {
					if (locationSkipped) {
						submitSettings();
					} else {
						advanceStep();
					}
				} else if (hasTransactionsStepEnabled()) {
					submitSettings();
				} else {
					advanceStep();
				}
			} else if (permissionGranted) {
				submitTransactionSettings();
			} else {
				submitSettings();
			}
		} else {
			if (settingItems.get(currentPage).getCurrentStep() == 2) {
				if (!skipPrompt && needsLocationPrompt() && hasLocationStepEnabled()) {
					handleStep(settingItems.get(currentPage).getCurrentStep());
				} else {
					viewPager.arrowScroll(View.FOCUS_RIGHT);
				}
			} else if (settingItems.get(currentPage).getCurrentStep() == 0) {
				if (!skipPrompt && needsLocationPrompt() && hasBankStepEnabled()) {
					handleStep(settingItems.get(currentPage).getCurrentStep());
				} else {
					viewPager.arrowScroll(View.FOCUS_RIGHT);
				}
			} else {
				viewPager.arrowScroll(View.FOCUS_RIGHT);
			}
		}
	}

	private void showSettingsDialog() {
		// The count is raised before showing, so handleStep stops prompting on the next tap even
		// if the dialog never appears. The dialog cannot be cancelled by Back or by an outside
		// touch, and it is shown only while the activity is not finishing and the dialog is not
		// already up.
		dialogRequestCount++;
		if (progressDialog == null) {
			progressDialog = new LocationServiceHelpDialog(this, false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setSecondaryListener(onTransactionResult);
			progressDialog.setPrimaryListener(onMyLocationResult);
		}
		if (!isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Primary dialog callback: a true status continues without prompting again, and false leaves
	 * the page as it is.
	 */
	private void onMyLocationChanged(boolean status) {
		if (status) {
			navigateNext(true);
		}
	}

	private void submitTransactionSettings() {
		// Runs only with a non-empty page list and a step-3 toggle on; otherwise it moves to the
		// next card. For step-0 items, each control's bit position is added to the enabled bitmap,
		// and its state is stored under one key, so the last control wins.
		if (!settingItems.isEmpty() && hasTransactionsStepEnabled()) {
			enableLocationSettings(this);
			Map<String, Object> data = new HashMap<String, Object>();
			data.put(StringDecoder.decode("", -45), cardRefId);
			int deviceCapabilityBitmap = OnDotApiUtils.sumPowersOfTwo(new int[]{6});
			data.put(StringDecoder.decode("", 4), deviceCapabilityBitmap);
			int enabledCardTypeBitmap = 0;
			int p0Items = 0;
			Map<String, Object> deviceSettings = new HashMap<String, Object>();
			for (OnboardingSettingItem item : settingItems) {
				if (item.getCurrentStep() == 0) {
					for (OnboardingControl control : item.getControls()) {
						enabledCardTypeBitmap += OnDotApiUtils.sumPowersOfTwo(new int[]{control.getBitPos()});
						deviceSettings.put(StringDecoder.decode("", 70), control.isEnabled());
					}
				}
				// For the step-1 page, bit 3 is added to the enabled bitmap. Starting from the
				// card's transaction type bitmap, each enabled control's bit is set and each
				// disabled control's bit is cleared. Bit 3 goes into the second bitmap if any
				// control is on, or if the type bitmap stays non-zero while bit 3 of the card's
				// enabled bitmap is set.
				if (item.getCurrentStep() == 1) {
					enabledCardTypeBitmap += OnDotApiUtils.sumPowersOfTwo(new int[]{3});
					int typeBitmap = transactionTypeBitmap;
					boolean enable = false;
					for (OnboardingControl control : item.getControls()) {
						if (control.isEnabled()) {
							typeBitmap = OnDotApiUtils.setBits(typeBitmap, new int[]{control.getBitPos()});
							enable = true;
						} else {
							typeBitmap = OnDotApiUtils.clearBits(typeBitmap, new int[]{control.getBitPos()});
						}
					}
					deviceSettings.put(StringDecoder.decode("", 126), typeBitmap);
					if (enable) {
						p0Items += OnDotApiUtils.sumPowersOfTwo(new int[]{3});
					} else if (typeBitmap > 0 && OnDotApiUtils.isBitSet(authEnabledBitmap, 3)) {
						p0Items += OnDotApiUtils.sumPowersOfTwo(new int[]{3});
					}
				}
			}
			deviceSettings.put(StringDecoder.decode("", 183), enabledCardTypeBitmap);
			deviceSettings.put(StringDecoder.decode("", 525), p0Items);
			data.put(StringDecoder.decode("", -51), deviceSettings);
			if (controller == null) {
				controller = new ApiRequestController2(this, this);
			}
			controller.handleAction(StringDecoder.decode("", 15 * 59), data);
		} else {
			advanceStep();
		}
	}

	/**
	 * Secondary dialog callback: unlike the primary one, it continues when the state is false.
	 */
	private void onTransactionChanged(boolean state) {
		if (!state) {
			navigateNext(true);
		}
	}

	// Stores a per-subscriber flag in the onboarding preferences.
	private void markOnboardingShown() {
		// apply() writes asynchronously, so the flag may not be on disk yet when this returns,
		// though later reads through prefs already see it.
		SharedPreferences.Editor edit = prefs.edit();
		StringBuilder key = new StringBuilder();
		key.append(StringDecoder.decode("", 21 * 29));
		edit.putBoolean(key.append(MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials()).toString(), true).apply();
	}

	@Override
	public void handleIntentExtras() {
		// A card request is sent unless the intent explicitly sets the extra to false; a missing
		// extra counts as true.
		if (controller == null) {
			controller = new ApiRequestController2(this, this);
		}
		if (getIntent().getBooleanExtra(StringLookup.get(805, ""), true)) {
			sendCardRequest();
		}
	}

	@Override
	public void initViews() {
		// The adapter is bound to settingItems itself, so later changes to the list appear after
		// notifyDataSetChanged. The offscreen limit takes the page count at this moment and is not
		// updated as pages are added. loadAssets must finish before any page is built.
		LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 4));
		View view = inflater.inflate(R.layout.layout_onboarding_setup, null);
		replaceContent(view);
		configureTitleBar(false, false, false, "");
		prefs = getSharedPreferences(StringDecoder.decode("", 39 * 31), Context.MODE_PRIVATE);
		iconImage = (ImageView) findViewById(R.id.image_icon);
		buttonBar = (LinearLayout) findViewById(R.id.button_bar);
		nextButton = (Button) findViewById(R.id.button_next);
		nextButton.setOnClickListener(this);
		pagerAdapter = new SetupPagerAdapter(this, settingItems);
		viewPager = (ViewPager) findViewById(R.id.myViewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setClipChildren(false);
		viewPager.addOnPageChangeListener(pageChangeListener);
		loadAssets();
	}

	public void sendCardRequest() {
		// Requests card data with bit positions 0, 1 and 11 combined into one field; the response
		// is routed through onData.
		enableLocationSettings(this);
		if (controller == null) {
			controller = new ApiRequestController2(this, this);
		}
		Map<String, Object> data = new HashMap<>();
		int unachievedPoints = OnDotApiUtils.sumPowersOfTwo(new int[]{0, 1, 11});
		data.put(StringLookup.get(1881, ""), unachievedPoints);
		controller.handleAction(StringLookup.get(-115, ""), data);
	}

	public void loadAssets() {
		// Both lists come from the shared AssetsManager instance; either may be null or empty,
		// which findCardItem and isValueInRange then have to handle.
		AssetsManager assetsManager = AssetsManager.getInstance();
		atmAssets = assetsManager.getList(getApplicationContext(), StringLookup.get(976 / 185, ""),
				StringLookup.get(63 * 45, ""), null);
		cardAssets = AssetsManager.getInstance().getList(getApplicationContext(), StringLookup.get(53 * 5, ""),
				StringLookup.get(23 * 59, ""), null);
	}

	/**
	 * Reads a stored boolean from PreferenceListStore; showSetupOrFinish shows the setup page only
	 * while it is true.
	 */
	public boolean isOnboardingPending() {
		return PreferenceListStore.getInstance(this).getBoolean(StringLookup.get(925, ""));
	}

	@Override
	public void onBackPressed() {
		// Back navigation is disabled during onboarding.
	}

	@Override
	public void onClick(View v) {
		// Next may prompt (skipPrompt false); cancel skips the rest of onboarding and goes
		// straight to the end of the flow.
		if (v.getId() == R.id.button_next) {
			navigateNext(false);
		} else if (v.getId() == R.id.button_cancel) {
			finishOrLaunchLanding();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// finished is reset so the cursor results of a fresh launch are accepted. loadSteps runs
		// immediately with whatever cards already holds, which is empty until the loader delivers.
		finished = false;
		if (getIntent().getBooleanExtra(StringLookup.get(-58 - 21, ""), false)) {
			launchedFromIntent = true;
		}
		loadSteps();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Loader 0 queries cards, filtered on one column only when the intent carries the extra
		// with a non-empty value. The URI is the provider's content URI plus a fixed segment and
		// the digit 4. Any other loader id returns null.
		if (id == 0) {
			String selection = null;
			String[] selectionArgs = null;
			if (getIntent().hasExtra(StringLookup.get(1303 / 202, ""))) {
				Bundle extras = getIntent().getExtras();
				String value = extras.getString(StringLookup.get(19 * 9, ""), null);
				if (!TextUtils.isEmpty(value)) {
					selection = new StringBuilder().append(StringLookup.get(58, "")).append("?").toString();
					selectionArgs = new String[]{value};
				}
			}
			StringBuilder uriBuilder = new StringBuilder();
			uriBuilder.append(CardsProvider.CONTENT_URI);
			uriBuilder.append(StringLookup.get(63 * 45, ""));
			Uri uri = Uri.parse(uriBuilder.append(4).toString());
			return new CursorLoader(this, uri, keyNames, selection, selectionArgs, null);
		}
		return null;
	}

	@Override
	public void onData(Map<String, Object> map) {
		stopLocationTracking();
		if (map == null) {
			return;
		}
		Map responseData = null;
		Object body = map.get(StringLookup.get(3, ""));
		if (body instanceof Map) {
			responseData = (Map) body;
		}
		String requestName;
		if (map.containsKey(StringLookup.get(1323, "")) && map.get(StringLookup.get(3, "")) != null) {
			requestName = map.get(StringLookup.get(159, "")).toString();
		} else {
			requestName = "";
		}
		if (requestName.equalsIgnoreCase(StringLookup.get(5, ""))) {
			handleErrorResponse(false);
			return;
		}
		if (requestName.equalsIgnoreCase(StringLookup.get(150, ""))
				|| requestName.equalsIgnoreCase(StringLookup.get(17, ""))) {
			return;
		}
		if (responseData == null) {
			return;
		}
		if (requestName.equalsIgnoreCase(StringLookup.get(108, ""))) {
			Object status = map.get(StringLookup.get(3, ""));
			// A non-zero status code shows the failure dialog and skips every entry of the
			// response.
			if (Integer.parseInt(((Map) status).get(StringLookup.get(-70, "")).toString()) != 0) {
				showSaveFailure();
				return;
			}
			List list = (List) map.get(StringLookup.get(5, ""));
			if (list != null && !list.isEmpty()) {
				for (Map entry : (List<Map>) list) {
					if (entry != null && entry.containsKey(StringLookup.get(5, ""))
							&& entry.get(StringLookup.get(130, "")) != null) {
						// Each matching entry overwrites skipLanding, so the last such entry
						// decides it for the checks that follow.
						skipLanding = (Boolean) entry.get(StringLookup.get(143, ""));
					}
					if (entry != null && entry.containsKey(StringLookup.get(1155, ""))
							&& entry.get(StringLookup.get(75, "")) != null) {
						Map preference = (Map) entry.get(StringLookup.get(5, ""));
						if (preference != null && preference.containsKey(StringLookup.get(23, ""))
								&& preference.get(StringLookup.get(130, "")) != null) {
							// An empty preference field gives an empty string, which is then
							// compared with the stored preference.
							String value = !TextUtils.isEmpty(preference.get(StringLookup.get(60, "")).toString())
									? preference.get(StringLookup.get(24, "")).toString()
									: "";
							// A match and a mismatch without skipLanding both lead to
							// showSetupOrFinish; only a mismatch with skipLanding goes straight to
							// the landing decision.
							if (matchesStoredPreference(value)) {
								showSetupOrFinish();
							} else if (skipLanding) {
								finishOrLaunchLanding();
							} else {
								showSetupOrFinish();
							}
							// Skips the finishOrLaunchLanding call below, which handles entries
							// that have no usable preference map.
							continue;
						}
						finishOrLaunchLanding();
					}
				}
			}
		} else if (requestName.equalsIgnoreCase(StringLookup.get(5, ""))) {
			Object status = map.get(StringLookup.get(2565, ""));
			// Status 0 counts as a successful save: it records the grant when a bank toggle is on,
			// then sends the transaction settings. Any other code shows the failure dialog.
			if (Integer.parseInt(((Map) status).get(StringLookup.get(3, "")).toString()) == 0) {
				if (hasBankStepEnabled()) {
					permissionGranted = true;
				}
				submitTransactionSettings();
			} else {
				showSaveFailure();
			}
		} else if (requestName.equalsIgnoreCase(StringLookup.get(12, ""))) {
			stopLocationTracking();
			if (map.containsKey(StringLookup.get(225, ""))) {
				Object status = map.get(StringLookup.get(4, ""));
				int statusCode = Integer.parseInt(((Map) status).get(StringLookup.get(65, "")).toString());
				// For example, a status of -1 or 2 shows the failure dialog, 0 continues through
				// handleCurrentStep, and any other code does nothing.
				if (statusCode != -1 && statusCode != 2) {
					if (statusCode == 0) {
						handleCurrentStep();
					}
				} else {
					showSaveFailure();
				}
			}
		}
	}

	@Override
	public void onError() {
		// Any request failure stops tracking and shows the failure dialog, whose OK button ends
		// the flow.
		stopLocationTracking();
		showSaveFailure();
	}

	/**
	 * Forwards loader results to the same handler the base class calls.
	 */
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		onCursorLoadFinished(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent result) {
		super.onReceiveActivityResult(requestCode, resultCode, result);
		// Request code 1: with a pending result, it clears the flag and resumes by sending the
		// card request for the first card, or the matching save for later cards. Without a pending
		// result, it only rebinds the pages so the toggles show the current state.
		if (requestCode == 1) {
			if (pendingActivityResult) {
				pendingActivityResult = false;
				if (stepIndex == 0) {
					sendCardRequest();
				} else if (permissionGranted) {
					submitTransactionSettings();
				} else {
					submitSettings();
				}
			} else if (pagerAdapter != null) {
				pagerAdapter.notifyDataSetChanged();
			}
		} else if (OndotConstants.isRedirectPending()) {
			OndotConstants.setRedirectPending(false);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean locationAccess = false;
		boolean storageAccess = false;
		// Location access counts as granted when either of two permission names is granted;
		// storage access needs a third name granted.
		for (int x = 0; x < permissions.length; x++) {
			if ((permissions[x].equalsIgnoreCase(StringLookup.get(5, ""))
					|| permissions[x].equalsIgnoreCase(StringLookup.get(18, "")))
					&& grantResults[x] == PackageManager.PERMISSION_GRANTED) {
				locationAccess = true;
			}
			if (permissions[x].equalsIgnoreCase(StringLookup.get(81, ""))
					&& grantResults[x] == PackageManager.PERMISSION_GRANTED) {
				storageAccess = true;
			}
		}
		// With both granted, pages are rebound if the location service is on; otherwise the
		// GPS-disabled dialog is shown.
		if (locationAccess && storageAccess) {
			if (AppStateUtils.isLocationEnabled(this)) {
				if (pagerAdapter != null) {
					pagerAdapter.notifyDataSetChanged();
				}
			} else {
				showGpsDisabledDialog(this);
			}
		} else {
			for (int x = 0; x < permissions.length; x++) {
				String perm = permissions[x];
				// Any denial sets state 1, raised to 2 when the system will not show a rationale
				// or nothing was granted. For example, one permission denied with the rationale
				// still allowed while the other is granted gives 1, so the next handleStep just
				// advances.
				if (grantResults[x] == PackageManager.PERMISSION_DENIED) {
					permissionState = 1;
					if (!shouldShowRequestPermissionRationale(perm) || !locationAccess && !storageAccess) {
						permissionState = 2;
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the pages after returning from settings, since location state may have changed
		// there.
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUpdateComplete(String SOAPResponse) {
		super.onUpdateComplete(SOAPResponse);
		// Logs a fixed message after the inherited update handling.
		logger.logMessage("", StringLookup.get(3 * 29, ""));
	}

	/**
	 * Makes the link text on the my-location page clickable; a tap runs the same step-0 prompt
	 * sequence as the Next button, and the link is drawn without an underline.
	 */
	public class LocationLinkSpan extends ClickableSpan {

		public LocationLinkSpan(String value) {
		}

		@Override
		public void onClick(View widget) {
			pendingActivityResult = false;
			handleStep(0);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Renders settingItems as pager pages. Because items is the activity's own list, changes made
	 * elsewhere show up on the next notify. POSITION_NONE rebuilds every page on each notify, so
	 * instantiateItem always binds from the current model.
	 */
	public class SetupPagerAdapter extends PagerAdapter {

		Context context;
		List<OnboardingSettingItem> items;

		public SetupPagerAdapter(Context context, List<OnboardingSettingItem> items) {
			this.context = context;
			this.items = items;
		}

		private void addMyLocationPage() {
			// Added only when the card supports my location; the body embeds the card icon title
			// and the masked number, and the single control (bit position 2) starts enabled.
			if (myLocationEnabled) {
				OnboardingSettingItem item = new OnboardingSettingItem(0, R.drawable.aow_my_location_icon,
						getResources().getString(R.string.onbaording_mylocation_pagedescription_text),
						String.format(getResources().getString(R.string.onbaording_mylocation_bodydescription1_text),
								cardIcon, maskedCardNumber), null);
				OnboardingControl control = new OnboardingControl(2, getResources().getString(R.string.my_location), null, true);
				item.addControls(control);
				settingItems.add(item);
			}
		}

		/**
		 * Uses the two-argument Html.fromHtml with flag 0, the legacy mode, which needs API 24 or
		 * later.
		 */
		public Spanned toSpanned(String text) {
			return Html.fromHtml(text, 0);
		}

		static void bindControlStatic(SetupPagerAdapter adapter, OnboardingControl controlItem, LinearLayout startSwitchLayout,
									  TextView offDesc, OnboardingSettingItem settingItem, ImageView icon, CompoundButton control,
									  boolean isSelected) {
			adapter.bindControlState(controlItem, startSwitchLayout, offDesc, settingItem, icon, control, isSelected);
		}

		/**
		 * Called from each checkbox listener; it writes the checked state into the model control
		 * so the hasXStepEnabled checks and the submits see it. Switching a step-3 control on
		 * appends the my-location and transaction pages, and switching it off removes them.
		 * Switching a step-0 control on may show the link text again.
		 */
		private void bindControlState(OnboardingControl controlItem, LinearLayout startSwitchLayout, TextView offDesc,
									  OnboardingSettingItem settingItem, ImageView icon, CompoundButton control, boolean isSelected) {
			controlItem.setEnabled(isSelected);
			startSwitchLayout.setBackgroundColor(0);
			if (isSelected) {
				offDesc.setVisibility(View.GONE);
				if (settingItem.getCurrentStep() == 0) {
					setBodyText(offDesc);
					iconImage.setVisibility(View.INVISIBLE);
					icon.setVisibility(View.VISIBLE);
				} else if (settingItem.getCurrentStep() == 3) {
					refreshTransactionPages();
				}
			} else {
				if (settingItem.getCurrentStep() == 3) {
					removeLocationAndTransactionPages();
				}
				offDesc.setVisibility(View.GONE);
			}
		}

		private HashMap<String, Object> findCardItem(String itemName) {
			// Linear search of atmAssets for the entry whose name field matches, ignoring case; it
			// returns null when the list is missing, empty or has no match.
			if (atmAssets != null && !atmAssets.isEmpty()) {
				Iterator iterator = atmAssets.iterator();
				while (iterator.hasNext()) {
					HashMap<String, Object> info = (HashMap<String, Object>) iterator.next();
					if (info.get(StringLookup.get(6, "")).toString().equalsIgnoreCase(itemName)) {
						return info;
					}
				}
			}
			return null;
		}

		private void setBodyText(TextView description) {
			// The link text must occur inside the body string: if it does not, indexOf returns -1
			// and setSpan throws. LinkMovementMethod is needed for the ClickableSpan to receive
			// taps, and the transparent highlight hides the press color.
			if (needsLocationPrompt()) {
				String locationLinkText = getString(R.string.onbaording_location_services_link);
				String bodyDesc2 = getString(R.string.onbaording_mylocation_bodydescription2_text);
				SpannableString wordtoSpan = new SpannableString(bodyDesc2);
				wordtoSpan.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), bodyDesc2.indexOf(locationLinkText), bodyDesc2.indexOf(locationLinkText) + locationLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordtoSpan.setSpan(new LocationLinkSpan(locationLinkText), bodyDesc2.indexOf(locationLinkText), bodyDesc2.indexOf(locationLinkText) + locationLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				description.setText(wordtoSpan);
				description.setHighlightColor(Color.TRANSPARENT);
				description.setMovementMethod(LinkMovementMethod.getInstance());
				description.setVisibility(View.VISIBLE);
			} else {
				description.setVisibility(View.GONE);
			}
		}

		private void refreshTransactionPages() {
			// Appends pages to the end of the shared list and then rebinds; each add is skipped
			// when its feature flag is false.
			addMyLocationPage();
			addTransactionPages();
			pagerAdapter.notifyDataSetChanged();
		}

		private int indexOfStep(int step) {
			// Returns the position of the first item with the given step, or -1 if there is none.
			// For example, with steps [2, 0, 1], step 1 gives 2.
			int result = -1;
			int index = -1;
			for (OnboardingSettingItem item : settingItems) {
				index++;
				if (item.getCurrentStep() == step) {
					result = index;
					break;
				}
			}
			return result;
		}

		private void addTransactionPages() {
			// Builds the step-1 page from two asset entries and falls back to default names and
			// bitmap values when an entry is missing. When both entries exist, the descriptions
			// are joined with "and" and the flag is cleared, so the other template is used instead
			// of the single one. The page is added only if at least one control was created.
			if (!transactionsEnabled) {
				return;
			}
			String authName = StringDecoder.decode("", -27 - -45);
			HashMap<String, Object> authItem = findCardItem(StringDecoder.decode("", 4 - 59));
			int authCapabilityBitmap = 0;
			String authDesc = null;
			if (authItem != null) {
				authCapabilityBitmap = Integer.parseInt(authItem.get(StringDecoder.decode("", 97)).toString());
				authName = authItem.get(StringDecoder.decode("", 146)).toString();
				authDesc = authItem.get(StringDecoder.decode("", -5)).toString();
			}
			int atmCapabilityBitmap = 5;
			String atmName = StringDecoder.decode("", 5);
			HashMap<String, Object> atmItem = findCardItem(StringDecoder.decode("", 55 + 80));
			boolean atmPluralName = true;
			if (atmItem != null) {
				Object itemName = atmItem.get(StringDecoder.decode("", 2025));
				// The entry's capability number becomes the control's bit position, which
				// submitTransactionSettings sets or clears in the type bitmap.
				atmCapabilityBitmap = Integer.valueOf(itemName.toString()).intValue();
				atmName = atmItem.get(StringDecoder.decode("", 156)).toString();
				if (authDesc != null) {
					StringBuilder sb = new StringBuilder();
					sb.append(authDesc);
					sb.append(" ");
					sb.append(getString(R.string.app_text_and));
					sb.append(" ");
					authDesc = sb.append(atmItem.get(StringDecoder.decode("", 148)).toString()).toString();
					atmPluralName = false;
				} else {
					authDesc = atmItem.get(StringDecoder.decode("", 5)).toString();
				}
			}
			String bodyDesc1Tmpl = atmPluralName ? getString(R.string.onbaording_transactions_bodydescription1_single_text) : getString(R.string.onbaording_transactions_bodydescription1_text);
			String disableLabel = getString(R.string.onboarding_transaction_disable_for);
			String bodyDesc1 = String.format(bodyDesc1Tmpl, maskedCardNumber, authDesc);
			OnboardingSettingItem setting = new OnboardingSettingItem(1, R.drawable.aow_transaction_control_icon, getString(R.string.onbaording_transactions_pagedescription_text), bodyDesc1, disableLabel);
			if (authItem != null) {
				String controlSwitchTitleText = String.format(getString(R.string.onboarding_transaction_type), authName);
				String offStatus = getResources().getString(R.string.onbaording_transactions_control_online_offstatus_text);
				OnboardingControl control = new OnboardingControl(authCapabilityBitmap, controlSwitchTitleText, String.format(offStatus, authName, authName.toLowerCase(Locale.getDefault()), authName), true);
				setting.addControls(control);
			}
			if (atmItem != null) {
				String controlSwitchTitleText = String.format(getString(R.string.onboarding_transaction_type), atmName);
				String offStatus = getResources().getString(R.string.onbaording_transactions_control_atm_offstatus_text);
				OnboardingControl control = new OnboardingControl(atmCapabilityBitmap, controlSwitchTitleText, String.format(offStatus, atmName), true);
				setting.addControls(control);
			}
			if (!setting.getControls().isEmpty()) {
				settingItems.add(setting);
			}
		}

		private void removeLocationAndTransactionPages() {
			// The step-1 index is looked up again after the first removal, so the shifted
			// positions are still correct.
			int selectedIndex = indexOfStep(0);
			if (selectedIndex > -1) {
				settingItems.remove(selectedIndex);
			}
			selectedIndex = indexOfStep(1);
			if (selectedIndex > -1) {
				settingItems.remove(selectedIndex);
			}
			pagerAdapter.notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// A null list yields zero pages.
			if (this.items != null) {
				return this.items.size();
			}
			return 0;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes every page be destroyed and rebuilt on
			// notifyDataSetChanged, which is how toggle and text changes reach the screen.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(StringDecoder.decode("", 3465));
			View pagerItem = layoutInflater.inflate(R.layout.layout_onboarding_setup_item, null);
			final OnboardingSettingItem settingItem = items.get(position);
			final ImageView icon = (ImageView) pagerItem.findViewById(R.id.image_icon);
			icon.setVisibility(View.VISIBLE);
			ImageView bankLogo = (ImageView) pagerItem.findViewById(R.id.logo);
			TextView description = (TextView) pagerItem.findViewById(R.id.text_control_body_desc1);
			TextView description2 = (TextView) pagerItem.findViewById(R.id.text_control_body_desc2);
			ImageView pageIcon = (ImageView) pagerItem.findViewById(R.id.marker);
			RelativeLayout layoutImage = (RelativeLayout) pagerItem.findViewById(R.id.layout_image);
			if (settingItem.getResPageIcon() > 0) {
				icon.setImageResource(settingItem.getResPageIcon());
				if (settingItem.getCurrentStep() == 2) {
					pageIcon.setVisibility(View.GONE);
					icon.setVisibility(View.VISIBLE);
				} else {
					layoutImage.setBackground(null);
					pageIcon.setVisibility(View.GONE);
				}
			}
			String groupId = getApplicationContext().getString(R.string.app_default_group_id);
			String logoFile = AssetsManager.getInstance().getStringWithPrefix(context, getString(R.string.app_login_bankLogoImage_value), groupId);
			if (!logoFile.equalsIgnoreCase("")) {
				Bitmap logo = loadBitmap(AssetsManager.getInstance().getStringWithPrefix(context, getString(R.string.app_login_bankLogoImage_value), groupId));
				if (logo != null) {
					bankLogo.setImageBitmap(logo);
				}
			}
			if (settingItem.getBodyDescription1() != null) {
				description.setText(settingItem.getBodyDescription1());
			}
			if (settingItem.getBodyDescription2() != null) {
				description2.setVisibility(View.VISIBLE);
				description2.setText(settingItem.getBodyDescription2());
			}
			LinearLayout controlsContainer = (LinearLayout) pagerItem.findViewById(R.id.control_switch_layout_container);
			final List<OnboardingControl> controls = settingItem.getControls();
			if (controls != null && !controls.isEmpty()) {
				// Inflates one switch row per control; for step-0 pages, an enabled control shows
				// the link text, and a disabled one only swaps the icons.
				for (final OnboardingControl controlItem : controls) {
					View control = ((LayoutInflater) context.getSystemService(StringDecoder.decode("", 1344 / 244))).inflate(R.layout.layout_onboarding_setup_controls_switch, null);
					final LinearLayout startSwitchLayout = (LinearLayout) control.findViewById(R.id.control_switch_layout);
					final CompoundButton redirect = (CheckBox) control.findViewById(R.id.toggle);
					TextView headerLabel = (TextView) control.findViewById(R.id.toggleLabel);
					headerLabel.setText(toSpanned(controlItem.getDisplayLabel()));
					final TextView offDesc = (TextView) control.findViewById(R.id.text_off_description);
					startSwitchLayout.setBackgroundColor(0);
					if (controlItem.getOffStatusDescription() != null) {
						offDesc.setText(toSpanned(controlItem.getOffStatusDescription()));
					}
					if (settingItem.getCurrentStep() == 0) {
						if (controlItem.isEnabled()) {
							setBodyText(offDesc);
						} else {
							iconImage.setVisibility(View.INVISIBLE);
							icon.setVisibility(View.VISIBLE);
						}
					}
					// The listener is removed before setChecked so that restoring the model state
					// does not fire bindControlState, which could add or remove pages while they
					// are being built.
					redirect.setOnCheckedChangeListener(null);
					redirect.setChecked(controlItem.isEnabled());
					redirect.setOnCheckedChangeListener((buttonView, isChecked) ->
							bindControlState(controlItem, startSwitchLayout, offDesc, settingItem, icon, buttonView, isChecked));
					controlsContainer.addView(control);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) startSwitchLayout.getLayoutParams();
					// Margins are set in pixels, so the 3 is not scaled by screen density.
					params.setMargins(0, 3, 0, 0);
					startSwitchLayout.setLayoutParams(params);
				}
			}

			container.addView(pagerItem, 0);
			return pagerItem;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own root view.
			return view == object;
		}
	}
}
