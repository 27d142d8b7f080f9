package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.travelplan.TravelPlanItem;
import com.beltera.mcs.views.travelplan.TravelPlanManager;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;
import java.util.ArrayList;
import java.util.List;

public class LocationAlertActivity extends BaseActivity
        implements View.OnClickListener, LocationToggleListener {

    static String[] shortStrings;
    static String[] cardColumns;
    static String[] regionColumns;
    static String[] countryColumns;

    private boolean awaitingLoad = false;

    private String countryCode;
    private ViewFlipper viewFlipper;
    private LinearLayout locationContainer;

    private LinearLayout travelPlansLayout, regionsLayout, emptyStateLayout, contactsLayout,
    locationAlertContainer, lowerDiv;
    private ImageView headerIcon;
    protected ImageView statusIcon;
    protected TextView statusText;
    private BroadcastReceiver locationReceiver;

    private int pendingRegionId = -1;
    private int editingIndex = -1;
    ArrayList<TravelPlanItem> travelPlanItems = new ArrayList<>();

    private boolean alertChanged = false;
    boolean hasActiveAlert = false;

    private boolean isAccountOwner = false;
    List<Object> pendingItems;
    private boolean hasTravelPlanData = false;
    private boolean authWriteAllowed = false;
    private boolean clickable = false;
    private boolean myLocationEnabled = false;
    private boolean myRegionEnabled = false;
    private boolean internationalEnabled = false;
    private ArrayList<String> countryNames;
    private boolean domesticToggle;
    private boolean dialogShown;
    private String subscriberId = StringLookup.decode(22, "");
    private int alertType = -1;

    private boolean isWarningShown = false;

    private boolean isBackPressed = false;
    private boolean isNavigating = false;

    private ArrayList<OndotSubscriberRegion> regions;

    private boolean alertsEnabled = false;

    private boolean dialogShown2 = false;

    private String currentFilter = "";
    private String currentRegionName;

    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    boolean isLoading2 = false;

    private boolean isCountryListEditable = false;
    private int pendingRequestCode = -1;

    private String countryCode2 = null;

    static {
        try {
            shortStrings = new String[]{
                    StringDecoder.decode("", 5),
                    StringDecoder.decode("", 5),
                    StringDecoder.decode("", 109),
                    StringDecoder.decode("", 795)
            };

            cardColumns = new String[]{
                    StringDecoder.decode("", 3),
                    StringDecoder.decode("", 3),
                    StringDecoder.decode("", 32),
                    StringDecoder.decode("", 5),
                    StringDecoder.decode("", 72),
                    StringDecoder.decode("", 5),
                    StringDecoder.decode("", 45),
                    StringDecoder.decode("", 130),
                    StringDecoder.decode("", 2183),
                    StringDecoder.decode("", 94),
                    StringDecoder.decode("", 6),
                    StringDecoder.decode("", 3),
                    StringDecoder.decode("", 12),
                    StringDecoder.decode("", 12),
                    StringDecoder.decode("", 5),
                    StringDecoder.decode("", 133),
                    StringDecoder.decode("", 6)
            };

            regionColumns = new String[]{
                    StringDecoder.decode("", 61),
                    StringDecoder.decode("", 2745),
                    StringDecoder.decode("", 18),
                    StringDecoder.decode("", 105),
                    StringDecoder.decode("", 58),
                    StringDecoder.decode("", 1947),
                    StringDecoder.decode("", -74),
                    StringDecoder.decode("", 4),
                    StringDecoder.decode("", 1705),
                    StringDecoder.decode("", 47),
                    StringDecoder.decode("", 5),
                    StringDecoder.decode("", 2773)
            };

            countryColumns = new String[]{
                    StringDecoder.decode("", 205),
                    StringDecoder.decode("", 731),
                    StringDecoder.decode("", 87),
                    StringDecoder.decode("", 71),
                    StringDecoder.decode("", 187),
                    StringDecoder.decode("", 1287),
                    StringDecoder.decode("", 85),
                    StringDecoder.decode("", -84)
            };

            StringDecoder.decode("", -38);
            StringDecoder.decode("", -2);
            StringDecoder.decode("", 99);
        } catch (IOException e) {

        }
    }

    LinearLayout.OnClickListener addTravelPlanClickListener;
    LinearLayout.OnClickListener alertClickListener;

    View.OnClickListener editClickListener;

    ActivityResultLauncher<Intent> permissionLauncher2;

    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener touchListener;

    View.OnClickListener toggleClickListener;
    View.OnClickListener removeClickListener;
    private View.OnClickListener clickListener;
    boolean checkedState;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public static int getAlertType(LocationAlertActivity activity) {
        return activity.alertType;
    }

    public static boolean getHasTravelPlanData(LocationAlertActivity activity) {
        return activity.hasTravelPlanData;
    }

    public static boolean getClickable(LocationAlertActivity activity) {
        return activity.clickable;
    }

    public static String getCurrentFilter(LocationAlertActivity activity) {
        return activity.currentFilter;
    }

    public static LinearLayout getTravelPlansLayout(LocationAlertActivity activity) {
        return activity.travelPlansLayout;
    }

    public static boolean accessShouldProceed(LocationAlertActivity activity) {
        return activity.shouldProceed();
    }

    public static boolean accessCheckEntry(LocationAlertActivity activity, String value) {
        try {
            return activity.checkEntry(value);
        } catch (IOException e) {
            return false;
        }
    }

    private void onLandingButtonClicked(View view) {
        if (view.getTag() instanceof OndotSubscriberTravelPlan) {
            openTravelPlan((OndotSubscriberTravelPlan) view.getTag());
        }
    }

    private void onNavigatorClicked(View view) {
        try {
            TravelPlanManager.showHomeCountryEditAlert(this, subscriberId, hasActiveAlert);
        } catch (IOException ignored) {
        }

    }

    private void onAddRegionClicked(View view) {
        checkedState = false;
        if (getToggleChecked(regionsLayout, 2) && !dialogShown2) {
            int tag = Integer.parseInt(view.getTag().toString());

            GoogleApiAvailability gApiAvailability = GoogleApiAvailability
                    .getInstance();
            int index = gApiAvailability.isGooglePlayServicesAvailable(
                    getApplicationContext());
            if (index == ConnectionResult.SUCCESS) {

                if (tag == -1 && regions.size() >= (getResources().getInteger(R.integer.app_cards_maxAllowedRegions_value))) {
                    String title = getString(R.string.app_appName_value),
                            message = getString(R.string.app_location_addRegionErrorOnthreshold_text);
                    message = String
                            .format(
                                    message, getResources().getInteger(R.integer.app_cards_maxAllowedRegions_value)
                            )
                    ;
                    String buttonOne = getString(R.string.app_global_ok_text),
                            buttonTwo = null,
                            buttonThree = null;
                    showAlertDialog(
                            null, title, message, buttonOne, buttonTwo,
                            buttonThree
                    );
                    return;
                }

                if (tag == -1) {
                    Intent i = new Intent(
                            this,
                            AddRegionActivity.class
                    );
                    i.putExtra(StringLookup.decode(6, ""), alertType);
                    i.putExtra(StringLookup.decode(101, ""), subscriberId);
                    i.putExtra(StringLookup.decode(729, ""), countryCode);
                    i.putExtra(StringLookup.decode(161, ""), pendingRequestCode);
                    getDcsHelper().launch(i, 100, this);
                } else {
                    if (tag < regions.size()) {
                        Intent i = new Intent(
                                this,
                                AddRegionActivity.class
                        );
                        i.putExtra(StringLookup.decode(142, ""), alertType);
                        i.putExtra(StringLookup.decode(-115, ""), subscriberId);
                        i.putExtra(StringLookup.decode(94, ""), countryCode);
                        i.putExtra(StringLookup.decode(-14, ""), regions.get(tag));
                        getDcsHelper().launch(i, 100, this);
                    }
                }
            } else {
                checkPlayServices(index, false, false);
            }
        }
    }

    private void onAddTravelPlanClicked(View view) {
        checkedState = false;
        int currentCount = TravelPlanHelper.getStoredInt(this, travelPlans.size());
        TravelPlanHelper.setStoredInt(this, currentCount);
        if (getToggleChecked(travelPlansLayout, 1) && !dialogShown2) {
            int maxThreshold = getWorkflowStatus();

            if (currentCount >= maxThreshold) {
                String message = getString(R.string.app_location_addTravelPlanErrorOnthreshold_text);
                showAlertDialog(
                        null,
                        getString(R.string.app_appName_value),
                        String.format(message, maxThreshold),
                        getString(R.string.app_global_ok_text),
                        null,
                        null
                );
                return;
            }

            Intent intent = new Intent(this, InternationalTravelPlan.class);
            intent.putExtra(StringDecoder.decode("", 39), alertType);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra(StringDecoder.decode("", 203), subscriberId);
            intent.putExtra(StringDecoder.decode("", 4), pendingRequestCode);

            boolean warningEnabled = PreferenceListStore
                    .getInstance(getApplicationContext())
                    .isFeatureSupported(StringDecoder.decode("", 43 * 57));
            if(warningEnabled) {
                isWarningShown = true;
            }
            intent.putExtra(StringDecoder.decode("", 4), true);
            intent.putExtra(StringDecoder.decode("", 5), countryCode);

            countryNames = (ArrayList<String>) removeDuplicates(countryNames);
            intent.putStringArrayListExtra(StringDecoder.decode("", 3), countryNames);
            getDcsHelper().launch(intent, 101, this);
        }
    }

}
