package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.travelplan.TravelPlanItem;
import java.util.ArrayList;
import java.util.List;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, LocationToggleListener {

    private LinearLayout emptyStateLayout;
    private LinearLayout locationDescription;
    private LinearLayout travelPlanDescription;
    private LinearLayout locationAlertContainer;
    private LinearLayout contactsLayout;
    private LinearLayout locationContainer;
    private LinearLayout alertContainer;
    protected TextView headerText;
    private ArrayList<OndotSubscriberRegion> regions;
    List<Object> listItems;
    ArrayList<TravelPlanItem> travelPlanItems = new ArrayList<>();

    private int alertType = -1;

    private boolean isBackPressed = false;

    private boolean alertsEnabled = false;

    private boolean dialogShown2 = false;
    private String currentFilter = "";
    private boolean isCountryListEditable = false;

    private int pendingRequestCode = -1;

    ActivityResultLauncher<Intent> permissionLauncher2;


    /**
     * Needs a capabilities array of at least six entries, read by index 0 to 5; a shorter one
     * throws ArrayIndexOutOfBoundsException. Returning early when nothing is readable skips the
     * flag resets at the end.
     */
    private void applyCapabilities(String number, String cardNumber, String cardType, int[] capabilities, boolean permissionsAlreadyGranted, String serviceName){
        int primaryPhoneNumberCapabilities = capabilities[0];
        int authBinderCapabilities = capabilities[1];
        int contactsCapabilities = capabilities[2];
        int travelPlanCapabilities = capabilities[3];
        int directCustomerLookupCapabilities = capabilities[4];
        int alertDistributionCapabilities = capabilities[5];

        boolean canReadFirst, canReadSecond, canReadThird;
        int writeBitmap;

        // Alert type 5 is checked against the alert bitmaps, every other type against the auth bitmaps
        if (alertType == 5){
            int readBitmap = getResources().getInteger(R.integer.app_supportedfeature_AlertReadCapabilityBitmap_value);
            writeBitmap = getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);
            canReadFirst = hasReadCapability(directCustomerLookupCapabilities, readBitmap, StringDecoder.decode("wc`", 5));
            canReadSecond = hasReadCapability(directCustomerLookupCapabilities, readBitmap, StringDecoder.decode("bik", -92));
            canReadThird = hasReadCapability(directCustomerLookupCapabilities, readBitmap, StringDecoder.decode("f~e~", 3599));
        }
        else {
            int readBitmap = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
            writeBitmap = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
            canReadFirst = hasReadCapability(alertDistributionCapabilities, readBitmap, StringDecoder.decode("tbo", 6));
            canReadSecond = hasReadCapability(alertDistributionCapabilities, readBitmap, StringDecoder.decode("}pp", 59));
            canReadThird = hasReadCapability(alertDistributionCapabilities, readBitmap, StringDecoder.decode("~vmv", 2583));
        }


        // If none of the three read checks pass, the activity finishes before any view is changed.
        if (!canReadFirst && !canReadSecond && !canReadThird) {
            finish();
            return;
        }

        showCardNumber(serviceName, number, cardType, cardNumber);
        // All four sections are hidden first, so the branches below only have to re-show what the
        // capabilities allow.
        emptyStateLayout.setVisibility(View.GONE);
        contactsLayout.setVisibility(View.GONE);
        alertContainer.setVisibility(View.GONE);
        locationContainer.setVisibility(View.GONE);
        populateRegions();

        if(!isLocationPermissionEnabled()){
            populateCountries();
        }

        if (alertType == 5) {
            boolean locationEnabled = OnDotApiUtils.isBitSet(primaryPhoneNumberCapabilities, 5);
            boolean sharingEnabled = OnDotApiUtils.isBitSet(primaryPhoneNumberCapabilities, 2);
            boolean travelPlansEnabled = OnDotApiUtils.isBitSet(primaryPhoneNumberCapabilities, 7);

            boolean canWriteFirst = hasWriteCapability(contactsCapabilities, writeBitmap, StringDecoder.decode("wc`", 901));
            boolean canWriteSecond = hasWriteCapability(contactsCapabilities, writeBitmap, StringDecoder.decode("szz", 21));
            boolean canWriteThird = hasWriteCapability(contactsCapabilities, writeBitmap, StringDecoder.decode("iovo", 32));

            // && binds tighter than ||, so this reads ((changed || !granted) && !sharing) ||
            // !hasLocationAccess(). Missing location access alone stops tracking.
            if ((isCredentialsChanged() || !permissionsAlreadyGranted) && !sharingEnabled || !hasLocationAccess()){
                stopLocationTracking();
            }
            if (!canWriteFirst && !canWriteSecond && !canWriteThird) {
                OnDotAppUtils.setViewEnabled(false, locationAlertContainer);
            }
            // The return value of checkLocationPermission is ignored here; it is only called when
            // no regions are loaded.
            if (locationEnabled && canReadFirst) {
                setGroupToggleState(locationDescription, 2, true);
                emptyStateLayout.setVisibility(View.VISIBLE);
                if(regions.isEmpty()){
                    AppStateUtils.checkLocationPermission(this);
                }
            }
            if (travelPlansEnabled && canReadThird) {
                setGroupToggleState(travelPlanDescription, 1, true);
            }
            if (sharingEnabled && canReadSecond) {
                boolean isSameUser = isSameUser(currentFilter);
                boolean isTravelPlanExists = false;

                // An existing travel plan suppresses the set-as-primary dialog below.
                if(!travelPlanItems.isEmpty()){
                    isTravelPlanExists = true;
                }
                populateRegionsAndCountries();

                if(isSameUser){
                    if(!AppStateUtils.checkLocationPermission(this) && alertsEnabled){
                        setActivityState(this,0,false,true);
                    }else{
                        refreshLocationViews();
                    }
                }else{
                    String title;
                    isCountryListEditable = true;
                    title = getResources().getString(R.string.app_location_setDeviceAsPrimary_text);

                    // The dialog takes precedence; the activity state is only set when the dialog
                    // is skipped, permission is missing and alerts are enabled.
                    if(!isTravelPlanExists && !isBackPressed && alertsEnabled) {
                        showYesNoDialog(0, title, true, true, "", true);
                    }else if(!AppStateUtils.checkLocationPermission(this) && alertsEnabled){
                        setActivityState(this,0,false,true);
                    }
                }
            }
            // The version match is case-insensitive. Group 0 is disabled only when travel plans
            // are the sole enabled feature, group 1 when sharing or location is on, and nothing
            // when all three are off.
            if (cbesApiVersion.equalsIgnoreCase(StringDecoder.decode("1ygz", 71))) {
                if (!sharingEnabled && !locationEnabled) {
                    if (travelPlansEnabled) {
                        disableGroup(null, 0);
                    }
                } else {
                    disableGroup(null, 1);
                }
            } else {
                updateDescriptions(sharingEnabled, locationEnabled, travelPlansEnabled);
            }
        } else {
            // In this branch location and travel plans come from the auth-binder bitmap, while
            // sharing still comes from the primary-phone bitmap.
            boolean locationEnabled = OnDotApiUtils.isBitSet(authBinderCapabilities, 5);
            // A credential change makes the rest of this branch treat permissions as not granted,
            // including the sharing section and the descriptions.
            if (isCredentialsChanged()) {
                permissionsAlreadyGranted = false;
            }
            boolean sharingEnabled = OnDotApiUtils.isBitSet(primaryPhoneNumberCapabilities, 2);
            // Missing location access alone is enough to stop tracking.
            if ((!permissionsAlreadyGranted && !sharingEnabled) || !hasLocationAccess()){
                stopLocationTracking();
            }
            boolean travelPlansEnabled = OnDotApiUtils.isBitSet(authBinderCapabilities, 7);

            boolean canWriteFirst = hasWriteCapability(travelPlanCapabilities, writeBitmap, StringDecoder.decode("1!\"", 99));
            boolean canWriteSecond = hasWriteCapability(travelPlanCapabilities, writeBitmap, StringDecoder.decode("hc}", 14));
            boolean canWriteThird = hasWriteCapability(travelPlanCapabilities, writeBitmap, StringDecoder.decode("oi|e", 6));

            if (!canWriteFirst && !canWriteSecond && !canWriteThird) {
                OnDotAppUtils.setViewEnabled(false, locationAlertContainer);
            }

            if (locationEnabled && canReadFirst) {
                setGroupToggleState(locationDescription, 2, true);
                emptyStateLayout.setVisibility(View.VISIBLE);
                if(regions != null && regions.isEmpty()){
                    AppStateUtils.checkLocationPermission(this);
                }
            }

            // This section is gated on permissionsAlreadyGranted, not on the sharing bit used in
            // the other branch.
            if (permissionsAlreadyGranted && canReadSecond) {
                boolean isSameUser = isSameUser(currentFilter);
                populateRegionsAndCountries();

                if(isSameUser){
                    if(!AppStateUtils.checkLocationPermission(this) && alertsEnabled){
                        setActivityState(this,0,false,true);
                    }else{
                        refreshLocationViews();
                    }
                }else{
                    String title;
                    isCountryListEditable = true;
                    title = getResources().getString(R.string.app_location_setDeviceAsPrimary_text);

                    if(!isBackPressed && alertsEnabled) {
                        showYesNoDialog(0, title, true, true, "", true);
                    }else if(!AppStateUtils.checkLocationPermission(this) && alertsEnabled){
                        setActivityState(this,0,false,true);
                    }
                }
            }
            if (travelPlansEnabled && canReadThird) {
                setGroupToggleState(travelPlanDescription, 1, true);
                // The contacts and location containers appear only without location permission,
                // and the alert container only with it, so the two never show together.
                if(!isLocationPermissionEnabled()){
                    contactsLayout.setVisibility(View.VISIBLE);
                    locationContainer.setVisibility(View.VISIBLE);
                }
            }
            if (canReadThird && isLocationPermissionEnabled()){
                alertContainer.setVisibility(View.VISIBLE);
            }

            if (cbesApiVersion.equalsIgnoreCase(StringDecoder.decode("s7)8", 5))) {
                // Group 0 is disabled only when travel plans are the sole enabled feature and
                // permissions were not granted; otherwise group 1 is disabled.
                if (!permissionsAlreadyGranted && !isCredentialsChanged() && !locationEnabled) {
                    if (travelPlansEnabled) {
                        disableGroup(null, 0);
                    }
                } else {
                    disableGroup(null, 1);
                }
            } else {
                updateDescriptions(permissionsAlreadyGranted, locationEnabled, travelPlansEnabled);
            }
        }
        // Reached on both branches, so the next call starts with alerts off and no dialog marked
        // as shown; the global update-in-progress flag is cleared as well.
        alertsEnabled = false;
        dialogShown2 = false;
        OndotConstants.setUpdateInProgress(false);
    }

}
