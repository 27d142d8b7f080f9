package com.beltera.mcs.views.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.MessageController2;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.FraudAlert;
import com.beltera.mcs.spendinsights.controller.InsightRequestController;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.views.PasscodeActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkCallback;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkView;
import dispatch.Dispatch;
import reflect.StatementListTypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMcsFragment extends Fragment implements Dispatch.Callback, AppStateListener, NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {

    protected AppLogger logger = new AppLogger();

    private BroadcastReceiver notificationBroadcastReciever;

    DynamicLinkView dynamicLinkWebViewLaunchListener;

    protected final BroadcastReceiver smsVerificationReceiver;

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
                    final List<FraudAlert> list = gson.fromJson(gson.toJson(fraudAlertList), new StatementListTypeToken<List<FraudAlert>>() {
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
        IntentFilter currentLineVar2;
        Context currentLineVarParam;
        // Start the SMS user consent flow and listen for the verification message
        try {

            currentLineVarParam = getContext();
            if (Integer.parseInt("") == 0) {
                SmsRetriever.getClient(currentLineVarParam).startSmsUserConsent(null);
            }
            currentLineVar2 = new IntentFilter(StringLookup.lookup(25, ""));

            if (Integer.parseInt("") != 0) {
                currentLineVar2 = null;
            } else {
                currentLineVar2.addAction(StringLookup.lookup(64, ""));
            }
            currentLineVarParam = getActivity();
            currentLineVarParam.registerReceiver(smsVerificationReceiver, currentLineVar2);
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

}
