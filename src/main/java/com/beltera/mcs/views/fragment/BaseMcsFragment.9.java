package com.beltera.mcs.views.fragment;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ApiRequestController2;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.RequestListener;
import com.beltera.mcs.location.LocationService;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.utils.CardAppStatusUtils;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkManager;
import java.util.List;
import java.util.Map;
import loader.Dispatch;

/**
 * Base fragment with common navigation, location and capability helpers.
 */
public abstract class BaseMcsFragment extends Fragment implements Dispatch.Callback, RequestListener, NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {

    protected BaseActionController controller;
    private boolean isOtherAppLaunched = false;
    protected DrawerLayout drawer;
    private NavigationView navigationView;
    TextView txtMenuAppVersion;
    protected boolean isLandingPageStart;
    /**
     * Whether the fragment is currently stopped.
     */
    protected boolean isStopped = false;

    public void handleIntent(int resultCode, String toastMessage) {
        if (resultCode == -1 || resultCode == 2) {
            if (toastMessage.length() > 0)
                showToast(toastMessage, false);
        } else if (resultCode == 0) {
            requestData();
            Intent result = new Intent();
            result.putExtra(StringLookup.lookup(1881, ""), toastMessage);
            setResult(10101, result);
            finish();

        }
    }
    /**
     * Starts or stops the location service depending on the location monitoring response.
     * @param responseData response holding the location monitoring data and reasons
     */
    public void handleLocationMonitoringResponse(Map<String,Object> responseData) {
        try {
            Map<String,Object> data = getLocationMonitoringData(responseData);    // Location monitoring data
            Map<String,Object> reasons = getLocationMonitoringReasons(responseData); // Location monitoring reasons
            if (data == null)
                return;
            boolean monitoringEnabled = false;
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (Boolean.TRUE.equals(entry.getValue())) {
                    monitoringEnabled = true;
                    break;
                }
            }
            boolean reasonMatched = false;
            for (Map.Entry<String, Object> entry : reasons.entrySet()) {
                String userName = OnDotAppUtils.normalizeKey(entry.getKey());
                if (userName.equalsIgnoreCase(MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials()) && OnDotApiUtils.isBitSet(Integer.parseInt(entry.getValue().toString()), 2)) {
                    reasonMatched = true;
                    break;
                }
            }
            handleLocationStuff(monitoringEnabled && reasonMatched);
        } catch (BaseFragment$IOException e) {

        }
    }
    public void handleLocationStuff(boolean enableLocation) {
        try {
            if (enableLocation)
                startLocationService(false,true);
            else
                stopLocationService();
        } catch (BaseFragment$IOException e) {

        }
    }
    /**
     * Logs the user out of the application.
     */
    public void handleLogout(boolean clearValues, boolean autoLogin, String emailAddress,String walletToken) {
        /*Outside the landing page and while visible, open the landing screen; otherwise clear the stored user data*/
        {
            try {
                if (!(getActivity() instanceof LandingPageActivity) && isVisible()) {
                    if (MCSUserModel.getSharedInstance(getContext()).getUniqueSubscriberCredentials() != null) {
                        Intent landingScreen = new Intent(getActivity(), LandingScreenActivity.class);
                        landingScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        landingScreen.putExtra(StringLookup.lookup(1911, ""), 1);
                        if (emailAddress != null) {
                            landingScreen.putExtra(StringLookup.lookup(38, ""), emailAddress);
                        }
                        if (walletToken != null) {
                            landingScreen.putExtra(StringLookup.lookup(76, ""), walletToken);
                        }
                        landingScreen.putExtra(StringLookup.lookup(529, ""), autoLogin);
                        landingScreen.putExtra(StringLookup.lookup(6, ""), clearValues);
                        startActivity(landingScreen);
                    }
                } else {
                    MCSUserModel.getSharedInstance(getContext()).resetValues();
                    clearOndotNonPerisitentPref();
                }
            } catch (BaseFragment$IOException ex) {

            }
        }
    }
    public void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager hideKeyboard = (InputMethodManager) MCSApplicationInstance.getAppContext().getSystemService(StringLookup.lookup(1443, ""));
            hideKeyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    public void initDataAndUI(boolean makeRequest) {
        isOtherAppLaunched = false;
        navigationView = this.findViewById(R.id.nav_view);
        txtMenuAppVersion = navigationView.findViewById(R.id.version);
        if (txtMenuAppVersion != null) {
            txtMenuAppVersion.setText(new StringBuilder().append(String.format(getString(R.string.menu_versionNumberPrefix), getString(R.string.app_appName_value))).append(getString(R.string.app_product_version)).toString());
            txtMenuAppVersion.setContentDescription(new StringBuilder().append(String.format(getString(R.string.menu_versionNumberPrefix), getString(R.string.app_appName_value))).append(getString(R.string.app_product_version)).toString());
        }
        drawer = this.findViewById(R.id.drawer_layout);
        View drawerCloseButton = this.findViewById(R.id.menu_drawer_close_button);
        drawerCloseButton.setOnClickListener( view -> onDrawerButtonClick(view));
        /* Keep the drawer locked closed */
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (getActivity() instanceof LandingPageActivity) {
            isLandingPageStart = true;
        } else {
            isLandingPageStart = false;
        }

        if (makeRequest)
            requestData();
    }

    public void initLoader(int[] loaderIds) {
        Dispatch loaderManager = Dispatch.getInstance(BaseMcsFragment.this);
        for (int loaderId : loaderIds)
            loaderManager.initLoader(loaderId, null, BaseMcsFragment.this);
    }
    /**
     * Hands the given dynamic link to the controller.
     *
     * @param dynamicLink
     */
    public void invokeSSLURL(DynamicLink dynamicLink) {

        if (controller == null) {
            controller = new ApiRequestController2(getActivity(), this);
        }
        controller.handleAction(StringDecoder.decode("", 23 * 29), DynamicLinkManager.getInstance().buildRequest(dynamicLink));
    }
    public boolean isAppInstalled(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Tells whether the given capability is available for the user or not.
     *
     * @param capabilityList
     * @param capabilityBitMap
     * @param capabilityToCheckPos
     * @param capabilityId
     * @return
     */
    public boolean isCapability(List<Object> capabilityList,int capabilityBitMap,int capabilityToCheckPos,String capabilityId) {
        boolean capablityavailable = false;
        if (capabilityList != null && !capabilityList.isEmpty()) {
            int capablityBitPosition = -1;
            for (Object jsonObject : capabilityList) {
                if (((Map) jsonObject).get(StringLookup.lookup(110, "")).toString().equalsIgnoreCase(capabilityId)) {
                    if (((Map) jsonObject).get(StringLookup.lookup(-9, "")).toString().contains(""))
                        capablityBitPosition = (int) Double.parseDouble(((Map) jsonObject).get(StringLookup.lookup(60, "")).toString());
                    else
                        capablityBitPosition = Integer.valueOf(((Map) jsonObject).get(StringLookup.lookup(-88, "")).toString());
                    break;
                }
            }
            if (capablityBitPosition != -1) {
                if (OnDotApiUtils.isBitSet(capabilityBitMap, capablityBitPosition) && OnDotApiUtils.isBitSet(capabilityToCheckPos, capablityBitPosition))
                    capablityavailable = true;
            }
        }
        return capablityavailable;
    }
    public boolean isKeyValueExist(Map<String,Object> jsonObject, String key) {
        if (jsonObject != null) {
            if (jsonObject.containsKey(key) && jsonObject.get(key) != null)
                return true;
            else
                return false;
        } else
            return false;
    }
    public boolean isLaunchByPushNotification() {
        boolean isLaunchByPush;
        try {
            if (getIntent() != null && getIntent().getExtras() != null && 500 == getIntent().getExtras().getInt(StringLookup.lookup(156, "")))
                isLaunchByPush = true;
            else
                isLaunchByPush = false;
        } catch (BaseFragment$IOException e) {
            isLaunchByPush = false;
        }
        return isLaunchByPush;
    }
    /**
     * Checks whether the location permissions are granted.
     *
     * @return Boolean value true or false
     */
    public boolean isLocationPermissionGranted() {

        boolean isLocationPermissionGranted = false;
        try {
            if (checkPermissionGranted(StringDecoder.decode("", -67)) && (checkPermissionGranted(StringDecoder.decode("", 79)) || checkPermissionGranted(StringDecoder.decode("", 1581)))) {
                isLocationPermissionGranted = true;
            }
        } catch (BaseFragment$IOException e) {
        }
        return isLocationPermissionGranted;
    }
    public boolean isLocationServiceRunning() {
        boolean serviceRunning = false;
        ActivityManager manager = (ActivityManager) getContext().getSystemService(StringLookup.lookup(3, ""));
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        return serviceRunning;
    }
    /**
     * Tells whether the user has readWriteAble capability or not.
     *
     * @param capabilityList
     * @param capabilityBitMap
     * @param capabilityToCheckPos
     * @param capabilityId
     * @return true or false
     */
    public boolean isReadWritableCapability(List<Object> capabilityList,int capabilityBitMap,int capabilityToCheckPos,String capabilityId) {
        boolean readAble = false;
        if (capabilityList != null && !capabilityList.isEmpty()) {
            int capablityBitPosition = getBitMapPosOfCap(capabilityList,capabilityId);
            if (capablityBitPosition != -1) {
                if (OnDotApiUtils.isBitSet(capabilityBitMap, capablityBitPosition) && OnDotApiUtils.isBitSet(capabilityToCheckPos, capablityBitPosition)) {
                    readAble = true;
                }
            }
            return readAble;
        } else
            return false;
    }
    public boolean isStopped() {
        return isStopped;
    }
    public boolean isUserMigrationEnabled() {
        try {
            if (CardAppStatusUtils.matchesStoredValue(getContext())) {
                return true;
            } else

                return false;
        } catch (BaseFragment$IOException e) {
            return false;
        }
    }
    /**
     * Checks whether the given session status is valid.
     *
     * @param status
     */
    public boolean isValidSession(String status) {
        if (status.equalsIgnoreCase(StringDecoder.decode("", 2301))) {
            callRequiredApisOnAppResumeFromBackground(false);
            return true;
        } else {
            return status.equalsIgnoreCase(StringDecoder.decode("", 120)) || status.equalsIgnoreCase(StringDecoder.decode("", 3599));
        }
    }
}
