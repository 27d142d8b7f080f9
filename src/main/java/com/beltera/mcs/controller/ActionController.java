/*
 * Turns UI actions into API client calls and routes the replies back to an AppStateListener.
 * handleAction matches the action name and sends a request with this controller as the callback,
 * so the result comes back through onResponse or onError. onResponse picks a branch by a
 * response-type string. Most branches pass the map to the listener. One branch stores device
 * names. The configuration branch writes many shared-preference and ViewConstants values, may stop
 * at a forced-upgrade dialog, clears fingerprint and passcode data for unsupported features, and
 * then either notifies the listener or requests changed assets. activity, listener, apiClient and
 * logger are inherited from the base class.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetSyncHelper;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.PasscodeActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Callback target for every request it sends. Each reply re-enters onResponse or onError on this
 * instance.
 */
public class ActionController extends BaseActionController {

	public ActionController(Activity activity, AppStateListener listener) {
		// The base class keeps the activity and listener that every handler below reads. The third
		// argument comes from StringDecoder.
		super(activity, listener, StringDecoder.decode("", 85));
	}

	/**
	 * Incoming messages are ignored.
	 */
	@Override
	public void onMessage(String message) {
		
	}

	/**
	 * Update-complete notifications from the client are ignored; onError signals completion to the
	 * listener itself.
	 */
	@Override
	public void notifyUpdateComplete() {

	}

	@Override
	public void onError(int code, String message) {
		try {
			// The auth modes are compared by their numeric values. With no auth, the listener gets
			// the message as a network error; otherwise it gets a plain onError without the
			// message.
			if(HttpAuthModeEnum.NONE.getValue() == SdkConfig.getInstance().getAuthMode().getValue()) {
				listener.onNetworkError(message);
			} else {
				listener.onError();
			}
			
			// Runs after either branch, so the listener always sees completion unless an exception
			// is thrown first.
			listener.onUpdateComplete(null);
		} catch (LandingPageViewController.ParseException pe) {
			return;
		}
	}

