package com.beltera.mcs.views.fragment;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.Res;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkAction;
import com.beltera.mcs.views.dynamiclink.DynamicLinkManager;
import com.beltera.mcs.views.dynamiclink.DynamicLinkShowDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseMcsFragment extends Fragment implements c1.a_2.a_3, AppStateListener, NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityResultHelper.ResultListener {

    protected com.beltera.mcs.logger.AppLogger logger = new com.beltera.mcs.logger.AppLogger();
    private Res res;

    private com.beltera.mcs.utils.ActivityResultHelper startActivityForResultWrapper;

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
        Cursor result = cr.query(lookupUri, projection, null, null, null);
        return result;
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

    public ActivityResultHelper getStartActivityForResultWrapper() {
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
        DynamicLinkManager.getInstance().setLink(dynamicLink, dataObject);
        if (DynamicLinkManager.getInstance().hasPositiveDialog(dynamicLink.getPreAction())) {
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
                launchDynamicLinkWebView(DynamicLinkManager.getInstance().getCurrentLink(), webViewDynamicLinkLandingUrl);
            } else {
                showToast(getString(R.string.app_global_something_went_wrong_text), false, false);

            }
        } catch (BaseFragment$IOException e) {

        }
    }

}
