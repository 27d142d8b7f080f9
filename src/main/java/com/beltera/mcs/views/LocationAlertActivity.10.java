package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import util.StringUtils;

public class LocationAlertActivity extends BaseActivity
        implements View.OnClickListener, LocationToggleListener {

    private String countryCode;
    private LinearLayout regionsLayout;
    private LinearLayout alertTypeLayout;
    private LinearLayout travelPlansLayout;
    private LinearLayout locationAlertContainer;
    private LinearLayout countriesLayout;
    private LinearLayout titleLayout;
    private LinearLayout alertContainer;
    private ImageView headerIcon;
    protected ImageView iconView;
    protected TextView labelView;
    private ViewFlipper viewFlipper;
    private BroadcastReceiver receiver;
    private ArrayList<OndotSubscriberRegion> regions;
    private String currentRegionName;
    List<Object> items;
    private ArrayList<String> countryNames;
    private boolean domesticToggle;
    private int pendingRegionId = -1;
    private boolean alertChanged = false;
    boolean alertsEnabled = false;
    private boolean isAccountOwner = false;
    private boolean myLocationEnabled = false;
    private boolean authWriteAllowed = false;
    private boolean clickable = false;
    private boolean hasTravelPlanData = false;
    private boolean myRegionEnabled = false;
    private boolean internationalEnabled = false;
    private String subscriberId = StringLookup.decode(22, "");
    private int alertType = -1;
    private boolean isBackPressed = false;
    private boolean isNavigating = false;
    private boolean initialLoad = false;
    private boolean dialogShown2 = false;
    private String displayText = "";
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    private boolean initialized = false;
    View.OnClickListener clickListener;
    boolean checkedState;

    public int getWorkflowStatus() {
        try {
            return TravelPlanHelper.parseStoredInt(this, StringDecoder.decode("", 715));
        } catch (IOException e) {
            return 0;
        }
    }

    public boolean hasCredentialsChanged() {
        boolean result = false;
        if (cbesApiVersion.equalsIgnoreCase(StringLookup.decode(735, ""))) {
            String profileUniqueIdentfier = MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
            if (currentRegionName != null && profileUniqueIdentfier != null && currentRegionName.length() > 0 && !currentRegionName.equalsIgnoreCase(profileUniqueIdentfier)) {
                result = true;
            }
        } else {
            if (!isAccountOwner) {
                result = this.alertChanged;
            }
        }
        return result;
    }

    public void submitLocationAlert() {
        ensureController();
        Map<String, Object> stringObjectMap = new HashMap<>();
        int[] perms = new int[3];
        perms[0] = 0;
        perms[1] = 1;
        perms[2] = 5;
        stringObjectMap.put(StringDecoder.decode("", 3), OnDotApiUtils.sumPowersOfTwo(perms));
        controller.handleAction(StringDecoder.decode("", 91), stringObjectMap);
    }

    public void submitTravelPlanRequest() {
        if ((isBackPressed) || (isNavigating)) {
            dialogShown2 = true;
        }

        ensureController();
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put(StringLookup.decode(943, ""), MenuFlags.getMenuItemFlags(this));
        ArrayList<BigInteger> os = new ArrayList<>();
        os.add(new BigInteger(subscriberId));
        stringObjectMap.put(StringLookup.decode(54, ""), os);
        controller.handleAction(StringLookup.decode(24, ""), stringObjectMap);
    }

    /**
     * Acquire the views used in this activity
     */

    public void bindViews() {
        alertsEnabled = false;

        locationAlertContainer = (LinearLayout) findViewById(R.id.location_alert_container);
        regionsLayout = (LinearLayout) findViewById(R.id.regions);
        countriesLayout = (LinearLayout) findViewById(R.id.countries);
        titleLayout = (LinearLayout) findViewById(R.id.travelPlanTitleLayout);
        alertContainer = (LinearLayout) findViewById(R.id.layout_travel_planLink);

        //attach a listener to this link
        alertContainer.setOnClickListener(this);

        alertTypeLayout = (LinearLayout) findViewById(R.id.alert_type);
        travelPlansLayout = (LinearLayout) findViewById(R.id.alert_type_international);

        headerIcon = (ImageView) findViewById(R.id.titlebar_icon_left);
        headerIcon.setOnClickListener(this);

        viewFlipper = (ViewFlipper) findViewById(R.id.vfUserNames);

    }

    public void removeTravelPlan(int position) {
        ensureController();
        OndotSubscriberTravelPlan plan = travelPlans.get(position);
        try {
            if ((plan != null) && (countryNames != null)) {
                countryNames.remove(plan.getCountryName().trim());
            }
        } catch (Exception e) {
            logger.logDebug(StringDecoder.decode("", 4), e.getMessage());
        }
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put(StringDecoder.decode("", -55), new BigInteger(subscriberId));
        int[] flagAlertType = {alertType};

        stringObjectMap.put(StringDecoder.decode("", 46), OnDotApiUtils.sumPowersOfTwo(flagAlertType));
        Map<String, Object> flags = new HashMap<>();

        // the flag keys depend on whether the alert type is 5
        if (alertType == 5) {
            flags.put(StringDecoder.decode("", -31), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
            flags.put(StringDecoder.decode("", 147), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
        } else {
            flags.put(StringDecoder.decode("", -21), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
            flags.put(StringDecoder.decode("", 53), OnDotApiUtils.sumPowersOfTwo(new int[]{7}));
        }

        List<Map<String, Object>> locations = new ArrayList<>();
        Map<String, Object> location = new HashMap<>();

        location.put(StringDecoder.decode("", 4), StringDecoder.decode("", 4));
        if (plan != null) {
            location.put(StringDecoder.decode("", 84), plan.getCountryId());
            if (StringUtils.isNotEmpty(plan.getTravelPlanId())) {
                location.put(StringDecoder.decode("", 667), plan.getTravelPlanId());
            }
            this.pendingRegionId = Integer.parseInt(plan.getTravelPlanId());
        }

        locations.add(location);

        flags.put(StringDecoder.decode("", -28), locations);

        if (alertType == 5) {
            stringObjectMap.put(StringDecoder.decode("", 2135), flags);
        } else {
            stringObjectMap.put(StringDecoder.decode("", 615), flags);
        }

        // now we have all parameters lets update the travel plan
        controller.handleAction(StringDecoder.decode("", 92), stringObjectMap);
    }

    public void refreshAlertView() {
        try {
            setGroupToggleState(alertTypeLayout, 0, true);
            if (hasRequiredPermissions()) {
                checkLocationPermissions(false, !domesticToggle);
            } else {
                stopLocationTracking();
            }
        } catch (IOException e) {
            // do nothing
        }
    }

    @Override
    public void onBackPressed() {
        try {
            onProgressChanged(false);
        } catch (IOException e) {
            // do nothing
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.titlebar_icon_left) {

            checkedState = false;
            if ((myRegionEnabled) && (getToggleChecked(alertTypeLayout, 2)) && (regions.isEmpty())) {
                showRequiredDialog(true, 2);
            } else if ((getToggleChecked(travelPlansLayout, 1)) && (travelPlans.isEmpty()) && (alertType == 6)
                    && (internationalEnabled) && (SupportedFeatureStore.getInstance(this).hasFeatureEntry(StringLookup.decode(14, ""))) && (!hasLocationAccess())) {
                showRequiredDialog(true, 1);
            } else {
                toggleDrawer2();
            }
        } else if (view == alertContainer) {
            //the open trip button was clicked
            Intent i = new Intent(getApplicationContext(), TravelPlanActivity.class);

            i.putExtra(StringLookup.decode(141, ""), subscriberId);
            i.putExtra(StringLookup.decode(60, ""), countryCode);
            startActivity(i);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hasTravelPlanData = false;
        this.isLoaded = true;
        myRegionEnabled = false;
        internationalEnabled = false;
        myLocationEnabled = false;
        authWriteAllowed = false;
        clickable = false;
        this.isBackPressed = false;
        initialLoad = true;
        countryNames = new ArrayList<>();
        this.setListener(this);
        TravelPlanHelper.setStoredInt(this, 0);
    }

}
