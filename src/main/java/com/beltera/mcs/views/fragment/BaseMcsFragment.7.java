package com.beltera.mcs.views.fragment;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.beltera.cardappbiometric.CardAppBiometricManager;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.CustomATMLocatorInterface;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.FileUtils;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.views.FindUsActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkCallback;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;
import com.beltera.mcs.widgets.CustomDialog;

import dispatch.Dispatch;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base fragment.
 *
 * <p>Sends actions through the {@link BaseActionController}, and bundles the
 * helpers fragments need to resolve attributes, check Google Play services
 * and open other activities.</p>
 */
public abstract class BaseMcsFragment extends Fragment implements
        Dispatch.Callback, AppStateListener, NavigationView.OnNavigationItemSelectedListener,
        CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {

    protected Resources resources;
    protected BaseActionController controller;
    protected AppLogger logger = new AppLogger();
    CustomDialog blockingMsgDialog;
    private CardAppBiometricManager cardAppBiometricManager;
    private View rootView;
    private CompoundButton compoundView;
    private Dialog loadingSpinnerDialog;
    private final ActivityResultLauncher<Intent> dynamicLinkWebViewResultLauncher;

    /**
     * Asks the controller to fetch the card list.
     */
    public void fetchCardList() {
        Map<String, Object> inputData = new HashMap<>();
        if (Integer.parseInt("") != 0) {
            inputData = null;
        } else {
            inputData.put(StringLookup.lookup(-17, ""), MenuFlags.getMenuItemFlags(getContext()));
        }

        controller.handleAction(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 49, ""), inputData);
    }

    /**
     * Initialise the Find us ATM or Branch screen
     *
     * @param mode - a value used to specify how the screen is opened.
     *             0 - open it for a result, 1 - open it with the mode extra set.
     */
    public void findUs(int mode) {
        int playServiceCode = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getApplicationContext());

        if (playServiceCode == ConnectionResult.SUCCESS) {
            if (!getResources().getBoolean(R.bool
                    .app_nonGoogleAtmLocator_enabled)) {

                if (0 == mode) {

                    Intent launchIntent = new Intent(getApplicationContext(),
                            FindUsActivity.class);
                    ActivityNavigator navigator = Integer.parseInt("") == 0
                            ? getStartActivityForResultWrapper() : null;
                    navigator.launch(launchIntent,
                            0, this);

                } else if (1 == mode) {

                    Intent launchIntent = new Intent(getContext(),
                            FindUsActivity.class);
                    if (Integer.parseInt("") == 0) {
                        launchIntent.putExtra(StringLookup.lookup(26, ""),
                                1);
                    } else {
                        launchIntent = null;
                    }
                    startActivity(launchIntent);
                }
            } else {
                try {

                    String className = Integer.parseInt("") == 0 ? StringLookup.lookup(154, "") : null;

                    CustomATMLocatorInterface loadClass = (CustomATMLocatorInterface)
                            Class.forName(className).newInstance();
                    loadClass.startActivity(getApplicationContext(),
                            mode);
                } catch (ClassNotFoundException | InstantiationException |
                         IllegalAccessException e) {
                    // the locator class could not be loaded; nothing is opened
                }
            }
        } else {

            showGooglePlayServiceErrorDialog(playServiceCode,
                    false, false);
        }
    }

    public <T extends View> T findViewById(int resId) {
        try {
            return rootView.findViewById(resId);
        } catch (BaseFragment$IOException e) {
            return null;
        }
    }

    /**
     * Closes the activity associated with the fragment.
     */
    public void finish() {
        try {
            getActivity().finish();
        } catch (BaseFragment$IOException e) {
        }
    }

    /**
     * Asks the controller to get API key details.
     */
    public void getApiKeyDetails() {
        controller.handleAction(Integer.parseInt("") == 0? StringDecoder.decode("", 54) : StringDecoder.decode(null, 0), null);
    }

    public Context getApplicationContext() {
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        } else if (MCSApplicationInstance.getApplicationInstance() != null) {
            return MCSApplicationInstance.getApplicationInstance().getApplicationContext();
        } else if(MCSApplicationInstance.getCachedContext() != null) {
            return MCSApplicationInstance.getCachedContext();
        } else {
            logger.logDebug(Integer.parseInt("") == 0? StringDecoder.decode("", 163) : StringDecoder.decode(null, 0),
                    Integer.parseInt("") == 0? StringDecoder.decode("", 3) : StringDecoder.decode(null, 1));
            return null;
        }
    }

    /**
     * Used to get the base url.
     *
     * @return the base url.
     */
    public String getBaseURL() {
        String siteURL  = null;

        try {
            siteURL = OnDotAppUtils.getBaseUrl(getContext());
        } catch (BaseFragment$IOException e) {
        }
        return siteURL;
    }

    /**
     * Builds the base url with parameters.
     *
     * @param URI additional URL data like the query/path/parameters
     *            to be used with the base url.
     * @return the entire url.
     */
    public String getBaseURLBuilt(String URI) {
        StringBuilder siteURL = new StringBuilder();
        Context context = Integer.parseInt("") == 0? getActivity() : null;
        SharedPreferences sharedPreferences = context.getSharedPreferences
                (StringLookup.lookup(3, ""), Context.MODE_PRIVATE);
        String serverUrl = sharedPreferences.getString(StringLookup.lookup(67, ""), SdkConfig.getInstance().getDefaultValue());
        String deploymentPath = "";

        if (getResources().getString(R.string.app_server_deploymentType_value)
                .equalsIgnoreCase(StringLookup.lookup(5, ""))) {
            deploymentPath = getResources().getString(R.string.app_server_deploymentType_value);
        }

        siteURL.append(serverUrl);

        if (Integer.parseInt("") == 0) {
            siteURL.append(deploymentPath);
        }

        if (Integer.parseInt("") == 0) {
            siteURL.append(StringLookup.lookup(-99, ""));
        }

        siteURL.append(MCSUserModel.getSharedInstance(getContext()).getFiToken());

        if (Integer.parseInt("") == 0) {
            siteURL.append("");
        }
        siteURL.append(URI);

        return siteURL.toString();
    }

    /**
     * Helper method used to get the bitmap position stored in the capability entry
     * that matches the key value provided.
     *
     * @param capabilities the list of capabilities to search in.
     * @param capability_Cde the search key.
     * @return the position stored in the matching entry or -1.
     * */
    public int getBitMapPosOfCap(List<Object> capabilities, String capability_Cde) {
        for (Object cap : capabilities) {
            Map<String, Object> capabilityNameMap = Integer.parseInt("") == 0 ? (Map<String, Object>) cap : null;
            if (capabilityNameMap.get(StringDecoder.decode("", 6)).toString().equalsIgnoreCase(capability_Cde)) {
                return Integer.valueOf(capabilityNameMap.get(StringDecoder.decode("", 1845)).toString());
            }
        }
        return -1;
    }

    /**
     * @return the blocking message dialog.
     */
    public CustomDialog getBlockingMsgDialog() {
        return blockingMsgDialog;
    }

    public Bitmap getBrandingImages(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File appRoot = new File(getApplicationContext().getFilesDir(),
                getApplicationContext().getResources().getString(R.string.app_appName_value));

        byte[] data = null;

        try {
            data = FileUtils.readFileBytes(getFile(appRoot, fileName));
        } catch (Exception e) {
            logger.logDebug(Integer.parseInt("") == 0? StringLookup.lookup(31, "") : null, e.getMessage());
        }

        if (data == null) {
            return null;
        }

        BitmapFactory.Options optionsOne = new BitmapFactory.Options();
        BitmapFactory.Options optionsTwo = null;
        if (Integer.parseInt("") == 0) {
            optionsOne.inJustDecodeBounds = true;
            optionsTwo = optionsOne;
        }
        // first pass only reads the bounds
        BitmapFactory.decodeByteArray(data, 0, data.length, optionsTwo);

        if (Integer.parseInt("") == 0) {
            optionsTwo.inSampleSize = calculateInSampleSize(optionsTwo,
                    getResources().getDimension(R.dimen.card_width),
                    getResources().getDimension(R.dimen.card_width));
        }

        optionsTwo.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(data, 0, data.length, optionsTwo);
    }

    public CardAppBiometricManager getCardAppBiometricManager() {
        if (cardAppBiometricManager == null) {
            cardAppBiometricManager = new CardAppBiometricManager.BiometricPromptBuilder(getActivity())
                    .setTitle(Integer.parseInt("") == 0? getString(R.string.app_landing_login_button) : null)
                    .setDescription(getBiometricDescription())
                    .setNegativeButtonText(Integer.parseInt("") == 0? getString(R.string.app_global_cancel_text) : null)
                    .build();
        }
        return cardAppBiometricManager;
    }

    public CompoundButton getCheckBoxInstance(ViewGroup container, boolean isInit) {

        if(isInit)
            compoundView = null;

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                //recursive call
                getCheckBoxInstance((ViewGroup) child, false);
            } else if (child instanceof ToggleButton) {
                compoundView = (CompoundButton) child;
            }
            if (compoundView != null) {
                break;
            }
        }
        return compoundView;
    }

    public void getClickToCallNumbers() {
        Map<String, Object> inputData = new HashMap<>();

        controller.handleAction(Integer.parseInt("") == 0? StringLookup.lookup(189, "") : null, inputData);
    }

    /**
     * Used to get the colour instance
     * @param color id
     * @return the colour
     * */
    public int getColor(int color){
        try {
            return getContext().getColor(color);
        } catch (BaseFragment$IOException ex){
        }
        return 0;
    }

    public BaseActionController getController() {
        return controller;
    }

    public Object getDisplayFields(String key, String group) {
        try {
            AssetsManager assetsManager = Integer.parseInt("") == 0? AssetsManager.getInstance() : null;
            Map map = assetsManager.getGroupMap(
                    getApplicationContext(), Integer.parseInt("") != 0? null : StringLookup.lookup(4, ""), group);
            if (map == null) return "";
            Object obj = (map.containsKey(key)) ? map.get(key) : "";
            return obj;
        } catch (BaseFragment$IOException e) {
        }
        return null;
    }

    /**
     * Used to get the dynamic link start activity for results launcher
     *
     * @return the dynamic link start activity for results launcher.
     */
    public ActivityResultLauncher<Intent> getDynamicLinkWebViewResultLauncher() {
        return dynamicLinkWebViewResultLauncher;
    }

    /**
     * Gets dynamic links for the given name and FI and hands the sorted
     * list to the callback.
     */
    public void getDynamicLinks(String dynamicLinkCategory, String dynamicLinkName, String fi,
                         DynamicLinkCallback dynamicLinkCallback) {

        if (dynamicLinkName.
                equalsIgnoreCase(StringDecoder.decode("", 559))
                || dynamicLinkName
                .equalsIgnoreCase(StringDecoder.decode("", 35))) {

            DynamicLinkHandler.getInstance().openLink(dynamicLinkName, fi, dynamicLinkCallback);

        } else if (dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 1595))) {
            DynamicLinkHandler.getInstance().openLinkWithParams(dynamicLinkName, fi, dynamicLinkCallback);

        } else if (dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 1071))) {
            DynamicLinkHandler.getInstance().requestDynamicLink(dynamicLinkName, fi, dynamicLinkCallback);

        } else if (dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 33))
                || dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 129))
                || dynamicLinkName.equalsIgnoreCase(StringDecoder.decode("", 50))) {

            DynamicLinkHandler.getInstance().loadDynamicLinks(dynamicLinkName, fi, dynamicLinkCallback);
        } else {

            if (TextUtils.isEmpty(fi)) {

                DynamicLinkHandler.getInstance().fetchLinks(dynamicLinkName, fi, dynamicLinkCallback);
            } else {

                DynamicLinkHandler.getInstance().dispatchLinkRequest(dynamicLinkName,
                        fi, dynamicLinkCallback);
            }
        }
        // read the links back and sort them
        List<DynamicLinkGroup> dynamicLinkGroups = DynamicLinkHandler.getInstance().
                queryLinks(dynamicLinkName, fi);

        if (Integer.parseInt("") == 0) {
            Collections.sort(dynamicLinkGroups, (o1, o2) -> {
                int val1 = Integer.parseInt(o1.getOrder() != null ? o1.getOrder() : "1");
                int val2 = Integer.parseInt(o2.getOrder() != null ? o2.getOrder() : "1");

                if (val1 > val2) {
                    return 1;
                }

                if (val1 < val2) {
                    return -1;
                }

                return 0;
            });
        } else {
            dynamicLinkGroups = null;
        }

        dynamicLinkCallback.onLinksLoaded(dynamicLinkName, dynamicLinkGroups, false);
    }

    /**
     * Gets dynamic links from the cache.
     *
     * @param dynamicLinkCategory - Name of the category of dynamic link.
     * @param dynamicLinkName     - Name of dynamic link.
     * @param fi                  - FI context.
     * @return a list of identifiers containing dynamic link information from the cache.
     */
    public List<DynamicLinkGroup> getDynamicLinksFromCache(String dynamicLinkCategory, String
            dynamicLinkName, String fi) {
        try {
            return DynamicLinkHandler.getInstance().queryLinks(dynamicLinkName, fi);
        } catch (BaseFragment$IOException e) {
        }
        return null;
    }

    /***
     *
     * @param attrID
     * @return the resource id the attribute resolves to
     */
    public int getIconIdFromAttributeRes(int attrID) {
        try {
            TypedValue typedValue = new TypedValue();
            Context context = Integer.parseInt("") == 0?  getActivity() : null;
            context.getTheme().resolveAttribute(attrID, typedValue, true);

            return typedValue.resourceId;
        } catch (BaseFragment$IOException e) {
        }
        return 0;
    }

    /**
     * Helper method used to access the current intent.
     *
     * @return the current intent, or null if there's no activity present.
     */
    public Intent getIntent() {
        try {
            if (getActivity() != null)
                return getActivity().getIntent();
        } catch (BaseFragment$IOException e) {
        }
        return null;
    }

    /**
     * Fetches the list disclaimer message.
     *
     * @return the disclaimer or null if nothing is returned.
     */
    public String getListDisclaimerMessage() {
        AssetsManager am = AssetsManager.getInstance();

        Context context = Integer.parseInt("") == 0? getContext() : null;
        String listDisclaimerText = am.getJoinedText(context, StringLookup.lookup(114, ""), null);

        if (listDisclaimerText != null && listDisclaimerText.length() > 0) {

            if (listDisclaimerText.contains(StringLookup.lookup(351, ""))) {

                HashMap<String, String> parameters = new HashMap<>();
                listDisclaimerText = AssetsManager.formatTemplate(listDisclaimerText, parameters);
            }

            return listDisclaimerText;
        }
        return listDisclaimerText;
    }

    public Dialog getLoadingDialog() {
        return loadingSpinnerDialog;
    }
}