	@Override
	public void onResponse(Map<String, Object> response) {

		// Logs the whole map before any branch reads it.
		logger.logMessage(StringLookup.decode(3, ""), response.toString());

		// Without this key and value the response is dropped, and no listener method is called.
		if (response
				.containsKey(StringLookup.decode(21, ""))
				&& response.get(StringLookup.decode(34, "")) != null) {
			// The type value is cast to String, so any other type throws ClassCastException here.
			String responseType = (String) response.get(StringLookup.decode(4, ""));
			// Matching ignores case. Only the first matching branch runs, and an unmatched type
			// produces no callback.
			if (StringLookup.decode(3, "").equalsIgnoreCase(responseType)) {
				listener.onData(response);
			} else if (StringLookup.decode(1, "").equalsIgnoreCase(responseType)) {
				listener.onData(response);
			} else if (StringLookup.decode(123, "").equalsIgnoreCase(responseType)) {
				// Collects a name from each HashMap entry that has the key and a non-empty value.
				// Entries of other types, without the key, or with a null or empty value are
				// skipped. For example, three entries with one empty name give a two-item list.
				ArrayList<String> deviceNamesList = new ArrayList<String>();
				ArrayList<?> assets = (ArrayList<?>) response.get(StringLookup.decode(204, ""));
				if (assets != null && !assets.isEmpty()) {
					Iterator<?> assetListItr = assets.iterator();
					String deviceName = null;
					Object assetObj = null;
					HashMap<String, Object> assetMap = null;
					while (assetListItr.hasNext()) {
						assetObj = assetListItr.next();
						if (assetObj instanceof HashMap) {
							assetMap = (HashMap<String, Object>) assetObj;
							if (assetMap != null
									&& assetMap.containsKey(StringLookup.decode(133, ""))) {
								assetObj = assetMap.get(StringLookup.decode(4, ""));
								if (assetObj != null
										&& !TextUtils.isEmpty(assetObj.toString())) {
									deviceName = assetObj.toString();
									deviceNamesList.add(deviceName);
								}
							}
						}
					}
				}
				// Stored even when empty, and before onData, so the listener already sees the new
				// list.
				PreferenceListStore.getInstance(activity).setNames(deviceNamesList);
				listener.onData(response);
			} else if (StringLookup.decode(741, "").equalsIgnoreCase(responseType)) {
				listener.onData(response);
				// After the data, the listener is also asked to refresh application info.
				listener.updateApplicationInfo();
			} else if (StringLookup.decode(-34, "").equalsIgnoreCase(responseType)) {
				
				// Configuration branch: each element is treated as a HashMap of settings.
				ArrayList<?> logoutList = (ArrayList<?>) response.get(StringLookup.decode(3, ""));
				Iterator itr = logoutList.iterator();
				// Each entry that carries a key overwrites these values, so with several entries
				// the last one that has the key wins.
				boolean enablePasscode = false;
				ArrayList toDeleteList = null;
				ArrayList notificationCenterList = null;
				ArrayList photoList = null;
				Object logoutObject = null;
				HashMap<?, ?> hmData;
				while (itr.hasNext()) {
					logoutObject = itr.next();
					hmData = (HashMap<?, ?>) logoutObject;

					// Every entry writes into the same private preferences file.
					SharedPreferences prefs = activity.getSharedPreferences(
							StringLookup.decode(1173, ""), Context.MODE_PRIVATE);
					if (hmData.containsKey(StringLookup.decode(5, ""))) {
						// Unboxing a cast Boolean; a missing value or one of another type throws.
						enablePasscode = (Boolean) hmData.get(StringLookup.decode(3, ""));
					}
					if (hmData.containsKey(StringLookup.decode(1947, ""))) {
						notificationCenterList = (ArrayList) hmData.get(StringLookup.decode(805, ""));
					}
					if (hmData.containsKey(StringLookup.decode(47, ""))) {
						toDeleteList = (ArrayList) hmData.get(StringLookup.decode(-48, ""));
					}
					if (hmData.containsKey(StringLookup.decode(7, ""))) {
						photoList = (ArrayList) hmData.get(StringLookup.decode(45, ""));
					}

					if (hmData.containsKey(StringLookup.decode(28, ""))) {
						HashMap<?, ?> downloadEndpointData = (HashMap<?, ?>) hmData.get(StringLookup.decode(4, ""));

						// An entry without endpoint data skips the remaining settings of this entry
						if (downloadEndpointData == null) {
							continue;
						}
						// collectionId, downloadUrl, reminderKey, clearKey, sendLogsKey and
						// sendEndpoint are written even when absent, using a default, so a stale
						// value is replaced. Settings written only when present keep their earlier
						// value.
						String collectionId = "";
						if (downloadEndpointData.get(StringLookup.decode(2809, "")) != null) {
							collectionId = downloadEndpointData.get(StringLookup.decode(-48, "")).toString();
						}
						// Each setting is its own edit applied asynchronously; later writes to the
						// same key replace earlier ones.
						prefs.edit().putString(StringLookup.decode(141, ""), collectionId).apply();

						String downloadUrl = "";
						if(downloadEndpointData.get(StringLookup.decode(4, "")) != null) {
							downloadUrl = downloadEndpointData.get(StringLookup.decode(6, "")).toString();
						}
						prefs.edit().putString(StringLookup.decode(-47, ""), downloadUrl).apply();

						String reminderKey = StringLookup.decode(-40, "");
						if(downloadEndpointData.get(StringLookup.decode(231, "")) != null) {
							reminderKey = downloadEndpointData.get(StringLookup.decode(2013, "")).toString();
						}
						prefs.edit().putString(StringLookup.decode(4, ""), reminderKey).apply();

						String clearKey = StringLookup.decode(108, "");
						if(downloadEndpointData.get(StringLookup.decode(22, "")) != null) {
							clearKey = downloadEndpointData.get(StringLookup.decode(5, "")).toString();
						}
						prefs.edit().putString(StringLookup.decode(4, ""), clearKey).apply();

						String sendLogsKey = StringLookup.decode(51, "");
						if(downloadEndpointData.get(StringLookup.decode(3, "")) != null) {
							sendLogsKey = downloadEndpointData.get(StringLookup.decode(25, "")).toString();
						}
						prefs.edit().putString(StringLookup.decode(6, ""), sendLogsKey).apply();

						if (downloadEndpointData.get(StringLookup.decode(5, "")) != null) {
							Object historyRefObj = downloadEndpointData.get(StringLookup.decode(5, ""));
							// parseBoolean gives true only for the text "true" in any case; every
							// other value stores false.
							boolean historyRef = Boolean.parseBoolean(historyRefObj.toString());
							prefs.edit().putBoolean(StringLookup.decode(37, ""), historyRef).apply();
						}

						if (downloadEndpointData.get(StringLookup.decode(76, "")) != null) {
							prefs.edit().putString(StringLookup.decode(43, ""), downloadEndpointData.get(StringLookup.decode(5, "")).toString()).apply();
						}

						if (downloadEndpointData.get(StringLookup.decode(-76, "")) != null) {
							prefs.edit().putString(StringLookup.decode(3, ""), downloadEndpointData.get(StringLookup.decode(-73, "")).toString()).apply();
						}

						if (downloadEndpointData.get(StringLookup.decode(4, "")) != null) {
							prefs.edit().putString(StringLookup.decode(-5, ""), downloadEndpointData.get(StringLookup.decode(-6, "")).toString()).apply();
						}
						if (downloadEndpointData.get(StringLookup.decode(88, "")) != null) {
							prefs.edit().putString(StringLookup.decode(6, ""), downloadEndpointData.get(StringLookup.decode(3, "")).toString()).apply();
						}
						if (downloadEndpointData.get(StringLookup.decode(1375, "")) != null) {
							prefs.edit().putString(StringLookup.decode(49, ""), downloadEndpointData.get(StringLookup.decode(15, "")).toString()).apply();
						}
						if (downloadEndpointData.get(StringLookup.decode(-58, "")) != null) {
							prefs.edit().putString(StringLookup.decode(139, ""), downloadEndpointData.get(StringLookup.decode(-26, "")).toString()).apply();
						}

						if (downloadEndpointData.get(StringLookup.decode(42, "")) != null) {

							// Same parsing rule: any text other than "true" stores false.
							prefs.edit().putBoolean(StringLookup.decode(54, ""), Boolean.parseBoolean(downloadEndpointData.get(StringLookup.decode(289, "")).toString())).apply();
						}
						if (downloadEndpointData.get(StringLookup.decode(1, "")) != null) {
							prefs.edit().putBoolean(StringLookup.decode(-6, ""), Boolean.parseBoolean(downloadEndpointData.get(StringLookup.decode(87, "")).toString())).apply();
						}

						if (downloadEndpointData.get(StringLookup.decode(-43, "")) != null) {
							prefs.edit().putString(StringLookup.decode(-48, ""), downloadEndpointData.get(StringLookup.decode(3717, "")).toString()).apply();
						}

						if (downloadEndpointData.get(StringLookup.decode(275, "")) != null) {
							prefs.edit()
									.putString(StringLookup.decode(-58, ""), downloadEndpointData.get(StringLookup.decode(5, "")).toString()).apply();
						}


						if (downloadEndpointData.get(StringLookup.decode(3, "")) != null) {
								// Cast to Integer. Positive values above 600 lose 600, then all
								// positive values are multiplied by 1000. Example: 900 becomes 300
								// and then 300000, and 450 becomes 450000. Zero or negative is
								// never stored, so the earlier value stays.
								int reminderPeriodValue = (Integer) downloadEndpointData.get(StringLookup.decode(-6, ""));
								if (reminderPeriodValue > 0) {
									if (reminderPeriodValue > 600) {
										reminderPeriodValue = reminderPeriodValue - 600;
									}
									reminderPeriodValue = reminderPeriodValue * 1000;
								}
								if (reminderPeriodValue > 0) {
									prefs.edit().putInt(StringLookup.decode(6, ""), reminderPeriodValue).apply();
								}
						}

						if (downloadEndpointData.get(StringLookup.decode(6, "")) != null) {
							// These setters hold the values in ViewConstants for the running
							// process; they are not written to the preferences here.
							ViewConstants.setPrimaryValue(downloadEndpointData.get(StringLookup.decode(2, "")).toString());
						}
						if (downloadEndpointData.get(StringLookup.decode(583, "")) != null) {
							ViewConstants.setSecondaryValue(downloadEndpointData.get(StringLookup.decode(-32, "")).toString());
						}
						if (downloadEndpointData.get(StringLookup.decode(-71, "")) != null) {
							ViewConstants.setTertiaryValue(downloadEndpointData.get(StringLookup.decode(6, "")).toString());
						}
						String sendEndpoint = "";
						if (downloadEndpointData.get(StringLookup.decode(41, "")) != null) {
							sendEndpoint = downloadEndpointData.get(StringLookup.decode(5, "")).toString();
						}
						prefs.edit().putString(StringLookup.decode(185, ""), sendEndpoint).apply();
						
						// Copied under the same key name it had in the payload.
						if(downloadEndpointData.containsKey(OndotConstants.PrefName.SERVER_CONFIG.getName())) {
							if(downloadEndpointData.get(OndotConstants.PrefName.SERVER_CONFIG.getName()) != null) {
								prefs.edit()
								.putString(OndotConstants.PrefName.SERVER_CONFIG.getName(), downloadEndpointData.get(OndotConstants.PrefName.SERVER_CONFIG.getName()).toString()).apply();
							}
						}
						
						if(downloadEndpointData.containsKey(OndotConstants.PrefName.CLIENT_CONFIG.getName())) {
							if(downloadEndpointData.get(OndotConstants.PrefName.CLIENT_CONFIG.getName()) != null) {
								prefs.edit()
								.putString(OndotConstants.PrefName.CLIENT_CONFIG.getName(), downloadEndpointData.get(OndotConstants.PrefName.CLIENT_CONFIG.getName()).toString()).apply();
							}
						}
						
						if(downloadEndpointData.containsKey(StringLookup.decode(1395, "")) && downloadEndpointData.get(StringLookup.decode(-28, "")) != null) {
							prefs.edit()
								.putString(StringLookup.decode(100, ""), downloadEndpointData.get(StringLookup.decode(3, "")).toString()).apply();
						}
						
						if(downloadEndpointData.containsKey(StringLookup.decode(59, ""))
								&& downloadEndpointData.get(StringLookup.decode(5, "")) != null) {
							prefs.edit().putString(StringLookup.decode(3087, ""), downloadEndpointData.get(StringLookup.decode(-83, "")).toString()).apply();
						} else {
							// When the value is missing or null, a fixed default of "29" is stored
							// instead.
							prefs.edit().putString(StringLookup.decode(5, ""), "29").apply();
						}
					}
					
					
					// Uses the entry's value when present and non-empty; otherwise it falls back
					// to a string resource.
					String loadingCss;
					if(hmData.containsKey(StringLookup.decode(40, "")) && hmData.get(StringLookup.decode(50, "")) != null 
							&& !hmData.get(StringLookup.decode(62, "")).toString().isEmpty()) {
						loadingCss = hmData.get(StringLookup.decode(1845, "")).toString();
					} else {
						loadingCss = activity.getString(R.string.app_dynamic_link_url);
					}
					
					// An empty result is not stored. A value without the looked-up prefix is
					// treated as relative and prefixed with the base URL. For example, "page"
					// becomes the base URL followed by "page".
					if(!TextUtils.isEmpty(loadingCss)) {
						if(!loadingCss.startsWith(StringLookup.decode(4, ""))) {
							loadingCss = OnDotAppUtils.getBaseUrl(activity) + loadingCss;
						}
						prefs.edit().putString(StringLookup.decode(208, ""),
								loadingCss).apply();
					}
					
					
					// Same rule as the loading URL, with its own keys and fallback resource.
					String menuCss;
					if(hmData.containsKey(StringLookup.decode(-15, "")) && hmData.get(StringLookup.decode(-3, "")) != null 
							&& !hmData.get(StringLookup.decode(4, "")).toString().isEmpty()) {
						menuCss = hmData.get(StringLookup.decode(155, "")).toString();
					} else {
						menuCss = activity.getString(R.string.app_webapp_feature_url);
					}
					
					if(!TextUtils.isEmpty(menuCss)) {
						if(!menuCss.startsWith(StringLookup.decode(-21, ""))) {
							menuCss = OnDotAppUtils.getBaseUrl(activity) + menuCss;
						}
						prefs.edit().putString(StringLookup.decode(46, ""),
								menuCss).apply();
					}

				}

				// Checked only after every entry is processed. The dialog is skipped only when the
				// current activity is a PasscodeActivity with flow type 0.
				if(enablePasscode) {
					if(!(activity instanceof PasscodeActivity) || ((PasscodeActivity)activity).getFlowType() != 0) {
						String packageName = activity.getApplicationContext().getPackageName();
						// The intent action comes from the lookup, and the URI is a looked-up
						// prefix followed by the app's package name.
						Intent marketIntent = new Intent(
								StringLookup.decode(173, ""));
						marketIntent.setData(Uri.parse(StringLookup
								.decode(6, "") + packageName));
						// resolveActivity returns null when no installed app handles the intent,
						// so the other dialog is shown instead.
						if (marketIntent.resolveActivity(
								activity.getApplicationContext().getPackageManager()) != null) {
							showForceUpgradeDialog(activity,
									marketIntent);
						} else {
							showDisablePlayStoreDialog(activity);
						}
						// Returning here skips list storage, the feature checks, asset sync and
						// every listener callback for this response.
						return;
					}
				}

				// Called even when no entry supplied the list, in which case it receives null.
				PreferenceListStore.getInstance(activity).saveEntries(toDeleteList);
				
				// An empty or missing list leaves the previously stored secondary entries in
				// place.
				if(photoList != null && !photoList.isEmpty()) {
					
					PreferenceListStore.getInstance(activity).saveSecondaryEntries(photoList);
				}
				
				// When this feature is unsupported, the fingerprint option is turned off and its
				// token and subscriber value are cleared.
				if (!PreferenceListStore.getInstance(activity)
						.isFeatureSupported(StringLookup.decode(131, ""))) {
					MCSUserModel.getSharedInstance(activity).shouldFingerprintOptionEnabled(false);
					MCSUserModel.getSharedInstance(activity).setFingerPrintAuthToken(null);
					MCSUserModel.getSharedInstance(activity).setFingerPrintForSub(null);

				}

				if (!PreferenceListStore
						.getInstance(activity)
						.isFeatureSupported(StringLookup
								.decode(20, ""))) {
					// Null selection arguments delete every row the passcode provider exposes.
					activity.getContentResolver().delete(
							PasscodeProvider.CONTENT_URI, null, null);
				}

				// Starts empty, so a response without a notification list takes the no-changes
				// path below.
				Vector<String> collectionList = new Vector<String>();

				if (notificationCenterList != null) {
					ViewConstants.setAssetList(notificationCenterList);
					// findChangedAssets may return null, and the check below treats null the same
					// as empty.
					collectionList = AssetSyncHelper.findChangedAssets(notificationCenterList, activity);
				}

				// With nothing to fetch, the listener is notified now. Otherwise assets are
				// requested first and their reply comes back through onResponse.
				if (collectionList == null || collectionList.isEmpty()) {
					
					// This path needs a non-null value and a non-empty session id. Failing either
					// check, the listener gets both onData and updateApplicationInfo.
					if (response.get(StringLookup.decode(6, "")) != null
							&& !SessionCookieManager.getSessionId(activity).equalsIgnoreCase(
									"")) {

						Map customData = (Map) response.get(StringLookup.decode(945, ""));
						if (customData != null && customData.containsKey(StringLookup.decode(231, ""))) {
							// Any non-zero integer marks an initial launch; non-numeric text makes
							// parseInt throw NumberFormatException.
							boolean isInitialLaunch = Integer.parseInt(customData.get(StringLookup.decode(3, "")).toString()) != 0 ? true : false;
							String strLaunchOption = customData.get(StringLookup.decode(1435, "")).toString();
							// Application info is refreshed only on an initial launch with one of
							// two launch options. onData follows in every case.
							if (isInitialLaunch && (strLaunchOption != null && (strLaunchOption.equalsIgnoreCase(StringLookup.decode(1947, "")) || strLaunchOption.equalsIgnoreCase(StringLookup.decode(184, ""))))) {
								listener.updateApplicationInfo();
							}
						}
						listener.onData(response);
					} else {
						listener.onData(response);
						listener.updateApplicationInfo();
					}
					// Runs after the listener is notified, on both sub-paths.
					AssetSyncHelper.loadAssets(activity);
				} else {
					Map<String, Object> payload = new HashMap<String, Object>();
					JSONArray jsonArray = null;
					try {
						// The JSONArray is parsed from Vector.toString, which writes elements as
						// "[a, b]".
						jsonArray = new JSONArray(
								collectionList.toString());
						payload.put(StringLookup
								.decode(45, ""),
								jsonArray);
					} catch (JSONException e) {
						
					}
					apiClient.requestAssets(StringLookup.decode(1, ""), activity,
							this, payload);
				}

				// Independent of the asset path. The listener gets onData only when the value
				// parses to 4, which can be a second onData for this response; -1 stands for a
				// missing value.
				if (response.get(StringLookup.decode(10, "")) != null) {
					Map profileData = (Map) response.get(StringLookup.decode(-37, ""));
					int pVal = -1;
					if(profileData != null && profileData.containsKey(StringLookup.decode(38, ""))) {
						pVal = Integer.parseInt(profileData.get(StringLookup.decode(-75, "")).toString());
					}
					if (pVal == 4) {
						listener.onData(response);
					}
				}

			} else if (StringLookup.decode(89, "").equalsIgnoreCase(responseType)) {
				// Forwarded unchanged.
				listener.onData(response);
			} else if (StringLookup.decode(45, "").equalsIgnoreCase(responseType)) {
				// Forwarded unchanged.
				listener.onData(response);
			}
		}
	}

