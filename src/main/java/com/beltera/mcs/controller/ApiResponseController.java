/*
 * Bridges screens and the API client. It starts dynamic workflows, turns UI actions into apiClient
 * calls and sorts each response by a type entry in the response map. handleAction passes this
 * controller as the callback and then sets the request helper's state. One response kind walks a
 * list of settings maps into SharedPreferences, ViewConstants and PreferenceListStore, may stop at
 * a forced-upgrade dialog, syncs assets and then notifies the AppStateListener. Other kinds are
 * forwarded to the listener, two of them after reporting update completion and checking a nested
 * status code. All workflow methods share the single WorkflowController instance.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiCallbackHandler;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetSyncHelper;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.constants.StateFlags;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.ForgotPassStatusActivity;
import com.beltera.mcs.views.ForgotUsernameStatusActivity;
import com.beltera.mcs.views.ResetPassStatusActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class is the connection between our user interface components and our
 * API client.
 */
public class ApiResponseController extends BaseActionController implements WorkflowListener {

    /**
     * Forwards the state model to the running workflow
     *
     * @param state StateModel
     */
    public void forwardState(StateModel state) {
        // Only a running workflow receives the state; with no WorkflowController instance the
        // state is dropped, not queued. getInstance is also given this controller as its listener
        // argument.
        if (WorkflowController.hasInstance()) {
            WorkflowController.getInstance((FragmentActivity) activity, this).sendStateRequest(state);
        }
    }

    /**
     * Starts the reset password workflow for the action unless a workflow is already running
     *
     * @param actionName the name of the action
     * @param data       any additional data
     */
    public void performRequest(String actionName, Map<String, Object> data) {

        // When a workflow is already running this does nothing: the existing workflow is kept and
        // data is not delivered. Otherwise a new one is built with actionName as tenant, the group
        // id string resource as client secret, the app and fi tokens from the current SdkSession
        // configuration, ResetPassStatusActivity as model class and no base URL. It also gets a
        // fresh ApiCallbackHandler and CardSummaryRepository, and data is then handed to the
        // created object through onResponse.
        if (!WorkflowController.hasInstance()) {
            // dynamic workflow engine
            WorkflowController.create(
                    activity.getApplication(),
                    (FragmentActivity) activity,
                    WorkFlowConfig.create(activity)
                            .withTenant(actionName)
                            .withAppKey(StringDecoder.decode("", 41 * 47))
                            .withClientSecret(activity.getString(R.string.app_default_group_id))
                            .appToken(SdkSession.getCurrent().getConfiguration().getAppToken())
                            .fiToken(SdkSession.getCurrent().getConfiguration().getFiToken())
                            .withModelClass(ResetPassStatusActivity.class)
                            .withBaseUrl(null).build(),
                    new ApiCallbackHandler(activity, ApiClient.getInstance()),
                    new CardSummaryRepository(activity, AssetsManager.getInstance()),
                    this)
                    .onResponse(data);
        }
    }


    public void openForgotPasswordStatus() {

        // One key and value from StringDecoder form the options map that withOptions attaches to
        // the workflow.
        HashMap<String, Object> screenContent = new HashMap<>();
        screenContent.put(StringDecoder.decode("", 5), StringDecoder.decode("", 6));
        // Any running workflow is cleared first, so this screen always starts a new workflow;
        // performRequest instead keeps an existing one.
        if (WorkflowController.hasInstance()) {
            WorkflowController.clearAll();
        }
        // The tenant and app key come from StringDecoder rather than an action name,
        // ForgotPassStatusActivity is the model class, and sendStateRequest(null) starts the
        // workflow with no state model.
        WorkflowController.create(
                activity.getApplication(),
                (FragmentActivity) activity,
                WorkFlowConfig.create(activity)
                        .withTenant(StringDecoder.decode("", 49 * 15))
                        .withAppKey(StringDecoder.decode("", -10))
                        .withClientSecret(activity.getString(R.string.app_default_group_id))
                        .appToken(SdkSession.getCurrent().getConfiguration().getAppToken())
                        .fiToken(SdkSession.getCurrent().getConfiguration().getFiToken())
                        .withModelClass(ForgotPassStatusActivity.class)
                        .withBaseUrl(null)
                        .withOptions(screenContent)
                        .build(),
                new ApiCallbackHandler(activity, ApiClient.getInstance()),
                new CardSummaryRepository(activity, AssetsManager.getInstance()),
                this).sendStateRequest(null);
    }

