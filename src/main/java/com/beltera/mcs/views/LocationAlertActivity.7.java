package com.beltera.mcs.views;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.loader.content.Loader;
import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, LocationToggleListener {

    private static final int LOAD_SUPPORTED_FEATURES_TOKEN = 2;
    private static final int LOAD_MOBILE_DATA_TRAVEL_PLAN_SELECT_TOKEN = 3;

    private static final int ALERT_TYPE_REGION = 5;

    private boolean isChanged;
    protected ImageView statusIcon;
    protected TextView statusText;
    private ArrayList<OndotSubscriberRegion> regions;
    private String currentRegionName;

    private boolean alertChanged = false;
    boolean hasActiveAlert = false;

    private boolean isAccountOwner = false;
    private boolean hasTravelPlanData = false;
    private boolean authWriteAllowed = false;
    private boolean clickable = false;
    private boolean myLocationEnabled = false;
    private boolean myRegionEnabled = false;
    private boolean internationalEnabled = false;
    private int alertType = -1;
    private String currentFilter = "";
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    private int pendingRequestCode = -1;

    boolean isEditMode = false;
    View.OnClickListener clickListener2;

    @Override
    public void onLoadFinished2(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished2(loader, data);
        if (data != null) {
            switch (loader.getId()) {
                case 0:
                    if (regions == null) {
                        regions = new ArrayList<OndotSubscriberRegion>();
                    }
                    regions.clear();

                    while (data.moveToNext()) {
                        OndotSubscriberRegion region = new OndotSubscriberRegion();

                        region.setCardId(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(53, ""))));
                        region.setRegionId(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(5, ""))));
                        region.setRegionType(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(6, ""))));
                        region.setRegionName(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(-21, ""))));
                        region.setCountryId(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(49, ""))));
                        region.setStateCode(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(22, ""))));
                        region.setLatitude(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(37, ""))));
                        region.setLongitude(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(945, ""))));
                        region.setRadiusOfCircle(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(1519, ""))));
                        region.setPoligonData(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(91, ""))));

                        regions.add(region);
                    }
                    try {
                        restartLoaders(new int[] { LOAD_SUPPORTED_FEATURES_TOKEN }, new Bundle());

                    } catch(Exception e) {
                        logger.logDebug(com.beltera.mcs.StringLookup.decode(1705, ""),e.getMessage());
                    }
                    break;

                case 1:
                    while (data.moveToNext()) {
                        if (data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(35, ""))) != null) {
                            currentFilter = CryptoHelper.decryptValue(null,
                                    data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(20, ""))), this);
                        }
                    }
                    break;

                case LOAD_SUPPORTED_FEATURES_TOKEN:
                    isChanged = false;
                    while (data.moveToNext()) {
                        String cardId = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(-38, "")));
                        String cardName = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(166, "")));
                        String country = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(129, "")));
                        currentRegionName = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(13, "")));
                        pendingRequestCode = data.getInt(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(4, "")));
                        int statusFlags = data.getInt(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(5, "")));
                        int controlFlags = data.getInt(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(5, "")));
                        int alertWriteCaps = data.getInt(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(4, "")));
                        int authWriteCaps = data.getInt(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(4, "")));
                        int alertReadCaps = data.getInt(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(-71, "")));
                        int authReadCaps = data.getInt(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(531, "")));

                        // Supported feature entries are stored as JSON
                        String featureData = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(53, "")));
                        if (featureData != null) {
                            try {
                                Map dataMap = JsonUtils.parseJsonToMap(featureData);
                                ArrayList entryMaps = (ArrayList) (dataMap.get(com.beltera.mcs.StringLookup.decode(5, "")));
                                SupportedFeatureStore.getInstance(this).saveEntries(entryMaps);
                            } catch (IOException e) {
                                logger.logDebug(com.beltera.mcs.StringLookup.decode(2035, ""), e.getMessage());
                            }
                        }

                        String subscriberStatus = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(199, "")));
                        if (!TextUtils.isEmpty(subscriberStatus)) {
                            int status = Integer.parseInt(subscriberStatus);
                            if (OnDotAppUtils.isSubscriberActive(status)) {
                                hasActiveAlert = true;
                            }
                        }

                        if (alertType == ALERT_TYPE_REGION) {
                            int reqReadBitMap = getResources().getInteger(R.integer.app_supportedfeature_AlertReadCapabilityBitmap_value);
                            int reqWriteBitMap = getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);

                            myRegionEnabled = hasWriteCapability(alertWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(-91, ""));
                            myLocationEnabled = hasWriteCapability(alertWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(6, ""));
                            internationalEnabled = hasWriteCapability(alertWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(1247, ""));

                            authWriteAllowed = hasReadCapability(alertReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(34, ""));
                            hasTravelPlanData = hasReadCapability(alertReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(3, ""));
                            clickable = hasReadCapability(alertReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(20, ""));

                            isAccountOwner = OnDotApiUtils.isBitSet(statusFlags, 2);

                            if (modeName.equalsIgnoreCase(com.beltera.mcs.StringLookup.decode(54, ""))) {
                                isAccountOwner = OnDotApiUtils.isBitSet(controlFlags, 2);
                            } else {
                                String capStatus = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(20, "")));
                                isAccountOwner = capStatus != null && capStatus.equalsIgnoreCase(com.beltera.mcs.StringLookup.decode(1113, ""));
                                alertChanged = OnDotApiUtils.isBitSet(controlFlags, 2);
                            }

                        } else {
                            int reqReadBitMap = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
                            int reqWriteBitMap = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);

                            myRegionEnabled = hasWriteCapability(authWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(957, ""));
                            myLocationEnabled = hasWriteCapability(authWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(4, ""));
                            internationalEnabled = hasWriteCapability(authWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(20, ""));

                            authWriteAllowed = hasReadCapability(authReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(2009, ""));
                            hasTravelPlanData = hasReadCapability(authReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(5, ""));
                            clickable = hasReadCapability(authReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(106, ""));

                            if (modeName.equalsIgnoreCase(com.beltera.mcs.StringLookup.decode(1593, ""))) {
                                isAccountOwner = OnDotApiUtils.isBitSet(controlFlags, 2);
                            } else {
                                String capStatus = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(315, "")));
                                isAccountOwner = capStatus != null && capStatus.equalsIgnoreCase(com.beltera.mcs.StringLookup.decode(59, ""));
                                alertChanged = OnDotApiUtils.isBitSet(controlFlags, 2);
                            }
                        }

                        updateDescriptions();

                        openTravelPlan(cardId);

                        String alertNotificationEmail = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(1581, "")));
                        String cardInfo = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(231, "")));

                        try {
                            int[] capabilities = {
                                    statusFlags,
                                    controlFlags,
                                    alertWriteCaps,
                                    authWriteCaps,
                                    alertReadCaps,
                                    authReadCaps
                            };
                            bindCardFeatures(cardName, country, alertNotificationEmail, capabilities, isAccountOwner, cardInfo);
                        }catch(NullPointerException e) {
                            logger.logDebug(com.beltera.mcs.StringLookup.decode(3, ""), e.getMessage());
                        }
                    }

                    break;

                case LOAD_MOBILE_DATA_TRAVEL_PLAN_SELECT_TOKEN:
                    if (travelPlans == null) {
                        travelPlans = new ArrayList<OndotSubscriberTravelPlan>();
                    }
                    travelPlans.clear();
                    while (data.moveToNext()) {
                        OndotSubscriberTravelPlan travelPlan = new OndotSubscriberTravelPlan();
                        travelPlan.setCardId(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(15, ""))));
                        travelPlan.setTravelPlanId(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(45, ""))));
                        travelPlan.setStatus(getAssetString(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(2989, "")))));
                        travelPlan.setStartDate(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(5, ""))));
                        travelPlan.setEndDate(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(-35, ""))));
                        travelPlan.setContactPhonenumber(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(10, ""))));
                        travelPlan.setMessageCode(data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(164, ""))));

                        TravelPlanHelper.loadDestinations(this, travelPlan, isEditMode);

                        travelPlans.add(travelPlan);
                    }
                    if (!PreferenceListStore.getInstance(getApplicationContext()).isFeatureSupported(com.beltera.mcs.StringLookup.decode(-53, ""))) {
                        Collections.sort(travelPlans, (tps1, tps2) -> compareCountries(tps1, tps2));
                    }
                    try {
                        restartLoaders(new int[] { LOAD_SUPPORTED_FEATURES_TOKEN }, new Bundle());
                    } catch(Exception e) {
                        logger.logDebug(com.beltera.mcs.StringLookup.decode(-98, ""),e.getMessage());
                    }
                    break;
            }
        }
    }

}
