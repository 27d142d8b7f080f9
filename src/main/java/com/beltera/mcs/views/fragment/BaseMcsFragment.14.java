package com.beltera.mcs.views.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ActionDispatchController;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.sdk.internal.utils.CardAppExitUtils;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMcsFragment extends Fragment implements LoaderManager.LoaderCallbacks, AppStateListener, NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {

    protected BaseActionController controller;
    protected boolean isRegistrationProcessCompleted;
    protected AppLogger logger = new AppLogger();
    PushNotificationDialogButtonListener dialogButtonListener;
    private boolean isSettingChange;


    @Override
    public void requestPhoneStatePermissions() {
        if (Build.VERSION.SDK_INT >= 30) {
            ActivityCompat.requestPermissions(
                    getActivity(), new String[]{StringDecoder.decode("", 212) }, 1114
            );
        } else {
            ActivityCompat.requestPermissions(
                    getActivity(), new String[]{StringDecoder.decode(
                    "", 134)}, 1114
            );
        }
    }

    public void requestTransactionDetail(MonthlyInsight monthInsights, List<Long> transactionIds) {
        if (transactionIds == null || transactionIds.isEmpty()) {
            return;
        }

        if (getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            return;
        }
        ActionDispatchController actionDispatchController = new ActionDispatchController(getActivity(), this);
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(StringDecoder.decode("", 3), transactionIds);

        PreferenceListStore preferenceHelper = PreferenceListStore.getInstance(getContext());
        if (preferenceHelper.isFeatureSupported(StringDecoder.decode("", 150))) {
            parameters.put(StringDecoder.decode("", 231), OnDotApiUtils.sumPowersOfTwo(new int[] {0, 2, 1}));
        } else {
            parameters.put(StringDecoder.decode("", 231), OnDotApiUtils.sumPowersOfTwo(new int[] {0, 2}));
        }


        ArrayList<Long> timestamps = new ArrayList<Long>();
        timestamps.add(SpendInsightUtils.getMonthMillis(true, monthInsights.getMonthNumber(), monthInsights.getYear()));
        timestamps.add(SpendInsightUtils.getMonthMillis(false, monthInsights.getMonthNumber(), monthInsights.getYear()));

        // Replaces the value stored under the same key above
        parameters.put(StringDecoder.decode("", 3), timestamps);

        parameters.put(StringDecoder.decode("", 69), StringDecoder.decode("", 191));

        actionDispatchController.handleAction(StringDecoder.decode("", 116), parameters);
    }

    public void restartActivity() {
        Intent intent = getIntent();
        getActivity().finish();
        startActivity(intent);
    }

    public void restartLoader(int[] loaderIds, Bundle args) {
        try {
            LoaderManager loaderManager = LoaderManager.getInstance(this);

            for (int resId : loaderIds) {
                loaderManager.restartLoader(resId, args, this);
            }
        } catch (BaseFragment$IOException ex) {
        }
    }

    public boolean routeToPushLandingPage(Intent intent) {
        boolean isNavigateViaPush = false;

        if (intent.hasExtra(StringDecoder.decode("", -84))) {
            Bundle bundle = intent.getExtras();
            if (bundle.getInt(StringDecoder.decode("", 31 * 47)) == 500) {
                // Reset any previous push navigation state
                PushNavHander.getSharedInstance(getContext()).resetValues();
                PushNavHander.getSharedInstance(getContext()).setNavigatingViaPush(true);

                if (intent.hasExtra(StringDecoder.decode("", 6)) && intent.getStringExtra(StringDecoder.decode("", 173)).length() > 0) {
                    PushNavHander.getSharedInstance(getContext()).setKey(intent.getStringExtra(StringDecoder.decode("", 265)));

                    if (intent.hasExtra(StringDecoder.decode("", 1961)) && getIntent().getStringExtra(StringDecoder.decode("", 68 + -65)).length() > 0) {
                        PushNavHander.getSharedInstance(getContext()).setId(getIntent().getStringExtra(StringDecoder.decode("", 767 / 189)));
                    }

                    if (intent.hasExtra(StringDecoder.decode("", 166))) {
                        PushNavHander.getSharedInstance(getContext()).setTransactionTime(intent.getLongExtra(StringDecoder.decode("", 2365), Long.MIN_VALUE));
                    }

                    if (intent.hasExtra(StringDecoder.decode("", 160))) {
                        PushNavHander.getSharedInstance(getContext()).setMerchantClassId(
                                intent.getStringExtra(StringDecoder.decode("", -107)));
                    }

                    if (intent.hasExtra(StringDecoder.decode("", 2401))) {
                        PushNavHander.getSharedInstance(getContext()).setMerchantClass(
                                intent.getStringExtra(StringDecoder.decode("", 39)));
                    }

                }

                if (PushNavHander.getSharedInstance(getContext()).isPasscodeScreenOpened()) {
                    navigateToPasscode();
                }

                isNavigateViaPush = true;
            }
        }

        return isNavigateViaPush;
    }

    public void sendExitCardAppCallback() {
        try {
            CardAppExitUtils.broadcastExit(getContext());
        } catch (BaseFragment$IOException ex) {
        }
    }

    public void sendNotificationCommand(String notificationJSONString, boolean isSetAppSetting) {
        try {
            JSONObject mainJSON = new JSONObject(notificationJSONString);
            if (getActivity().isFinishing()) {
                return;
            }
            JSONObject obj = mainJSON.getJSONObject(StringLookup.lookup(74, ""));
            JSONObject obj1 = obj.getJSONObject(StringLookup.lookup(855, ""));

            boolean isHasExternalLink = (obj1.has(StringLookup.lookup(24, "")));

            if (isHasExternalLink) {
                int externalParamlength = 0;
                if (obj1.has(StringLookup.lookup(-37, ""))) {
                    String linkObjString = obj1.getString(StringLookup.lookup(6, ""));
                    JSONArray linkObj = new JSONArray(linkObjString);
                    externalParamlength = linkObj.length();
                }
                Map<String, Object> newObj = new HashMap<String, Object>();
                Iterator<String> keys = obj1.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!Arrays.asList(StringLookup.lookup(6, "")).contains(key))
                        newObj.put(key, obj1.get(key));
                }
                if (externalParamlength <= 0) {
                    if (isSetAppSetting) {
                        OnDotDialogUtils.showNotificationDialog(getContext(), dialogButtonListener, mainJSON, isRegistrationProcessCompleted);
                    } else {
                        OnDotDialogUtils.showNotificationDialogInverse(getContext(), dialogButtonListener, mainJSON, isRegistrationProcessCompleted);
                    }
                }

            } else {
                if (isSetAppSetting) {
                    OnDotDialogUtils.showNotificationDialog(getContext(), dialogButtonListener, mainJSON, isRegistrationProcessCompleted);
                } else {
                    OnDotDialogUtils.showNotificationDialogInverse(getContext(), dialogButtonListener, mainJSON, isRegistrationProcessCompleted);
                }
            }

        } catch (JSONException ex) {
            logger.logDebug(StringLookup.lookup(72 + 84, ""), "", ex);
        }
    }

    public void setChangeFromSetting(boolean changeFromSetting) {
        try {
            this.isSettingChange = changeFromSetting;
        } catch (BaseFragment$IOException ex) {
        }
    }

    public void setController(BaseActionController controller) {
        try {
            this.controller = controller;
        } catch (BaseFragment$IOException ex) {
        }
    }

}