    public void openForgotUsernameStatus() {
        // Here clearing comes before the options map is built. The rest mirrors
        // openForgotPasswordStatus, except that keys and values come from StringLookup and the
        // model class is ForgotUsernameStatusActivity.
        if (WorkflowController.hasInstance()) {
            WorkflowController.clearAll();
        }
        HashMap<String, Object> screenContent = new HashMap<>();
        screenContent.put(StringLookup.lookup(-101,""), StringLookup.lookup(1265,""));
        WorkflowController.create(
                activity.getApplication(),
                (FragmentActivity) activity,
                WorkFlowConfig.create(activity)
                        .withTenant(StringLookup.lookup(119 + -89,""))
                        .withAppKey(StringLookup.lookup(49 * 13,""))
                        .withClientSecret(activity.getString(R.string.app_default_group_id))
                        .appToken(SdkSession.getCurrent().getConfiguration().getAppToken())
                        .fiToken(SdkSession.getCurrent().getConfiguration().getFiToken())
                        .withModelClass(ForgotUsernameStatusActivity.class)
                        .withOptions(screenContent)
                        .withBaseUrl(null)
                        .build(),
                new ApiCallbackHandler(activity, ApiClient.getInstance()),
                new CardSummaryRepository(activity, AssetsManager.getInstance()),
                this).sendStateRequest(null);
    }


    /*
    #################################################################################
	#                           CONTROLLER CALLBACKS                                #
	#################################################################################
	*/