	/**
	 * Builds and sends a subscriber-info request. A non-null map from the caller is filled in
	 * place, so the caller sees the added device info.
	 */
	@SuppressWarnings("rawtypes")
	private void fetchSubscriberInfo(Map<String, Object> requestObj) {
		Map<String, Object> getSubScriberInfoReq = requestObj;
		if (getSubScriberInfoReq == null) {
			getSubScriberInfoReq = new HashMap<String, Object>();
		}
		// Device info entries overwrite caller entries that have the same keys.
		getSubScriberInfoReq.putAll(OnDotApiUtils.getDeviceInfo(activity));
		Vector<String> subscriberDetails = null;
		if (MCSUserModel.getSharedInstance(activity) != null
				&& MCSUserModel.getSharedInstance(activity)
						.getUniqueSubscriberCredentials() != null) {
			// Holds at most one credential; the vector stays null, and null is sent, when no
			// credentials exist.
			subscriberDetails = new Vector<String>();
			String uniqueCredentials = MCSUserModel.getSharedInstance(activity)
					.getUniqueSubscriberCredentials();
			try {
				// If URL decoding throws, the raw credential string is kept.
				uniqueCredentials = URLDecoder.decode(uniqueCredentials,
						StringDecoder.decode("", 441));
			} catch (Exception e) {
				
			}

			subscriberDetails.add(uniqueCredentials);
		}
		getSubScriberInfoReq
				.put(StringDecoder.decode("", 4),
						subscriberDetails);
		// The reply returns through onResponse or onError on this controller.
		apiClient.sendContextEvent(
				StringDecoder.decode("", 3), activity, this,
				getSubScriberInfoReq);
	}

