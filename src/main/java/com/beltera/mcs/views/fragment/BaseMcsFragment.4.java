package com.beltera.mcs.views.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import dispatch.Dispatch;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.constants.StateFlags;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.RequestListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.internal.SdkSessionManager;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.PasscodeActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseMcsFragment extends Fragment implements Dispatch.Callback, RequestListener, NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {

    protected static boolean appIsCompanionAppEnabled;

    protected BaseActionController controller;
    private BroadcastReceiver notificationResBroadcastReciever;
    protected AppLogger logger = new AppLogger();

    private BroadcastReceiver closeCardAppBroadcastReceiver;
    private BroadcastReceiver invalidMfaLoginAttemptBroadcastReceiver;
    private BroadcastReceiver deprecatedApiBroadcastReceiver;
    private BroadcastReceiver invalidSessionBroadcastReciever;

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
                    logout(message);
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
                        if (((PasscodeActivity) context).getPasscodeState() == 0) {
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
}