    @Override
    public void onError(McsApiResponse<?> response) {
        // The response argument is never read, so every error reaches the listener as a bare
        // onError. A LoginViewController.ArrayOutOfBoundsException thrown by the listener is
        // caught and dropped, so it does not propagate to the caller.
        try {
            listener.onError();
        } catch (LoginViewController.ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Handles the response from the API request
     *
     * @param data the data returned after successful completion of the request
     */
    @Override
    public void onResponse(Map<String, Object> data) {

        // This key names the per-user settings map that is looked up in each entry of the loop
        // below.
        String user = (Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 645));

        // The first branch handles the response kind whose type entry matches a name from
        // StringDecoder. It stores settings, may stop at a forced-upgrade dialog, syncs assets,
        // notifies the listener and returns, so none of the later branches run.
        if (data.get(StringDecoder.decode("", -1)) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder
                .decode("", 3969))
                .equalsIgnoreCase((String) data.get(StringDecoder.decode("", -20)))) {
            // Stays false unless an entry sets it; when several entries carry the flag, the last
            // one read wins.
            boolean forceApplicationUpgrade = false;
            ArrayList<HashMap<String, Object>> config = (ArrayList<HashMap<String, Object>>) (Integer
                    .parseInt("") != 0 ? null
                    : data.get(StringDecoder.decode("", 1)));
            // These stay null when no entry supplies them, and a later entry's list replaces an
            // earlier one's.
            ArrayList<Map<String, Object>> permissions = null;
            ArrayList<Map<String, String>> tnc = null;
            ArrayList<Object> changedAssets = null;

            for (Object src : config) {

                // Null entries are skipped. Any other element must be a HashMap, or the cast below
                // throws ClassCastException.
                if (src == null) continue;

                final HashMap<String, Object> settings = (HashMap<String, Object>) src;

                // An entry carrying this key supplies the changed-asset list, which is handled
                // after the loop.
                if (settings.containsKey(StringDecoder.decode("", 171))) {
                    changedAssets = (ArrayList<Object>) settings
                            .get(StringDecoder.decode("", -100));
                }

                // The flag must be stored as a Boolean object, since it is cast and unboxed into
                // the primitive.
                if (settings.containsKey(StringDecoder.decode("", 5))) {
                    forceApplicationUpgrade = (Boolean) settings
                            .get(StringDecoder.decode("", 3009));
                }

                // The per-user values are copied into one private SharedPreferences file, each
                // under its own preference key; the file name comes from StringDecoder like the
                // keys.
                if (settings.containsKey(user)) {
                    final HashMap<String, Object> prefValues =
                            (HashMap<String, Object>) settings.get(user);

                    final Context preferenceContext = activity;
                    final SharedPreferences preferences =
                            preferenceContext.getSharedPreferences((Integer.parseInt("") != 0 ? ""
                                            : StringDecoder.decode("", 54)),
                                    Context.MODE_PRIVATE);

                    // An absent value is stored as an empty string, so a timeout left over from an
                    // earlier response is overwritten rather than kept.
                    String timeoutValue = "";
                    if (prefValues.get((Integer.parseInt("") != 0 ? "" : StringDecoder.
                            decode("", 98))) != null) {
                        timeoutValue = prefValues.get((Integer.parseInt("") != 0 ? "" : StringDecoder
                                .decode("", 4))).toString();
                    }
                    // This write alone uses commit(), which writes to disk synchronously on the
                    // calling thread and returns whether it worked. The others use apply(), which
                    // updates memory at once and writes in the background. Either way, later reads
                    // through the same SharedPreferences see the new value.
                    preferences
                            .edit()
                            .putString(
                                    (Integer.parseInt("") != 0 ? ""
                                            : StringDecoder.decode("", 55 + 1)), timeoutValue)
                            .commit();

                    // Same rule as the first timeout: when the value is absent, an empty string
                    // replaces any previous value.
                    String biometricTimeoutValue = "";
                    if (prefValues.get((Integer.parseInt("") != 0 ? "" : StringDecoder
                            .decode("", 1007))) != null) {
                        biometricTimeoutValue = prefValues.get((Integer.parseInt("") != 0 ? "" : StringDecoder
                                .decode("", 1311))).toString();
                    }

                    preferences
                            .edit()
                            .putString(
                                    (Integer.parseInt("") != 0 ? ""
                                            : StringDecoder.decode("", 845 / 205)),
                                    biometricTimeoutValue).apply();

                    // Unlike the two timeouts, an absent value falls back to a default string from
                    // StringDecoder instead of an empty one.
                    String fingerprintValue = (Integer.parseInt("") != 0 ? ""
                            : StringDecoder.decode("", 80 + 29));
                    if (prefValues.get((Integer.parseInt("") != 0 ? ""
                            : StringDecoder
                            .decode("", 825))) != null) {
                        fingerprintValue = prefValues.get((Integer.parseInt("") != 0 ? ""
                                : StringDecoder.decode("", 4))).toString();
                    }

                    preferences
                            .edit()
                            .putString(
                                    (Integer.parseInt("") != 0 ? ""
                                            : StringDecoder.decode("", 124 - 47)),
                                    fingerprintValue).apply();

                    // Starts from a StringDecoder default and is overridden when the response has
                    // a value, so the preference is always written.
                    String cardAcceptorName = (Integer.parseInt("") != 0 ? ""
                            : StringDecoder.decode("", 9 - -17));
                    if (prefValues.get((Integer.parseInt("") != 0 ? ""
                            : StringDecoder
                            .decode("", 989))) != null) {
                        cardAcceptorName = prefValues.get((Integer.parseInt("") != 0 ? ""
                                : StringDecoder
                                .decode("", 79))).toString();
                    }

                    preferences
                            .edit()
                            .putString(
                                    (Integer.parseInt("") != 0 ? ""
                                            : StringDecoder.decode("", 118 + -78)),
                                    cardAcceptorName).apply();

                    // Same default-then-override pattern as the value above.
                    String cardAcceptorTerminalId = (Integer.parseInt("") != 0 ? ""
                            : StringDecoder.decode("", 92 + -85));
                    if (prefValues.get((Integer.parseInt("") != 0 ? ""
                            : StringDecoder
                            .decode("", 22))) != null) {
                        cardAcceptorTerminalId = prefValues.get((Integer.parseInt("") != 0 ? ""
                                : StringDecoder.decode("", 5))).toString();
                    }

                    preferences
                            .edit()
                            .putString(
                                    (Integer.parseInt("") != 0 ? ""
                                            : StringDecoder.decode("", 269 / 44)),
                                    cardAcceptorTerminalId).apply();

                    // Boolean.parseBoolean gives true only for the text "true" in any letter case,
                    // so any other text, or an absent value, stores false.
                    boolean clientBalanceGroupFlag = prefValues
                            .get((Integer.parseInt("") != 0 ? ""
                                    : StringDecoder.decode("", 22))) != null
                            ? Boolean.parseBoolean(prefValues
                            .get(StringDecoder.decode("", -31))
                            .toString()) : false;
                    preferences
                            .edit()
                            .putBoolean(
                                    (Integer.parseInt("") != 0 ? ""
                                            : StringDecoder.decode("", 1245 / 192)),
                                    clientBalanceGroupFlag).apply();

                    // From here on each value is written only when present; an absent value leaves
                    // whatever the preference held from an earlier response.
                    if (prefValues.get((Integer.parseInt("") != 0 ? "" : StringDecoder
                            .decode("", 6))) != null) {
                        preferences
                                .edit()
                                .putString(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", -49 - -22)),
                                        prefValues.get(
                                                (Integer.parseInt("") != 0 ? ""
                                                        : StringDecoder.decode("", 121)))
                                                .toString()).apply();
                    }

                    // Same conditional rule: the value is written as its toString() text only when
                    // present.
                    if (prefValues.get((Integer.parseInt("") != 0 ? ""
                            : StringDecoder.decode("", 5))) != null) {
                        preferences
                                .edit()
                                .putString(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", 12)),
                                        prefValues.get(
                                                (Integer.parseInt("") != 0 ? ""
                                                        : StringDecoder.decode("", 3465)))
                                                .toString()).apply();
                    }

                    if (prefValues.get((Integer.parseInt("") != 0 ? ""
                            : StringDecoder.decode("", 118))) != null) {
                        preferences
                                .edit()
                                .putString(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", 53 - 51)),
                                        prefValues.get(
                                                (Integer.parseInt("") != 0 ? ""
                                                        : StringDecoder.decode("", 4)))
                                                .toString()).apply();
                    }

                    if (prefValues
                            .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                    3213))) != null) {
                        preferences
                                .edit()
                                .putString(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", -7 - -26)),
                                        prefValues.get(
                                                (Integer.parseInt("") != 0 ? "" : StringDecoder
                                                        .decode("", 4))).toString()).apply();
                    }

                    if (prefValues.get((Integer.parseInt("") != 0 ? ""
                            : StringDecoder.decode("", 122))) != null) {
                        preferences
                                .edit()
                                .putString(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", 597 / 118)),
                                        prefValues.get(
                                                (Integer.parseInt("") != 0 ? ""
                                                        : StringDecoder.decode("", 125)))
                                                .toString()).apply();
                    }

                    if (prefValues
                            .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                    2457))) != null) {
                        preferences
                                .edit()
                                .putString(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", 26 + 19)),
                                        prefValues.get(
                                                (Integer.parseInt("") != 0 ? "" : StringDecoder
                                                        .decode("", 4))).toString()).apply();
                    }

                    // Stored as a boolean parsed like the flag above, so only "true" in any case
                    // gives true.
                    if (prefValues
                            .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                    1403))) != null) {
                        preferences
                                .edit()
                                .putBoolean(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", 600 / 105)),
                                        Boolean.parseBoolean(prefValues
                                                .get((Integer.parseInt("") != 0 ? ""
                                                        : StringDecoder.decode("", 193)))
                                                .toString())).apply();
                    }

                    if (prefValues
                            .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                    52))) != null) {
                        preferences
                                .edit()
                                .putBoolean(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", 108 + 11)),
                                        Boolean.parseBoolean(prefValues
                                                .get((Integer.parseInt("") != 0 ? ""
                                                        : StringDecoder.decode("", 64)))
                                                .toString())).apply();
                    }

                    // The timeout must be an Integer object; a string or any other type makes the
                    // cast throw ClassCastException.
                    if (prefValues
                            .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                    -28))) != null) {
                        int timeout = (Integer) prefValues.get((Integer.parseInt("") != 0 ? ""
                                : StringDecoder.decode("", -20)));
                        // values above 600 are reduced by 600, then stored in milliseconds
                        if (timeout > 0) {
                            // For example, 900 becomes 300 and is stored as 300000, while 450 is
                            // left at 450 and stored as 450000.
                            if (timeout > 600) {
                                timeout = timeout - 600;
                            }
                            timeout = timeout * 1000;
                        }
                        // A zero or negative timeout skips the write entirely, so the earlier
                        // stored value stays.
                        if (timeout > 0) {
                            preferences
                                    .edit()
                                    .putInt(
                                            (Integer.parseInt("") != 0 ? ""
                                                    : StringDecoder.decode("", 13 * 43)), timeout)
                                    .apply();
                        }
                    }
                    // These three values go into static fields in ViewConstants rather than
                    // preferences, so they last only for the process lifetime and are left
                    // unchanged when absent.
                    if (prefValues
                            .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                    3355))) != null) {
                        ViewConstants.setPrimaryValue(prefValues.get(
                                (Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", -69)))
                                .toString());
                    }
                    if (prefValues
                            .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                    114))) != null) {
                        ViewConstants.setSecondaryValue(prefValues
                                .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                        507))).toString());
                    }
                    if (prefValues
                            .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                    -88))) != null) {
                        ViewConstants.setTertiaryValue(prefValues.get(
                                (Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 2)))
                                .toString());
                    }
                    // Written unconditionally like the first two timeouts, so an absent value
                    // clears the stored one to an empty string.
                    String serverSessionTimeout = "";
                    if (prefValues
                            .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                    299))) != null) {
                        serverSessionTimeout = prefValues
                                .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                                        731)))
                                .toString();
                    }
                    preferences
                            .edit()
                            .putString(
                                    (Integer.parseInt("") != 0 ? ""
                                            : StringDecoder.decode("", 117 + 35)),
                                    serverSessionTimeout).apply();

                    // The key comes from OndotConstants.PrefName, so the response key and the
                    // preference name are the same string. Requiring both containsKey and a
                    // non-null value skips a key that is present but null, as well as an absent
                    // key.
                    if (prefValues.containsKey(OndotConstants.PrefName.SYNCED_VALUE.getName())
                            && prefValues.get(OndotConstants.PrefName.SYNCED_VALUE.getName()) != null) {
                        preferences
                                .edit()
                                .putString(OndotConstants.PrefName.SYNCED_VALUE.getName(),
                                        prefValues.get(OndotConstants.PrefName.SYNCED_VALUE.getName())
                                                .toString()).apply();
                    }

                    if (prefValues.containsKey(OndotConstants.PrefName.SYNCED_OPTION.getName())
                            && prefValues.get(OndotConstants.PrefName.SYNCED_OPTION.getName()) != null) {
                        preferences
                                .edit()
                                .putString(OndotConstants.PrefName.SYNCED_OPTION.getName(),
                                        prefValues.get(OndotConstants.PrefName.SYNCED_OPTION.getName())
                                                .toString()).apply();
                    }

                    if (prefValues.containsKey(StringDecoder.decode("", 10))
                            && prefValues.get(StringDecoder.decode("", 64)) != null) {
                        preferences
                                .edit()
                                .putString(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", 234 / 58)),
                                        prefValues.get(
                                                (Integer.parseInt("") != 0 ? ""
                                                        : StringDecoder.decode("", 112)))
                                                .toString()).apply();
                    }

                    // Both a present key and a non-null value are required here; otherwise the
                    // else branch writes a fixed value.
                    if (prefValues.containsKey(StringDecoder.decode("", 97))
                            && prefValues.get(StringDecoder.decode("", 1225)) != null) {
                        preferences
                                .edit()
                                .putString(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", 59 - -63)),
                                        (Integer.parseInt("") != 0 ? ""
                                                : prefValues
                                                .get((Integer.parseInt("") != 0 ? ""
                                                        : StringDecoder.decode("", 6)))
                                                .toString())).apply();
                    } else {
                        // The fixed value is the string "29": 10 + 19 is added as ints first, and
                        // the result is then joined with the empty string.
                        preferences
                                .edit()
                                .putString(
                                        (Integer.parseInt("") != 0 ? ""
                                                : StringDecoder.decode("", 10 - 58)),
                                        10 + 19 + "").apply();
                    }

                }
                // Permission and terms lists are read from any entry, not only from one that holds
                // per-user settings. They are saved only after the loop.
                if (settings.containsKey(StringDecoder.decode("", 14))) {
                    permissions = (ArrayList<Map<String, Object>>) settings
                            .get(StringDecoder.decode("", 6));
                }
                if (settings.containsKey(StringDecoder.decode("", 3))) {
                    tnc = (ArrayList<Map<String, String>>) settings
                            .get(StringDecoder.decode("", 5));
                }
            }
            // A forced upgrade stops all further handling. The lists are not saved, assets are not
            // synced, and the listener never gets onData for this response; only the dialog is
            // shown.
            if (forceApplicationUpgrade) {
                showForceUpgradeDialog(activity);
                return;
            }

            // Empty or missing lists are not saved, so previously stored entries stay in place.
            if (permissions != null && !permissions.isEmpty()) {
                PreferenceListStore
                        .getInstance(activity)
                        .saveEntries((ArrayList) permissions);
            }
            if (tnc != null && !tnc.isEmpty()) {
                PreferenceListStore
                        .getInstance(activity)
                        .saveSecondaryEntries((ArrayList) tnc);
            }


            // These feature checks run after the lists above are stored. When this feature is not
            // supported, a delete with no selection or arguments is issued on
            // PasscodeProvider.CONTENT_URI.
            if (!PreferenceListStore
                    .getInstance(activity)
                    .isFeatureSupported(StringDecoder.decode("", 63 * 51))) {
                activity.getContentResolver().delete(PasscodeProvider.CONTENT_URI, null, null);
            }

            // When this feature is not supported, the fingerprint option is switched off and three
            // stored fingerprint values on the shared user model are set to null.
            if (!PreferenceListStore.getInstance(activity)
                    .isFeatureSupported(StringDecoder.decode("", 13 * 25))) {
                MCSUserModel
                        .getSharedInstance(activity)
                        .shouldFingerprintOptionEnabled(false);
                MCSUserModel
                        .getSharedInstance(activity)
                        .setFingerPrintAuthToken(null);
                MCSUserModel
                        .getSharedInstance(activity)
                        .setFingerPrintForSub(null);
                MCSUserModel
                        .getSharedInstance(activity)
                        .setFingerPrintAttemptedSubscriberId(null);
            }


            // Stays null when no entry supplied changed assets, which sends control to loadAssets
            // below.
            Vector<String> assetsChangedList = null;
            if (changedAssets != null) {
                // The raw list is stored in ViewConstants whether or not anything differs.
                ViewConstants.setAssetList(changedAssets);
                assetsChangedList = AssetSyncHelper.findChangedAssets(changedAssets, activity);
            }
            // A non-empty change list is sent through apiClient.sendContextReport. With no
            // changes, or no list at all, AssetSyncHelper.loadAssets runs instead.
            if (assetsChangedList != null && !assetsChangedList.isEmpty()) {
                Map<String, Object> assetContent = new HashMap<>();
                try {
                    // The Vector is turned into text with toString(), which gives its elements
                    // comma-separated inside brackets, and that text is parsed back as a
                    // JSONArray.
                    assetContent.put(StringDecoder.decode("", 135),
                            new JSONArray(assetsChangedList.toString()));
                } catch (JSONException e) {
                    // the report is sent without the asset list
                }

                apiClient.sendContextReport(
                        StringDecoder.decode("", 44 - 52),
                        activity, this,
                        assetContent);
            } else {
                AssetSyncHelper.loadAssets(activity);
            }
            // The listener gets the whole response map on both asset paths, after the report or
            // load call has been made.
            listener.onData(data);
            return;
        }

        // Second response kind: completion is reported with a null id before the status is
        // checked, so onUpdateComplete runs even when the nested entry is missing.
        if (data.get(StringDecoder.decode("", 3)) != null && (Integer.parseInt("") == 0 ? StringDecoder
                .decode("", 2145) : "")
                .equalsIgnoreCase((String) data.get(StringDecoder.decode("", 6)))) {

            listener.onUpdateComplete(null);

            // instanceof is false for null, so a missing or non-Map nested entry returns here
            // without calling onData.
            if (Integer.parseInt("") == 0 ? !((data.get(StringDecoder.decode("",
                    68)) instanceof Map)) : false) {
                return;
            }

            Map<String, Object> resp = (Map<String, Object>) data.get(StringDecoder.decode("",
                    68));
            // parseStatusCode returns -1 when it catches a ClassCastException, and the listener
            // sees the data before StateFlags is touched.
            int status = parseStatusCode(resp);

            (Integer.parseInt("") != 0 ? null : listener).onData(data);
            // Only status 0 changes StateFlags; any other code, including -1, leaves it as it was.
            if (status == 0) {
                StateFlags.setEnabled(false);
            }
        } else

        if (data.get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 121))) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder
                .decode("", 29))
                .equalsIgnoreCase((String) data.get((Integer.parseInt("") != 0 ? ""
                        : StringDecoder.decode("", 79))))) {

            // Third kind: the id read from the response goes to onUpdateComplete and may be null
            // when that entry is absent.
            String id = (Integer.parseInt("") != 0 ? null : (String) data
                    .get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                            6))));
            listener.onUpdateComplete(id);

            // Same guard as the previous branch: without a nested Map, the listener gets
            // completion but no onData.
            if (Integer.parseInt("") != 0 ? false : !((data
                    .get(StringDecoder.decode("", 105)) instanceof Map))) {
                return;
            }

            Map<String, Object> resp = (Map<String, Object>) data.get(StringDecoder.decode("",
                    105));
            int status = parseStatusCode(resp);

            (Integer.parseInt("") != 0 ? null : listener).onData(data);
            // Same rule: status 0 disables StateFlags after onData has run.
            if (status == 0) {
                StateFlags.setEnabled(false);
            }
        } else

        if (data.get(
                (Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 855))) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder.decode(
                "", 3))
                .equalsIgnoreCase((String) data.get((Integer.parseInt("") != 0 ? ""
                        : StringDecoder.decode("", -20))))) {
            // The remaining kinds are forwarded unchanged. Because this is an else-if chain, only
            // the first matching type test runs, and a response that matches none of them returns
            // without notifying the listener.
            listener.onData(data);
        } else

        if (data.get(
                (Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", -15))) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder
                .decode("", 33))
                .equalsIgnoreCase((String) data.get((Integer.parseInt("") != 0 ? ""
                        : StringDecoder.decode("", 567))))) {
            listener.onData(data);
        } else

        if (data.get(
                (Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 5))) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder.decode(
                "", 56))
                .equalsIgnoreCase((String) data.get((Integer.parseInt("") != 0 ? ""
                        : StringDecoder.decode("", -87))))) {
            listener.onData(data);
        } else if (data.get((Integer.parseInt("") != 0 ? ""
                : StringDecoder.decode("", -28))) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder.decode("",
                4))
                .equalsIgnoreCase((String) data.get((Integer.parseInt("") != 0 ? ""
                        : StringDecoder.decode("", 451))))) {
            listener.onData(data);
        } else if (data.get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 45))) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder
                .decode("", 21))
                .equalsIgnoreCase((String) data.get((Integer.parseInt("") != 0 ? ""
                        : StringDecoder.decode("", -13))))) {
            listener.onData(data);
        } else if (data.get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode(
                "",
                1173))) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder.decode(
                "", 213))
                .equalsIgnoreCase((String) data.get((Integer.parseInt("") != 0 ? ""
                        : StringDecoder.decode("", 107))))) {
            listener.onData(data);
        } else if (data.get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", -124))) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder.decode(
                "", 2695))
                .equalsIgnoreCase((String) data.get((Integer.parseInt("") != 0 ? ""
                        : StringDecoder.decode("", 81))))) {
            listener.onData(data);
        } else if (data.get((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 75))) != null
                && (Integer.parseInt("") != 0 ? "" : StringDecoder
                .decode("", 6))
                .equalsIgnoreCase((String) data.get((Integer.parseInt("") != 0 ? ""
                        : StringDecoder.decode("", 84))))) {
            listener.onData(data);
        }

    }

    /**
     * Builds the dialog from string resources, formatting the app name into the description. One
     * button text is given and the two trailing arguments are null. UpgradeDialogListener receives
     * this controller and the context. A LoginViewController.ArrayOutOfBoundsException thrown
     * while building or showing the dialog is swallowed, so the caller returns normally without a
     * dialog.
     */
    private void showForceUpgradeDialog(Context context) {
        try {
            String title = context.getResources().getString(R.string.app_global_forceUpgradeTitle_text);
            String desc = String.format(
                    context.getResources().
                            getString(R.string.app_global_forceUpgradeDesc_text),
                    context.getResources().getString(R.string.app_appName_value));

            DialogCallback callback =
                    new UpgradeDialogListener(this, context);
            OnDotDialogUtils.showDialog(
                    context,
                    callback,
                    title,
                    desc,
                    context.getResources().
                            getString(R.string.app_global_playstoreUpdateButton_text),
                    null,
                    null);
        } catch (LoginViewController.ArrayOutOfBoundsException e) {

        }
    }

    /**
     * Clears every workflow and sets the stored session id to an empty string, not null.
     */
    void prepareForExit(Context context) {
        WorkflowController.clearAll();
        MCSUserModel.getSharedInstance(context).setOndotSessionId("");
    }

    /**
     * activity, listener, apiClient, requestHelper and logger are used throughout but not declared
     * in this class. They come from BaseActionController, which receives the activity, the
     * listener and a name from StringLookup here.
     */
    public ApiResponseController(Activity activity, AppStateListener listener) {
        super(activity,
                listener,
                StringLookup.lookup(99,
                        ""));
    }


    /**
     * Workflow messages are ignored.
     */
    @Override
    public void onMessage(String s) {
    }

    /**
     * Notices that the workflow moved to a new state are ignored.
     */
    @Override
    public void progressedToNextState(String s) {

    }

    /**
     * Action names are compared case-insensitively, in order, against strings from StringLookup,
     * and the first match picks the apiClient call. Each call gets this controller as its callback
     * argument. Some calls name the request with getActionName() and others with a looked-up name.
     * action must not be null, because equalsIgnoreCase is called on it.
     */
    @Override
    public void handleAction(String action, Map<String, Object> data) {


        if (action.equalsIgnoreCase((Integer.parseInt("") != 0 ? null
                : StringLookup.lookup(5, "")))) {
            apiClient.sendActivityRequest((Integer.parseInt("") != 0 ? null
                            : getActionName()),
                    activity, this, data);
        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(194, "")))) {
            // This branch sends null in place of the action's data map.
            apiClient.sendContextRequest2(
                    (Integer.parseInt("") != 0 ? null : StringLookup.lookup(5, "")),
                    (Context) activity, this, null);
        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(-32, "")))) {
            apiClient.sendFromContext((Integer.parseInt("") != 0 ? null
                            : StringLookup.lookup(1431, "")), (Context) activity,
                    this, data);
        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(186, "")))) {

            apiClient.sendErrorReport((Integer.parseInt("") != 0 ? null
                            : StringLookup.lookup(351, "")), activity, this,
                    data);
        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(18, "")))) {

            apiClient.sendUsageReport((Integer.parseInt("") != 0 ? null
                            : StringLookup.lookup(-57, "")), activity, this,
                    data);
        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(107, "")))) {

            apiClient.sendEventWithContext((Integer.parseInt("") != 0 ? null
                            : getActionName()), (Context) (Integer
                            .parseInt("") != 0 ? null : activity), this,
                    data);
        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(6, "")))) {

            apiClient.sendLogout((Integer.parseInt("") != 0 ? null
                            : getActionName()),
                    activity, this, data);

        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(66, "")))) {
            apiClient.sendWithDefaultParams((Integer.parseInt("") != 0 ? null
                            : getActionName()), (Context) (Integer
                            .parseInt("") != 0 ? null : activity), this,
                    data);

        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(196, "")))) {


            apiClient.sendAlert((Integer.parseInt("") != 0 ? null : StringLookup
                    .lookup(405, "")), (Context) activity, this, data);
        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(6, "")))) {

            apiClient.sendContextMessage((Integer.parseInt("") != 0 ? null
                    : StringLookup.lookup(3, "")), (Context) activity, this,
                    data);
        } else if (action
                .equalsIgnoreCase((Integer.parseInt("") != 0 ? null : StringLookup.lookup(4, "")))) {

            apiClient.notifyContext((Integer.parseInt("") != 0 ? null
                    : StringLookup.lookup(130, "")), (Context) activity, this,
                    data);
        }

        // Runs after every branch, including when no action matched, so the helper's state becomes
        // 1 even if nothing was sent.
        requestHelper
                .setState((short) 1);
    }

    /**
     * Reads the code under a looked-up key and parses its toString() text. Only ClassCastException
     * is caught; it is logged and mapped to -1. Non-numeric text makes Integer.parseInt throw
     * NumberFormatException, which reaches the caller.
     */
    private int parseStatusCode(Map<String, Object> statusCode) {

        int parsedCode;
        try {
            parsedCode = Integer.parseInt(statusCode.get(
                    StringLookup.lookup(111, "")).toString());
        } catch (ClassCastException e) {
            // The log text is a looked-up prefix followed by the exception's message.
            logger.logMessage(
                    (Integer.parseInt("") != 0 ? null : StringLookup
                            .lookup(83 + 95, "")),
                    (Integer.parseInt("") != 0 ? null
                            : new StringBuilder())
                            .append(Integer.parseInt("") != 0 ? null
                                    : StringLookup.lookup(4, ""))
                            .append(e.getMessage()).toString());
            parsedCode = -1;
        }
        return parsedCode;
    }
}