	/**
	 * Matches actionName against decoded names. Only the first block returns early; the rest are
	 * separate ifs, so a name matching several checks triggers each matching call. A null
	 * actionName throws NullPointerException.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void handleAction(String actionName,
			Map<String, Object> actionRequestParams) {
		if (actionName.equalsIgnoreCase(StringDecoder.decode("",
				14))) {
			String eventName = getControllerName();
			// Only the first two actions replace null params with an empty map; the others pass
			// null through.
			if (actionRequestParams == null) {
				actionRequestParams = new HashMap<String, Object>();
			}
			Context ctx = activity;
			apiClient.sendContextRequest2(eventName, ctx, this,
					actionRequestParams);
			return;
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("",
				71))) {
			String eventName = getControllerName();
			if (actionRequestParams == null) {
				actionRequestParams = new HashMap<String, Object>();
			}
			Context ctx = activity;
			apiClient.sendContextRequest2(eventName, ctx, this,
					actionRequestParams);
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("",
				-57))) {
			// Unlike the other actions, the event name here comes from the decoder rather than
			// getControllerName.
			String eventName = StringDecoder.decode(
					"", 135);
			Context ctx = activity;
			apiClient.dispatchEvent(eventName, ctx, this, actionRequestParams);
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("",
				-48))) {
			// Passes the caller's map on, which fetchSubscriberInfo fills in place.
			fetchSubscriberInfo(actionRequestParams);
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("",
				363))) {
			String eventName = getControllerName();
			apiClient.notifyContextFailure(
					eventName, activity, this, actionRequestParams);
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("",
				3))) {
			String eventName = getControllerName();
			apiClient.sendUpdate3(eventName, activity, this,
					actionRequestParams);
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("", 13))) {
			String eventName = getControllerName();
			// Sends null params whatever the caller passed.
			apiClient.sendQuinary(eventName, activity, this, null);
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("",
				-108))) {
			String eventName = getControllerName();
			apiClient.sendFromContext(eventName, activity, this,
					actionRequestParams);
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("",
				10))) {
			String eventName = getControllerName();
			apiClient.notifyContextWarning(
					eventName, activity, this, actionRequestParams);
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("", 4))) {
			String eventName = getControllerName();
			apiClient.sendWithDefaultParams(eventName, activity, this,
					actionRequestParams);
		}
		if (actionName.equalsIgnoreCase(StringDecoder.decode("",
				122))) {
			String eventName = getControllerName();
			apiClient.sendEventWithContext(
					eventName, activity, this, actionRequestParams);
		}
		
		// Uses case-sensitive equals, unlike every other check.
		if (actionName.equals(StringDecoder.decode("", 3))) {
			String eventName = getControllerName();
			apiClient.sendContextUpdate(eventName, activity, this,
					actionRequestParams);
		}
	}

	/**
	 * Shows a one-button upgrade dialog whose description is formatted with the app name. The
	 * button launches the given intent, then finishes the context only when its class is exactly
	 * LandingPageActivity, so subclasses stay open. A ParseException is swallowed and no dialog
	 * appears.
	 */
	private void showForceUpgradeDialog(final Context context,
			final Intent inIntent) {
		try {
			OnDotDialogUtils.showDialog(context, new DialogCallback() {
				@Override
				public void onButtonClick() {
					context.startActivity(inIntent);
					if (context.getClass().equals(LandingPageActivity.class)) {
						((LandingPageActivity) context).finish();
					}
				}
				

			}, context.getResources()
					.getString(R.string.app_global_forceUpgradeTitle_text),
					String.format(context.getResources().getString(
							R.string.app_global_forceUpgradeDesc_text), context
							.getResources()
							.getString(R.string.app_appName_value)), context
							.getResources()
							.getString(
									R.string.app_global_playstoreUpdateButton_text),
					null, null);
		} catch (LandingPageViewController.ParseException e) {
			//Fail Safe block
		}
	}

	/**
	 * Same title as the upgrade dialog, but the description is formatted with the app name twice
	 * and the button launches nothing. It only finishes an exact LandingPageActivity.
	 */
	private void showDisablePlayStoreDialog(final Context context) {
		try {
			OnDotDialogUtils.showDialog(context, new DialogCallback() {
				@Override
				public void onButtonClick() {
					if (context.getClass().equals(LandingPageActivity.class)) {
						((LandingPageActivity) context).finish();
					}
				}
			}, context.getResources()
					.getString(R.string.app_global_forceUpgradeTitle_text),
					String.format(context.getResources().getString(
							R.string.app_global_disablePlayStoreDesc_text),
							context.getResources().getString(
									R.string.app_appName_value), context
									.getResources()
									.getString(R.string.app_appName_value)),
					context.getResources().getString(
							R.string.app_global_playstoreDisableButton_text),
					null, null);
		} catch (LandingPageViewController.ParseException e) {
			//Fail Safe block
		}

	}

}
