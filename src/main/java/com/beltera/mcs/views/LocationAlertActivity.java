/*
 * Shows and edits one subscriber's location-based alert or control settings: the my-location,
 * my-region and international toggles, the saved regions and the travel plans. Alert type 5 uses
 * the alert capability bitmaps and keys, and every other type uses the auth ones. Four loaders
 * read local content providers: 0 for regions, 1 for the subscriber, 2 for the card and capability
 * row, and 3 for travel plans. When loader 0 or 3 finishes it restarts loader 2, whose rows set
 * the capability flags, rebuild the rows and call applyCapabilities to switch toggles and
 * containers. A user touch marks isLoading, so the checked change that follows goes through
 * onToggleChanged and requestLocation, which may ask for confirmation before sendLocationRequest
 * hands a command map to the controller; deletions go through sendRegionRequest and
 * removeTravelPlan, and dialogShown2 acts as a one-request-at-a-time guard that applyCapabilities
 * releases.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.AccountController;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.database.SubscriberRegionsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.MenuFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.appraterpompt.AppRatingPrompt;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;
import com.beltera.mcs.views.travelplan.TravelPlanDetailActivity;
import com.beltera.mcs.views.travelplan.TravelPlanItem;
import com.beltera.mcs.views.travelplan.TravelPlanManager;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements View.OnClickListener for the title-bar icon and the travel plan link bound in
 * bindViews, and LocationToggleListener for onLocationStateChanged. Members such as controller,
 * logger, cbesApiVersion, backImage and drawerLayout are used here without being declared in this
 * class.
 */
public class LocationAlertActivity extends BaseActivity
        implements View.OnClickListener, LocationToggleListener {

    /**
     * Projection for loader 1 (SubscriberProvider); the static block below fills it from
     * StringDecoder.
     */
    static String[] subscriberColumns;
    /**
     * Projection for loader 2 (CardsProvider), the card row whose capability columns
     * onCursorLoadFinished reads by name.
     */
    static String[] cardColumns;
    /**
     * Projection for loader 0 (SubscriberRegionsProvider).
     */
    static String[] regionColumns;
    /**
     * Projection for loader 3 (SubscriberCountryProvider), whose rows become the travel plans.
     */
    static String[] countryColumns;

    /**
     * Loader id for the card and capability row. Loaders 0 and 3 restart it when they finish, so
     * capabilities are re-applied against fresh regions and plans.
     */
    private static final int LOAD_SUPPORTED_FEATURES_TOKEN = 2;
    /**
     * Loader id for travel plan rows, matching the id-3 branch of onCreateLoader.
     */
    private static final int LOAD_MOBILE_DATA_TRAVEL_PLAN_SELECT_TOKEN = 3;

    /**
     * Alert type that selects the alert-side capability bitmaps in the loader-2 branch; the other
     * methods compare alertType with the literal 5.
     */
    private static final int ALERT_TYPE_REGION = 5;

    /**
     * Set when the user turns on my location for alert type 6, and cleared in onData when the
     * matching reply arrives.
     */
    private boolean awaitingLoad = false;

    /**
     * Passed to child screens and used as the zone argument when formatting travel dates.
     * populateCountries fills it and falls back to a fixed value when the country details have
     * none.
     */
    private String countryCode;
    private ViewFlipper viewFlipper;
    private LinearLayout locationContainer;

    private LinearLayout travelPlansLayout, regionsLayout, emptyStateLayout, contactsLayout,
    locationAlertContainer, alertContainer;
    private ImageView headerIcon;
    protected ImageView statusIcon;
    protected TextView statusText;
    private BroadcastReceiver locationReceiver;

    /**
     * Travel plan id sent for deletion by removeTravelPlan. onData uses it to delete the local
     * country rows once the server confirms; -1 means nothing is pending.
     */
    private int pendingRegionId = -1;
    /**
     * Region id sent for deletion by sendRegionRequest. onData clears the local rows for it after
     * success; -1 means nothing is pending.
     */
    private int editingIndex = -1;
    /**
     * Travel records filled by TravelPlanManager.queryTravelRecords through
     * openTravelPlan(String). requestLocation uses whether this list is empty to choose between
     * confirmation messages and dialogs.
     */
    ArrayList<TravelPlanItem> travelPlanItems = new ArrayList<>();

    /**
     * Taken from bit 2 of the control flags when the API version does not match.
     * hasCredentialsChanged returns it for subscribers who are not the account owner.
     */
    private boolean alertChanged = false;
    /**
     * Turned on when loader 2 reports an active subscriber status and turned off by bindViews; it
     * is passed to the home-country edit alert.
     */
    boolean hasActiveAlert = false;

    /**
     * Owner flag, taken from a flag bit or from a status column depending on alert type and API
     * version. hasCredentialsChanged treats owners as unchanged.
     */
    private boolean isAccountOwner = false;
    /**
     * List of maps from AssetsManager, each naming an entry and giving its bit index.
     * isRegionAvailable and isInRegion look entries up here by name.
     */
    List<Object> pendingItems;
    /**
     * Set from the read bitmap in loader 2. It makes the rows at positions 0 and 3 visible and
     * adds the my-location tip.
     */
    private boolean hasTravelPlanData = false;
    /**
     * Set from the read bitmap. It makes the position 2 row, the region rows and the add-region
     * row visible, and adds the region tip.
     */
    private boolean authWriteAllowed = false;
    /**
     * Set from the read bitmap. It makes the international row, the add-travel-plan row and the
     * travel plan views visible; only then do travel plan views get a click listener.
     */
    private boolean clickable = false;
    /**
     * Write capabilities for the toggles at positions 0, 2 and 1. When one is false its toggle is
     * disabled and dimmed, and requestLocation refuses changes to it.
     */
    private boolean myLocationEnabled = false;
    private boolean myRegionEnabled = false;
    private boolean internationalEnabled = false;
    /**
     * Country names of the listed travel plans. populateCountries rebuilds it, and it is
     * deduplicated in place before being sent to child screens; onCreate creates it.
     */
    private ArrayList<String> countryNames;
    /**
     * True when the last user-toggled position was 1 or 2; refreshAlertView passes its negation to
     * checkLocationPermissions.
     */
    private boolean domesticToggle;
    private boolean dialogShown;
    /**
     * Overwritten from the intent in onCreateContent. Request builders parse it with new
     * BigInteger, so it must hold a decimal number.
     */
    private String subscriberId = StringLookup.decode(22, "");
    /**
     * Stays -1 until onCreateContent reads it from the intent. The value 5 takes the alert
     * branches, 6 enables the extra confirmation flows in requestLocation, and any other value
     * takes the control branches.
     */
    private int alertType = -1;

    /**
     * Set when the travel plan screen is launched while a preference feature is on. A saved result
     * then records a rating-prompt event and clears the flag.
     */
    private boolean isWarningShown = false;

    /**
     * Set after a region is saved (result 100) and cleared by a toggle touch. While set,
     * submitTravelPlanRequest raises dialogShown2 and applyCapabilities skips the
     * set-primary-device prompt.
     */
    private boolean isBackPressed = false;
    /**
     * Set after a travel plan is saved (result 101). Like isBackPressed, it makes
     * submitTravelPlanRequest raise dialogShown2.
     */
    private boolean isNavigating = false;

    /**
     * Regions from loader 0, in cursor order. The row tags set in populateRegions are indexes into
     * this list.
     */
    private ArrayList<OndotSubscriberRegion> regions;

    /**
     * True only until the first applyCapabilities call finishes, so the permission and
     * primary-device prompts there appear once per creation.
     */
    private boolean alertsEnabled = false;

    /**
     * Guard for outgoing location requests. requestLocation sends only while it is false and then
     * sets it, the add-region and add-travel-plan clicks are ignored while it is true, and
     * applyCapabilities clears it at the end.
     */
    private boolean dialogShown2 = false;

    /**
     * Stored device identifier that loader 1 loads through CryptoHelper; isSameUser compares it
     * with this device's id.
     */
    private String currentFilter = "";
    /**
     * Value from the card row that hasCredentialsChanged compares, ignoring case, with the
     * profile's unique subscriber credentials.
     */
    private String currentRegionName;

    /**
     * Travel plans from loader 3; populateCountries and getTravelPlanView index into this list by
     * position.
     */
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    /**
     * Set by the toggle touch listener and cleared by onToggleChanged, so only a toggle the user
     * touched sends a request. setChecked calls made by this class fire the change listener while
     * it is false, and those changes are ignored.
     */
    boolean isLoading = false;

    /**
     * Set when a GPS dialog or the primary-device prompt is raised. While set, the result from the
     * location settings screen does not re-run requestLocation.
     */
    private boolean isCountryListEditable = false;
    /**
     * Country id read from the card row. It is used to look up the country name and details and is
     * passed to the add-region and travel plan screens.
     */
    private int pendingRequestCode = -1;

    private String locationKey;

    static {
        // Fills the loader projections. If the decoder throws the nested unchecked IOException,
        // the catch swallows it, so any array not yet assigned stays null.
        try {
            subscriberColumns = new String[]{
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

    /**
     * Despite its name, this listener runs onAddRegionClicked; it is attached to the add-region
     * icon and to the edit controls of region rows.
     */
    LinearLayout.OnClickListener addTravelPlanClickListener;
    /**
     * Runs onAddTravelPlanClicked. It is attached to the add-travel-plan row only when
     * international writing is allowed and a feature entry is present.
     */
    LinearLayout.OnClickListener alertClickListener;

    /**
     * Runs onLandingButtonClicked; it is set on travel plan views when clickable is true.
     */
    View.OnClickListener editClickListener;

    /**
     * Launches TravelPlanDetailActivity from openTravelPlan; an OK result reloads through
     * submitTravelPlanRequest.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Runs onToggleTouched on each toggle, so a real touch marks isLoading before the checked
     * change arrives.
     */
    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener touchListener;

    View.OnClickListener toggleClickListener;
    View.OnClickListener removeClickListener;
    /**
     * Runs onNavigatorClicked; it is attached to the country layout when the sync flag is set.
     */
    private View.OnClickListener clickListener;
    /**
     * Shared result slot for getToggleChecked. Callers set it to false first, so a toggle that is
     * not found reads as off.
     */
    boolean checkedState;
    /**
     * Runs onToggleChanged for every toggle built by createRowView.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Runs confirmDeleteRegion; it is set on the delete icon of region rows.
     */
    View.OnClickListener confirmClickListener;
    /**
     * Runs showTipsMenu; it is set on the back image, which onCreateContent turns into a sub-menu
     * button.
     */
    View.OnClickListener cancelClickListener;
    private boolean isChanged;
    /**
     * Passed to TravelPlanHelper.loadDestinations for each plan read by loader 3.
     */
    boolean isEditMode = false;
    private boolean initialized = false;

    /**
     * These static accessors let the nested dialog listeners and the tips menu callback read
     * private state.
     */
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
        return activity.isFeatureSupported();
    }

    /**
     * Turns the nested unchecked IOException into false.
     */
    public static boolean accessCheckEntry(LocationAlertActivity activity, String value) {
        try {
            return activity.isSameUser(value);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Travel plan views carry their plan as the view tag (see getTravelPlanView); any other tag is
     * ignored.
     */
    private void onLandingButtonClicked(View view) {
        if (view.getTag() instanceof OndotSubscriberTravelPlan) {
            openTravelPlan((OndotSubscriberTravelPlan) view.getTag());
        }
    }

    /**
     * Opens the home-country edit alert, passing the subscriber id and hasActiveAlert.
     */
    private void onNavigatorClicked(View view) {
        try {
            TravelPlanManager.showHomeCountryEditAlert(this, subscriberId, hasActiveAlert);
        } catch (IOException ignored) {
        }

    }

    /**
     * Handles both adding and editing a region: a tag of -1 is the add row, and any other tag is
     * an index into regions. Nothing happens unless the my-region toggle (position 2) is on and no
     * request is outstanding. Google Play services must also be available; otherwise
     * checkPlayServices shows its error. Adding is refused once regions.size() reaches the
     * configured maximum; for example, with a maximum of 5, the sixth add shows the threshold
     * message with 5 filled in. Both paths launch AddRegionActivity with request code 100.
     */
    private void onAddRegionClicked(View view) {
        // Reset before getToggleChecked, which reports its result through this field.
        checkedState = false;
        if (getToggleChecked(regionsLayout, 2) && !dialogShown2) {
            int tag = Integer.parseInt(view.getTag().toString());

            GoogleApiAvailability gApiAvailability = GoogleApiAvailability
                    .getInstance();
            int index = gApiAvailability.isGooglePlayServicesAvailable(
                    getApplicationContext());
            if (index == ConnectionResult.SUCCESS) {

                // Only the add row is capped; editing an existing region is always allowed
                // through.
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
                    // Tags at or past the end of regions launch nothing.
                    if (tag < regions.size()) {
                        Intent i = new Intent(
                                this,
                                AddRegionActivity.class
                        );
                        i.putExtra(StringLookup.decode(142, ""), alertType);
                        i.putExtra(StringLookup.decode(-115, ""), subscriberId);
                        i.putExtra(StringLookup.decode(94, ""), countryCode);
                        // The edit path sends the region itself instead of pendingRequestCode.
                        i.putExtra(StringLookup.decode(-14, ""), regions.get(tag));
                        getDcsHelper().launch(i, 100, this);
                    }
                }
            } else {
                checkPlayServices(index, false, false);
            }
        }
    }

    /**
     * Opens InternationalTravelPlan to add a plan when the international toggle (position 1) is on
     * and no request is outstanding. The count comes from TravelPlanHelper, with
     * travelPlans.size() passed in, and is stored back before the check. When the count reaches
     * the threshold from getWorkflowStatus, the threshold message is shown instead. A threshold of
     * 0, which getWorkflowStatus returns when parsing fails, blocks every add with a non-negative
     * count. The result comes back with request code 101.
     */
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

            // Remembers whether to record a rating-prompt event when the plan is saved.
            boolean warningEnabled = PreferenceListStore
                    .getInstance(getApplicationContext())
                    .isFeatureSupported(StringDecoder.decode("", 43 * 57));
            if(warningEnabled) {
                isWarningShown = true;
            }
            intent.putExtra(StringDecoder.decode("", 4), true);
            intent.putExtra(StringDecoder.decode("", 5), countryCode);

            // Deduplicated in place; the cast holds because removeDuplicates returns the same
            // list.
            countryNames = (ArrayList<String>) removeDuplicates(countryNames);
            intent.putStringArrayListExtra(StringDecoder.decode("", 3), countryNames);
            getDcsHelper().launch(intent, 101, this);
        }
    }

    /**
     * Inflates one view for travelPlans.get(position); id and response are not read. The title and
     * flag come from the first destination, so each plan needs at least one. Dates are stored as
     * numeric strings: "1500000000000.0" goes through Double to 1500000000000 ms. Each date is
     * formatted in two formats, one for the visible text and one for the content description. The
     * date line appears only when both dates were formatted.
     */
    public View getTravelPlanView(String id, String response,
            int position) {

        OndotSubscriberTravelPlan plan =
                travelPlans.get(position);
        //get travel plan item view
        LayoutInflater inflater = (LayoutInflater) 
                getSystemService(
                        StringDecoder.decode("", 124));
        View mRelativeLayout = 
                inflater.inflate(
                        R.layout.item_travel_plan, null);

        TextView countryTextView = 
                (TextView) mRelativeLayout.findViewById(
                        R.id.txtTitle);
        countryTextView.setText(plan.getDestinations().get(0).getCountryName());
        TextView txt_subtitle =
                (TextView) mRelativeLayout.findViewById(
                        R.id.txt_subtitle);
        txt_subtitle.setVisibility(View.GONE);

        TextView flag = (TextView) mRelativeLayout.findViewById(R.id.textCountryIcon);
        // An empty code leaves the flag text as inflated.
        String unicode = OnDotAppUtils.getCountryCode(this, plan.getDestinations().get(0).getCountryId(),countryCode);
        if(!TextUtils.isEmpty(unicode))
            flag.setText(OnDotAppUtils.getFlagEmoji(unicode));

                TextView mTravelDateText = (TextView)mRelativeLayout.findViewById(R.id.travel_date);
                String _start_date="";
                String _end_date="";
                String start = "", endDate = "";
                String dateDescription = "";
                String stringTobeParsed;
                PreferenceListStore preferenceListStore = PreferenceListStore
                        .getInstance(getApplicationContext());
                // Dates and status are read only while this preference feature is on. Otherwise
                // both stay empty, and the date line keeps its inflated visibility.
                if (preferenceListStore.isFeatureSupported(StringDecoder.decode("", 50))){
                //start date
                if (plan.getStartDate() != null) {
                    stringTobeParsed = plan.getStartDate();
                    long dateMillis= (long) Double.parseDouble(stringTobeParsed);
                    start=DateUtils.formatDateInZone(dateMillis, StringDecoder.decode("", 819),countryCode);
                    _start_date=DateUtils.formatDateInZone(dateMillis, StringDecoder.decode("", 375),countryCode);
                }
                //end date
                if(plan.getEndDate() != null){
                    stringTobeParsed = plan.getEndDate();
                    long endMillis= (long) Double.parseDouble(stringTobeParsed);
                    endDate=DateUtils.formatDateInZone(endMillis, StringDecoder.decode("", 2401),countryCode);
                    _end_date=DateUtils.formatDateInZone(endMillis, StringDecoder.decode("", 5),countryCode);
                }

                // The status line appears only when it is non-empty and the resource flag allows
                // it.
                if(plan.getStatus()!= null && plan.getStatus().length()>0)
                if(getResources().getBoolean(R.bool.app_travelPlanStatusShouldShow_enabled)){
                    txt_subtitle.setText(plan.getStatus());
                    txt_subtitle.setVisibility(View.VISIBLE);
                }
                }
                if(!StringUtils.isEmpty(start)&&!StringUtils.isEmpty(endDate)){
                    mTravelDateText.setText(start+StringDecoder.decode("", 206)+endDate);
                    dateDescription=new StringBuilder().append(_start_date).append(StringDecoder.decode("", 2135)).append(_end_date).toString();
                mTravelDateText.setVisibility(View.VISIBLE);
                } 

        // The spoken description combines the title, the subtitle and the dates in their second
        // format.
        final String description = 
                String.format(
                        getString(
                                R.string.app_travel_plan_item_content_description), 
                                countryTextView.getText(), 
                                txt_subtitle.getText(), 
                                dateDescription);
        mRelativeLayout.setContentDescription(description);

        //handle clicks only when required to do so
        mRelativeLayout.setTag(plan);

        // Without the international read capability the view is hidden and gets no click listener.
        if(clickable){
            mRelativeLayout.setOnClickListener(editClickListener);
        }
        mRelativeLayout.setVisibility(clickable ? View.VISIBLE : View.GONE);

        return mRelativeLayout;
    }

    /**
     * Builds one row. The type is compared with looked-up names to pick a toggle row, an
     * add-region row, an add-travel-plan row or a region row. For toggle rows, position is the
     * toggle id: 0 is my location, 1 international, 2 my region, and 3 a bold note shown in place
     * of a toggle. That id becomes the Integer tag matched by setGroupToggleState,
     * getToggleChecked and setGroupDescription. Other rows use position as an index tag, with -1
     * for add rows. Each call also repoints statusText and statusIcon at this row's views.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View createRowView(String type, String title, final int position) {
        View rowView = ((LayoutInflater) getSystemService(StringDecoder.lookup(315, ""))).inflate(R.layout.row_location_preference_list, null);
        // A null title becomes an empty string, so the text and span code below can index into it.
        String subtitle = title == null ? "" : title;
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
        TextView txtSubtitle = (TextView) rowView.findViewById(R.id.txt_subtitle);
        txtSubtitle.setClickable(false);
        txtSubtitle.setOnClickListener(null);
        txtSubtitle.setOnLongClickListener(null);
        txtSubtitle.setLongClickable(false);

        // Keep the subtitle non-interactive for accessibility services as well
        ViewCompat.setAccessibilityDelegate(txtSubtitle, new AccessibilityDelegateCompat() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                try {
                    host.setClickable(false);
                    host.setLongClickable(false);
                } catch (LocationAlertActivity.IOException ignored) {}
            }
        });

        TextView txtCountryOfResidence = (TextView) rowView.findViewById(R.id.txt_country_of_residence);
        this.statusText = txtCountryOfResidence;
        ToggleButton checkBox = (ToggleButton) rowView.findViewById(R.id.checkbox);
        this.statusIcon = (ImageView) rowView.findViewById(R.id.right_arrow);
        ImageView statusEdit = (ImageView) rowView.findViewById(R.id.edit_icon);
        View row_shadow_view = rowView.findViewById(R.id.row_shadow_view);
        LinearLayout parentLayout = (LinearLayout) rowView.findViewById(R.id.parent_layout_location_row);
        FrameLayout checkBoxFrameLayout = (FrameLayout) rowView.findViewById(R.id.checkbox_accessibility);
        txtTitle.setText(subtitle);

        if(type.equalsIgnoreCase(StringDecoder.lookup(177, ""))) {
            checkBox.setVisibility(View.VISIBLE);
            checkBoxFrameLayout.setVisibility(View.VISIBLE);
            checkBox.setTag(position);
            // The touch listener marks isLoading first; the change listener below then sends a
            // request only for that touched change.
            checkBox.setOnTouchListener(touchListener);

            checkBox.setOnCheckedChangeListener(checkedChangeListener);
            txtSubtitle.setTag(position);
            // Positions 0 and 3 share the my-location write capability for their enabled state and
            // alpha.
            if (position == 0||position==3) {
                checkBox.setEnabled(myLocationEnabled);
                checkBox.setAlpha(myLocationEnabled ? 1.0f : 0.6f);
                txtTitle.setAlpha(myLocationEnabled ? 1.0f : 0.6f);
                if(position==3){
                    txtSubtitle.setVisibility(View.GONE);
                }else if (alertType == 5) {
                    txtSubtitle.setText(resources.getString(R.string.alert_my_location_description));
                } else {
                    txtSubtitle.setText(resources.getString(R.string.control_my_location_description));
                }
                rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
                // The separator under position 0 is hidden when hasCredentialsChanged is true.
                if(hasCredentialsChanged()&&position==0){
                    rowView.findViewById(R.id.seprator).setVisibility(View.GONE);
                }
                if(position==3) {
                    parentLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dim_16dp), getResources().getDimensionPixelOffset(R.dimen.dim_10dp), 0, 0);
                    checkBox.setVisibility(View.GONE);
                    checkBoxFrameLayout.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    // Bolds the first occurrence of the resource phrase inside the title. For
                    // example, the title "Set by another user" with the phrase "another user"
                    // bolds characters 7 to 19.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(subtitle);
                    int from = subtitle.indexOf(getString(R.string.different_user_text_change_to_bold));
                    int count = getString(R.string.different_user_text_change_to_bold).length();
                    stringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), from, (from+count), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtSubtitle.setText(stringBuilder);
                    txtSubtitle.setVisibility(View.VISIBLE);
                    TextViewCompat.setTextAppearance(txtSubtitle, R.style.text_small_alpha58);
                }
            }
            if (position == 2) {
                checkBox.setEnabled(myRegionEnabled);
                checkBox.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
                if (alertType == 5) {
                    txtSubtitle.setText(resources.getString(R.string.alert_my_region_description));
                } else {
                    txtSubtitle.setText(resources.getString(R.string.control_my_region_description));
                }
                txtTitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            }
            if (position == 1) {
                checkBox.setEnabled(internationalEnabled);
                checkBox.setAlpha(internationalEnabled ? 1.0f : 0.6f);
                if (alertType == 5) {
                    txtSubtitle.setText(resources.getString(R.string.alert_international_description));
                } else {
                    // With the country option on, the international description switches to the
                    // decoupled travel plan text.
                    if(isCountryOptionEnabled()){
                        txtSubtitle.setText(resources.getString(R.string.decoupled_travel_plan_international_description));
                    }else{
                        txtSubtitle.setText(resources.getString(R.string.control_international_description));
                    }
                }
                txtTitle.setAlpha(internationalEnabled ? 1.0f : 0.6f);
                // The country-of-residence layout is refreshed each time the international row is
                // built.
                updateCountryLayout();
            }
            // Row visibility follows the read capabilities: positions 0 and 3 need
            // hasTravelPlanData, 1 needs clickable, and the rest need authWriteAllowed.
            if(position == 0 ||position == 3) {
                rowView.setVisibility(hasTravelPlanData ? View.VISIBLE : View.GONE);
            } else if(position == 1) {
                rowView.setVisibility(clickable ? View.VISIBLE : View.GONE);
            } else {
                rowView.setVisibility(authWriteAllowed ? View.VISIBLE : View.GONE);
            }

        } else if(type.equalsIgnoreCase(StringDecoder.lookup(6, ""))) {
            rowView.setBackgroundResource(R.color.DarkerWhite);
            statusIcon.setVisibility(View.VISIBLE);
            statusEdit.setVisibility(View.INVISIBLE);
            statusIcon.setImageResource(R.drawable.add_row);
            statusIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            statusIcon.setContentDescription(txtTitle.getText());
            rowView.setTag(position);
            statusIcon.setTag(position);
            // Without the region write capability the icon stays dimmed and gets no click
            // listener.
            if(myRegionEnabled)
                statusIcon.setOnClickListener(addTravelPlanClickListener);
            txtTitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            txtSubtitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            statusIcon.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            txtTitle.setVisibility(View.GONE);
            txtSubtitle.setText(subtitle);
            TextViewCompat.setTextAppearance(txtSubtitle, R.style.text_list_title);
            rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
            rowView.setVisibility(authWriteAllowed ? View.VISIBLE : View.GONE);
        }
        else if(type.equalsIgnoreCase(StringDecoder.lookup(629, ""))) {
            statusIcon.setVisibility(View.VISIBLE);
            row_shadow_view.setVisibility(View.GONE);
            statusEdit.setVisibility(View.GONE);
            statusIcon.setImageResource(R.drawable.add_row);
            statusIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            statusIcon.setContentDescription(txtTitle.getText());
            rowView.setTag(position);
            // Tapping the add-travel-plan row needs both international writing and a supported
            // feature entry.
            if (internationalEnabled && SupportedFeatureStore.getInstance(this).hasFeatureEntry(StringDecoder.lookup(99, ""))) {
                rowView.setOnClickListener(alertClickListener);
            }
            txtTitle.setAlpha(internationalEnabled ? 1.0f : 0.6f);
            txtTitle.setVisibility(View.GONE);
            txtSubtitle.setText(subtitle);
            TextViewCompat.setTextAppearance(txtSubtitle, R.style.text_list_title);
            // The subtitle alpha follows the region write flag, while the title and icon follow
            // the international one.
            txtSubtitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            statusIcon.setAlpha(internationalEnabled ? 1.0f : 0.6f);
            rowView.findViewById(R.id.seprator).setVisibility(View.GONE);
            rowView.setVisibility(clickable ? View.VISIBLE : View.GONE);
        } else if(type.equalsIgnoreCase(StringDecoder.lookup(-69, ""))) {
            statusIcon.setVisibility(View.VISIBLE);
            statusEdit.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.delete_row);
            statusIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            statusIcon.setContentDescription(new StringBuilder().append(getString(R.string.remove)).append(" ").append(txtTitle.getText()).toString());
            rowView.setTag(position);
            statusEdit.setTag(position);
            txtTitle.setTag(position);
            statusIcon.setTag(position);
            // The edit icon and the title reopen the region through onAddRegionClicked with this
            // row's index; the status icon deletes it through confirmDeleteRegion.
            if(myRegionEnabled) {
                statusEdit.setOnClickListener(addTravelPlanClickListener);
                txtTitle.setOnClickListener(addTravelPlanClickListener);
                statusIcon.setOnClickListener(confirmClickListener);
            }
            txtTitle.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            statusIcon.setAlpha(myRegionEnabled ? 1.0f : 0.6f);
            rowView.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
            rowView.setVisibility(authWriteAllowed ? View.VISIBLE : View.GONE);
            txtSubtitle.setVisibility(View.GONE);
        }

        statusEdit.setFocusable(true);
        statusEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // The frame's description records the toggle state at build time; setGroupToggleState
        // rewrites it when the toggle changes.
        String toggleStatus = getString(checkBox.isChecked() ? R.string.switch_on : R.string.switch_off);
        checkBoxFrameLayout.setContentDescription(txtTitle.getText() + " " + toggleStatus + " " + getString(R.string.accessibility_double_tap_to_toggle));

        return rowView;
    }

    /**
     * Removes duplicates in place, keeping first occurrences in order; for example, [FR, IT, FR]
     * becomes [FR, IT]. It returns the same list, so callers can cast the result back to
     * ArrayList. A null list throws from the LinkedHashSet constructor.
     */
    public List<String> removeDuplicates(List<String> itemList) {
        Set<String> uniqueNetworkList;
        uniqueNetworkList = new LinkedHashSet<String>(itemList);
        itemList.clear();
        itemList.addAll(uniqueNetworkList);
        return itemList;
    }

    /**
     * Walks the view tree and sets every ToggleButton whose Integer tag equals index. It then
     * re-applies the write-capability enabled state and alpha and rewrites the parent frame's
     * spoken description, so that parent must be a FrameLayout. setChecked fires the change
     * listener, but isLoading is false here, so no request is sent. ImageButtons with the same tag
     * are shown or hidden by capability, but only when checking on.
     */
    public void setGroupToggleState(ViewGroup parent, int index, boolean checkedState) {
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View view = parent.getChildAt(i);
            if (view instanceof ViewGroup) {
                setGroupToggleState((ViewGroup)view, index, checkedState);
            } else if (view instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton)view;
                // Every ToggleButton in the tree must carry an Integer tag, or this cast fails.
                if (((Integer)toggle.getTag()) == index) {
                    toggle.setChecked(checkedState);

                    FrameLayout viewParent = (FrameLayout)((View)toggle.getParent());
                    String onOffText = this.getString(checkedState ? R.string.switch_on : R.string.switch_off);

                    if (index == 0) {
                        toggle.setEnabled(this.myLocationEnabled);
                        toggle.setAlpha(this.myLocationEnabled ? 1 : 0.6f);
                        viewParent.setContentDescription(
                                this.getString(R.string.my_location) + " " +
                                onOffText + " " +
                                this.getString(R.string.accessibility_double_tap_to_toggle)
                        );
                    }
                    if (index == 2) {
                        toggle.setEnabled(this.myRegionEnabled);
                        toggle.setAlpha(this.myRegionEnabled ? 1 : 0.6f);
                        viewParent.setContentDescription(
                                this.getString(R.string.my_region) + " " +
                                onOffText + " " +
                                this.getString(R.string.accessibility_double_tap_to_toggle)
                        );
                    }
                    if (index == 1) {
                        toggle.setEnabled(this.internationalEnabled);
                        toggle.setAlpha(this.internationalEnabled ? 1 : 0.6f);
                        viewParent.setContentDescription(
                                this.getString(R.string.international) + " "+
                                onOffText + " " +
                                this.getString(R.string.accessibility_double_tap_to_toggle)
                        );
                    }
                }
            } else if (view instanceof ImageButton) {
                ImageButton button = (ImageButton)view;
                if (checkedState && button.getTag() != null && ((Integer)button.getTag()) == index) {
                    if (index == 2) {
                        button.setVisibility(this.myRegionEnabled ? View.VISIBLE : View.GONE);
                    }
                    if (index == 1) {
                        button.setVisibility(this.internationalEnabled ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Searches the tree for the toggle tagged with index and leaves its state in checkedState.
     * Recursive calls discard their return value and report only through that field, and break
     * stops only the current level. When nothing matches, the returned value is whatever
     * checkedState already held, which is why callers clear it first.
     */
    public boolean getToggleChecked(ViewGroup parent, int index) {

        for (int i = 0; i < parent.getChildCount(); ++i) {
            View view = parent.getChildAt(i);
            if (view instanceof ViewGroup) {
                getToggleChecked((ViewGroup)view, index);
            } else if (view instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton)view;
                if (((Integer)toggle.getTag()) == index) {
                    checkedState = toggle.isChecked();
                    break;
                }
            }
        }

        return checkedState;
    }

    /**
     * Returning false lets the touch continue, so the toggle still flips; the flag set here lets
     * onToggleChanged treat that flip as the user's.
     */
    private boolean onToggleTouched(View v, MotionEvent event) {
        try {
            this.isLoading = true;
            this.isBackPressed = false;
        }
        catch(LocationAlertActivity.IOException e) {
        }
        return false;
    }

    /**
     * Only an OK result from the travel plan detail screen triggers a reload.
     */
    private void onTravelPlanResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK)
            this.submitTravelPlanRequest();
    }

    /**
     * Records whether the country list is editable, then shows the GPS dialog. The arguments reach
     * showGpsDisabledDialog by position, so isAdmin arrives as createBankAlert and isEditable as
     * isGpsRequest. isGpsRequest decides whether the dialog's positive action requests location
     * again.
     */
    public void setActivityState(Activity activity, int alertType, boolean isAdmin, boolean isEditable) {

        try {
            isCountryListEditable = isEditable;
            this.showGpsDisabledDialog(activity, alertType, isAdmin, isEditable);
        }
        catch(LocationAlertActivity.IOException ex0){}
    }

    /**
     * Warns that a toggle needs at least one entry before leaving. For alert type 6, group 2 asks
     * for a region and group 1 asks for a travel event with a continue title; for other types only
     * group 2 has a message. Confirming either closes the drawer or continues the back press with
     * the isBusy flag. With no message, the drawer path runs directly and the back path does
     * nothing.
     */
    public void showRequiredDialog(boolean closeDrawer, final int group) {
        String alertMsg = "";
        String title = null;

        if (this.alertType == 6) {
            if (group == 2)
                alertMsg = this.getString(R.string.app_controlregion_atleastOneRegion_text);
            if (group == 1) {
                title = this.getString(R.string.app_global_continue_text);
                alertMsg = this.getString(R.string.app_travelevent_atleastOneTravelEvent_text);
            }
        }
        else {
            if (group == 2) {
                alertMsg = this.getString(R.string.app_alertregion_atleastOneRegion_text);
            }
        }
        if (alertMsg.length() > 0) {
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    if (closeDrawer) {
                        toggleDrawerOrGoBack();
                    } else {
                        handleBackPress(isBusy);
                    }
                }
            };

            OnDotDialogUtils.showDialog(this, callback, this.getString(R.string.app_appName_value), alertMsg, title, this.getString(R.string.app_global_ok_text), null);
        } else {
            if (closeDrawer) {
                this.toggleDrawerOrGoBack();
            }
        }
    }

    /**
     * Finds the first pendingItems entry whose name equals name, ignoring case, and reads its bit
     * index. It returns true only when that bit is set in both a and b; for example, an entry with
     * index 3 yields isBitSet(a, 3) && isBitSet(b, 3). A null or empty list, or no matching name,
     * gives false.
     */
    public boolean isRegionAvailable(int a, int b, String name) {
        boolean available = false;

        if (this.pendingItems != null && !this.pendingItems.isEmpty()) {
            // Find the first match:
            int regionId = -1;
            Iterator<Object> iterator = this.pendingItems.iterator();
            while (iterator.hasNext()) {
                Map<String, Object> item = (Map<String, Object>)iterator.next();
                String itemName = item.get(StringDecoder.decode("", 2223)).toString();
                if (itemName.equalsIgnoreCase(name)) {
                    regionId = Integer.valueOf(item.get(StringDecoder.decode("", 1755)).toString());
                    break;
                }
            }
            if (regionId != -1 && OnDotApiUtils.isBitSet(a, regionId) && OnDotApiUtils.isBitSet(b, regionId)) {
                available = true;
            }
        }
        return available;
    }

    /**
     * Turns off and disables every toggle under parent, and dims text views without a tag to half
     * opacity; tagged ones, such as toggle-row subtitles, keep their alpha. When parent is null
     * and index is 1, travelPlansLayout is used and a description is chosen first. With
     * hasTravelPlanData and authWriteAllowed both set it is the first text; otherwise owners get
     * the my-location text, and non-owners with authWriteAllowed the my-region text. Recursive
     * calls pass a non-null parent, so the description is written at most once. Unchecking runs
     * while isLoading is false, so no request is sent.
     */
    public void disableGroup(ViewGroup parent, int index) {
        try {
            String descStr = "";
            if (index == 1 && parent == null) {
                parent = this.travelPlansLayout;
                if (this.hasTravelPlanData && this.authWriteAllowed) {
                    descStr = this.getString(R.string.sub_title_disable_international);
                }
                else {
                    if (this.isAccountOwner) {
                        descStr = this.getString(R.string.sub_title_disable_international_myloc);
                    }
                    else {
                        if (this.authWriteAllowed) {
                            descStr = this.getString(R.string.sub_title_disable_international_myregion);
                        }
                    }
                }
                if (descStr.length() > 0) {
                    this.setGroupDescription(this.travelPlansLayout, 1, SpannableString.valueOf(descStr));
                }
            } else {
                if (index != 1 && parent == null) {
                    parent = this.regionsLayout;
                    if (this.hasTravelPlanData && this.authWriteAllowed) {
                        descStr = this.getString(R.string.sub_title_disable_myloc_myregion);
                    }
                    if (descStr.length() > 0) {
                        this.setGroupDescription(this.travelPlansLayout, 1, SpannableString.valueOf(descStr));
                    }
                }
            }
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View view = parent.getChildAt(i);
                if (view instanceof ViewGroup) {
                    disableGroup((ViewGroup)view, index);
                } else if (view instanceof ToggleButton) {
                    ToggleButton toggle = (ToggleButton)view;
                    toggle.setChecked(false);
                    toggle.setEnabled(false);
                    toggle.setAlpha(0.5f);
                } else if (view instanceof TextView && !(view instanceof ToggleButton)) {
                    TextView textView = (TextView)view;
                    if (textView.getTag() == null) {
                        textView.setAlpha(0.5f);
                    }
                }
            }
        }
        catch(LocationAlertActivity.IOException ex0){}
    }

    /**
     * Writes spannable into every non-toggle TextView tagged with index, or hides those views when
     * spannable is null. LinkMovementMethod makes link spans in the text tappable. Tags must be
     * Integers for the cast.
     */
    public void setGroupDescription(ViewGroup parent, int index, SpannableString spannable) {
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View view = parent.getChildAt(i);
                if (view instanceof ViewGroup) {
                    setGroupDescription((ViewGroup) view, index, spannable);
                } else if (view instanceof TextView && !(view instanceof ToggleButton)) {
                    TextView textView = (TextView) view;
                    if (textView.getTag() != null && ((Integer)textView.getTag()) == index) {
                        if (spannable != null) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(spannable);
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            }
    }

    /**
     * Sets only the checked state of matching toggles, without the enabled, alpha or description
     * updates that setGroupToggleState makes; the dialog listeners use it to revert a toggle.
     */
    public void setGroupChecked(ViewGroup parent, int index, boolean checkedState) {

        for (int i = 0; i < parent.getChildCount(); ++i) {
            View view = parent.getChildAt(i);
            if (view instanceof ViewGroup) {
                setGroupChecked((ViewGroup) view, index, checkedState);
            } else if (view instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton) view;
                if (((Integer)toggle.getTag()) == index) {
                    toggle.setChecked(checkedState);
                }
            }
        }
    }

    /**
     * Writes the current subtitle for each flagged group. My location and my region use the
     * control text, replaced by the alert text for type 5. International picks among the alert,
     * decoupled travel plan and control texts. Groups 0 and 2 live in regionsLayout and group 1 in
     * travelPlansLayout.
     */
    public void updateDescriptions(boolean updateMyLocation, boolean updateMyRegion, boolean updateInternational) {
        String description = "";
        String spokenDescription;

        if (updateMyLocation) {
            description = this.getString(R.string.control_my_location_description);
            spokenDescription = description;
            if (this.alertType == 5) {
                spokenDescription = this.getString(R.string.alert_my_location_description);
            }
            this.setGroupDescription(this.regionsLayout, 0, SpannableString.valueOf(spokenDescription));
        }
        if (updateMyRegion) {
            description = this.getString(R.string.control_my_region_description);
            spokenDescription = description;
            if (this.alertType == 5) {
                spokenDescription = this.getString(R.string.alert_my_region_description);
            }
            this.setGroupDescription(this.regionsLayout, 2, SpannableString.valueOf(spokenDescription));
        }
        if (updateInternational) {
            if (this.alertType == 5) {
                description = this.getString(R.string.alert_international_description);
            }
            else if (this.isCountryOptionEnabled()) {
                description = this.getString(R.string.decoupled_travel_plan_international_description);
            }
            else {
                description = this.getString(R.string.control_international_description);
            }
            this.setGroupDescription(this.travelPlansLayout, 1, SpannableString.valueOf(description));
        }
    }

    /**
     * Acts only on changes preceded by a touch, and clears isLoading afterwards so later
     * programmatic changes are ignored. The tag gives the position; for example, toggling position
     * 2 sets domesticToggle and calls requestLocation(toggle, 2, checked, true, false).
     */
    private void onToggleChanged(CompoundButton toggle, boolean checkedState) {
        if (this.isLoading == true) {

            int location = Integer.parseInt(toggle.getTag().toString());
            this.domesticToggle = false;
            if (location == 2 || location == 1) {
                this.domesticToggle = true;
            }
            this.requestLocation(toggle, location, checkedState, true, false);
            this.isLoading = false;
        }
    }

    /**
     * Opens the detail screen for one plan through activityResultLauncher after resetting the
     * stored counter to 0; an OK result reloads.
     */
    private void openTravelPlan(OndotSubscriberTravelPlan travelPlan) {
        Intent intent;

        TravelPlanHelper.setStoredInt(this, 0);

        intent = new Intent(this, TravelPlanDetailActivity.class);
        intent.putExtra(StringDecoder.decode("", -24), this.alertType);
        intent.putExtra(StringDecoder.decode("", 525), this.subscriberId);
        intent.putExtra(StringDecoder.decode("", 48), this.pendingRequestCode);
        intent.putExtra(StringDecoder.decode("", 697), false);
        intent.putExtra(StringDecoder.decode("", -2), this.countryCode);
        this.countryNames = (ArrayList<String>) this.removeDuplicates(this.countryNames);
        intent.putStringArrayListExtra(StringDecoder.decode("", 6), this.countryNames);
        intent.putExtra(StringDecoder.decode("", 3), travelPlan);
        activityResultLauncher.launch(intent);
    }

    /**
     * Sends a delete for regions.get(index) as one region map, under a key chosen by alert type.
     * Both masks are built from bit 5, the same bit sendLocationRequest uses for the my-region
     * toggle. The region id is kept in editingIndex, so onData can delete the local rows once the
     * server agrees. An index outside regions throws from get.
     */
    public void sendRegionRequest(Integer index) {
        try {
            this.ensureController();

            Map<String, Object> actionData = new HashMap();

            actionData.put(StringDecoder.decode("", 20), new BigInteger(this.subscriberId));
            actionData.put(StringDecoder.decode("", 64), OnDotApiUtils.sumPowersOfTwo(new int[]{this.alertType}));

            Map<String, Object> regionData = new HashMap();
            ArrayList<Map<String, Object>> regionArray = new ArrayList<>();

            if (this.alertType == 5) {
                regionData.put(StringDecoder.decode("", 85), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
                regionData.put(StringDecoder.decode("", 38), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
            } else {
                regionData.put(StringDecoder.decode("", 4), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
                regionData.put(StringDecoder.decode("", 55), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
            }

            OndotSubscriberRegion region = this.regions.get(index);
            // Without a region, the action still goes out, just without the region map.
            if (region != null) {

                Map<String, Object> regionItem = new HashMap();

                regionItem.put(StringDecoder.decode("", 228), region.getRegionId());
                regionItem.put(StringDecoder.decode("", 1785), StringDecoder.decode("", 198));

                regionArray.add(regionItem);

                regionData.put(StringDecoder.decode("", -103), regionArray);

                if (this.alertType == 5) {
                    actionData.put(StringDecoder.decode("", 171), regionData);
                } else {
                    actionData.put(StringDecoder.decode("", 629), regionData);
                }

                this.editingIndex = region.getRegionId();
            }
            BaseActionController controller = this.controller;
            controller.handleAction(StringDecoder.decode("", -15), actionData);
        }
        catch(LocationAlertActivity.IOException ex0){}
    }

    /**
     * Validates a toggle change and, where needed, confirms it before sending. With
     * createBankAlert true, a position without write capability is refused with a message.
     * Enabling, or for type 6 disabling, may open a dialog and return. The dialog listeners call
     * back here with createBankAlert false, which skips both checks and reaches the send. For
     * example, enabling position 0 on type 6 with location services on opens showConfirmDialog.
     * Its confirm calls requestLocation(null, 0, true, false, true), which falls through to
     * sendLocationRequest(0, true).
     */
    public void requestLocation(View v, final int index, boolean isChecked, boolean createBankAlert, boolean isGpsRequest){

        // Refuse changes to alerts the server does not allow writing
        if (createBankAlert) {
            if ((index == 0 && !myLocationEnabled) || (index == 2 && !myRegionEnabled) || (index == 1 && !internationalEnabled)) {
                showPage(getString(R.string.app_location_noWriteCapability_text), false);
                return;
            }
        }
        if (isChecked && alertType == 6 && createBankAlert) {
            if (index == 0) {
                awaitingLoad = true;
                logger.logMessage(StringLookup.lookup(86, ""), StringLookup.lookup(70, ""));
                // isGpsRequest lets a caller skip the location-services check; otherwise the GPS
                // dialog opens and nothing is sent.
                if(AppStateUtils.isLocationEnabled(LocationAlertActivity.this) || isGpsRequest){
                    // The message depends first on hasCredentialsChanged, then on whether
                    // travelPlanItems is empty.
                    if(hasCredentialsChanged()){
                        showConfirmDialog(index, getString(R.string.app_location_myLocationSetByAnotherUser_text), false);
                    } else { 
                        if (travelPlanItems.isEmpty()) {
                            showConfirmDialog(index, getString(R.string.app_location_tranactionInVicinity_text), false);
                        } else {
                            showConfirmDialog(index, getString(R.string.app_location_sharedCardImpact_text), false);
                        }
                    }
                } else {
                    setActivityState(LocationAlertActivity.this, index, false, false);
                }
                return;
            } else if (index != 3 && !travelPlanItems.isEmpty()) {
                showYesNoDialog(index, getString(R.string.app_location_sharedCardImpact_text), false, false, "", false);
                return;
            } else if (index == 1 && (isCountryOptionEnabled() || isFeatureSupported())) {
                showAlertDialog(null, getString(R.string.app_appName_value), getString(R.string.app_location_decoupled_travel_plan_popup_text), getString(R.string.app_global_ok_text), null, null);
            }
        } else if (isChecked && alertType == 5 && createBankAlert) {
            if (index == 0) {
                if(AppStateUtils.isLocationEnabled(LocationAlertActivity.this) || isGpsRequest){
                    showConfirmDialog(index, getString(R.string.app_location_tranactionInVicinity_text), false);
                }
                else {
                    setActivityState(LocationAlertActivity.this, index, false, false);
                }
                return;
            }
        } else {
            if (!isChecked && alertType == 6 && createBankAlert) {
                // Turning off a non-zero position on type 6 with travel records asks first.
                // Accepting sends it unchecked (activeOnly is true), and cancelling checks the
                // toggle again.
                if (!travelPlanItems.isEmpty() && index != 0 ) {
                    showYesNoDialog(index, getString(R.string.app_location_sharedCardImpact_text), false, false, "", true);
                    return;
                }
            }
        }
        // Only one request at a time
        if (!dialogShown2) { 
            // The touched toggle stays disabled until the rows are rebuilt.
            if (v != null) {
                v.setEnabled(false);
            }
            dialogShown2 = true;
            sendLocationRequest(index , isChecked);
        }

    }

    // Builds the alert-setting update for the toggled location and hands it to the controller
    public void sendLocationRequest(int index,boolean isChecked) {
        // Position 0 uses bit 2, position 2 bit 5 and position 1 bit 7; these are the same bits
        // applyCapabilities reads back to set those toggles, and other positions return before
        // sending. For type 5, and for the matching API version, a checked toggle puts the mask
        // under a second key and an unchecked one puts 0 there. Otherwise position 0 sends the
        // mask together with the boolean. The finished map goes under a key chosen by alert type,
        // and the reply arrives in onData.
        ensureController();	
        Map<String, Object> commands = null;

        commands = new HashMap<String, Object>();
        commands.put(StringDecoder.decode("", 181), new BigInteger(subscriberId));
        commands.put(StringDecoder.decode("", 153), OnDotApiUtils.sumPowersOfTwo(new int[]{alertType}));
        Map<String, Object> locationCommand = new HashMap<String, Object>();		
        if(index == 0){
            int []range = {2};
            if(alertType == 5){


                locationCommand.put(StringDecoder.decode("", 4), OnDotApiUtils.sumPowersOfTwo(range));
                if(isChecked){
                    locationCommand.put(StringDecoder.decode("", 63),  OnDotApiUtils.sumPowersOfTwo(range));
                } else {
                    locationCommand.put(StringDecoder.decode("", 897),  0);
                }
            } else if(cbesApiVersion.equalsIgnoreCase(StringDecoder.decode("", 107))) { 

                locationCommand.put(StringDecoder.decode("", 4), OnDotApiUtils.sumPowersOfTwo(range));
                if(isChecked){
                    locationCommand.put(StringDecoder.decode("", 24), OnDotApiUtils.sumPowersOfTwo(range));
                } else {

                    locationCommand.put(StringDecoder.decode("", -91), 0);
                }
            }
            else {
                locationCommand.put(StringDecoder.decode("", 645), OnDotApiUtils.sumPowersOfTwo(range));
                locationCommand.put(StringDecoder.decode("", 1833), isChecked);
            }
        } else if(index == 2){

            addLocationParams(locationCommand, isChecked, 5);
        } else if (index == 1) {
            addLocationParams(locationCommand, isChecked, 7);

        } else {
            return;
        }
        if (alertType == 5) {
            commands.put(StringDecoder.decode("", 6), locationCommand);
        } else {
            commands.put(StringDecoder.decode("", 1435), locationCommand);
        }
        controller.handleAction(StringDecoder.decode("", 112), commands);
    }

    // Adds the read and write entries for the given range to the command
    private Map<String, Object> addLocationParams(Map<String, Object> command, boolean isChecked, int range){
        // Mutates command in place, and callers ignore the returned map, which is null only when
        // the nested exception is caught. Type 5 and other types use different key pairs, and an
        // unchecked toggle sends 0 instead of the mask.
        try {
            int[] localRange = {range};
            if(alertType == 5){
                command.put(StringLookup.lookup(5, ""), OnDotApiUtils.sumPowersOfTwo(localRange));
                if(isChecked){
                    command.put(StringLookup.lookup(126, ""), OnDotApiUtils.sumPowersOfTwo(localRange));	
                } else {
                    command.put(StringLookup.lookup(-19, ""), 0);
                }

            } else {
                command.put(StringLookup.lookup(3, ""), OnDotApiUtils.sumPowersOfTwo(localRange));
                if(isChecked){
                    command.put(StringLookup.lookup(54, ""), OnDotApiUtils.sumPowersOfTwo(localRange));
                } else {
                    command.put(StringLookup.lookup(2805, ""), 0);
                }
            }
            return command;
        }
        catch(IOException e){
            return null;
        }
    }

    // Shows an OK/Cancel confirmation for the toggled location
    public void showConfirmDialog(int position, String msg, boolean isTransactionAlert)
    {
        // ConfirmDialogListener handles both outcomes: confirming re-enters requestLocation with
        // isGpsRequest true, and cancelling unchecks the toggle.
        try {
            showAlertDialog(new ConfirmDialogListener(LocationAlertActivity.this, position, isTransactionAlert), getString(R.string.app_appName_value), msg, getString(R.string.app_global_ok_text), null, getString(R.string.app_global_cancel_text));
        } catch (IOException e) {
        }
    }

    /**
     * Display gps disabled dialog 
     * And handle user action 
     * User can decide weather he/she required location accuracy 	
     */	 
    public void showGpsDisabledDialog(final Activity activity, final int alertType,final boolean createBankAlert,final boolean isGpsRequest){
        // One callback opens the system location settings for activity. The other requests
        // position 0 again with isGpsRequest true, unless this dialog was itself raised with
        // isGpsRequest set. The alertType parameter is not read.
        showAlertDialog(new DialogCallback() {

            @Override
            public void onNeutralClick() {
                try {
                    enableLocationSettings(activity);
                } catch (IOException e) {

                }
            } 

            @Override
            public void onPositiveClick() {
                if(!isGpsRequest){
                    requestLocation(null , 0, true, true, true);
                }
            }
        }, getString(R.string.app_global_gpsDisableTitle_text), getResources().getString(R.string.app_global_gpsDisabledDesc_text), getString(R.string.app_global_later_text), getString(R.string.app_global_gotoSettingButton_text), null);

    }

    public void showYesNoDialog(int position, String msg, boolean sendAlertRefresh, boolean sendLocationRequest, String action, boolean activeOnly)
    {

        // sendAlertRefresh decides both the labels (Yes/No instead of OK/Cancel) and what
        // ActionDialogListener does on acceptance: refresh the alert settings, or resend the
        // toggle through requestLocation.
        ActionDialogListener actionDialogListener = new ActionDialogListener(LocationAlertActivity.this,sendAlertRefresh,action,activeOnly,position,sendLocationRequest);
        if(sendAlertRefresh){
            OnDotDialogUtils.showDialog(LocationAlertActivity.this, actionDialogListener, getString(R.string.app_appName_value), msg, getString(R.string.app_global_yes_text), null, getString(R.string.app_global_no_text));
        } else {
            OnDotDialogUtils.showDialog(LocationAlertActivity.this, actionDialogListener, getString(R.string.app_appName_value), msg, null, getString(R.string.app_global_ok_text), getString(R.string.app_global_cancel_text));	
        }
    }

    public void clearSubscriberData(boolean clearRegions, int subscriberId){
        // Deletes the local rows for the given id from the regions table when clearRegions is
        // true, and from the country table otherwise. The selection is a looked-up prefix with the
        // id appended; for example, id 42 is appended as "42". onData passes region and travel
        // plan ids here.
        if(clearRegions){
            //delete regions from database
            getContentResolver().delete(SubscriberRegionsProvider.CONTENT_URI, StringLookup.lookup(-93, "") + subscriberId, null);		
        } else {
            //delete subscriber country data from database
            getContentResolver().delete(SubscriberCountryProvider.CONTENT_URI,  StringLookup.lookup(-25, "") + subscriberId, null);
        }

    }

    // Checks whether the entry with the given id has both given bits set
    public boolean isInRegion(int regionType, int countrySubdivision, String id){
        // Same lookup as isRegionAvailable, but with other keys and parseInt. An empty or missing
        // list, or no matching entry, gives false.
        if(pendingItems == null || pendingItems.isEmpty())
            return false;
        Iterator<Object> i =  pendingItems.iterator();
        int currentRegion = -1;
        while(i.hasNext()){
            Map entry = (Map)i.next();
            boolean match = entry.get(StringLookup.lookup(20, "")).toString().equalsIgnoreCase(id); 
            if(match){
                currentRegion = Integer.parseInt(entry.get(StringLookup.lookup(220, "")).toString());
                break;
            }
        }
        return (currentRegion != -1 && OnDotApiUtils.isBitSet(regionType, currentRegion) && OnDotApiUtils.isBitSet(countrySubdivision, currentRegion));
    }

    /**
     * Shows the masked card line and the user names. Spaces are removed, and values longer than
     * five characters keep only their last four; for example, "4111 1111 1111 1234" shows "1234",
     * while a value of five characters or fewer is shown whole. The spoken form passes those
     * digits through CommaJoiner. User names are set even when cardNumber is null.
     */
    private void showCardNumber(String title, String cardNumber, String denomFlag, String pendingText){
        if (cardNumber != null) {
            String last4 = cardNumber.replace(" ", "");
            if (last4.length() > 5) {
                last4 = last4.substring(last4.length() - 4, last4.length());
            }
            final TextView cardNumbers = (TextView) findViewById(R.id.txtCardNumber);
            cardNumbers.setText(new StringBuilder().append(AssetsManager.getTitleValue(getApplicationContext(), denomFlag, title)).append(getString(R.string.app_card_number_prefix_text)).append(last4).toString());
            findViewById(R.id.txtCardNumber).setContentDescription(new StringBuilder().append(AssetsManager.getTitleValue(getApplicationContext(), denomFlag, title)).append(getString(R.string.app_global_placeholderEndingIn_text)).append(CommaJoiner.toCommaSeparated(last4)).toString());

        }
        OnDotAppUtils.setUserNames(this, pendingText, (ViewFlipper)findViewById(R.id.vfUserNames), null, true);
    }

    /**
     * Applies the capability bitmaps to the screen. capabilities is the six-int array from loader
     * 2, in the order status flags, control flags, alert write, auth write, alert read, auth read,
     * so the local names below do not describe the contents. Type 5 reads through index 4 and
     * writes through index 2; other types read through index 5 and write through index 3. With no
     * readable group the activity finishes. Otherwise rows are rebuilt, toggles are turned on from
     * the flag bits and, on the first pass only, the prompts are shown.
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
            canReadFirst = isRegionAvailable(directCustomerLookupCapabilities, readBitmap, StringDecoder.decode("wc`", 5));
            canReadSecond = isRegionAvailable(directCustomerLookupCapabilities, readBitmap, StringDecoder.decode("bik", -92));
            canReadThird = isRegionAvailable(directCustomerLookupCapabilities, readBitmap, StringDecoder.decode("f~e~", 3599));
        }
        else {
            int readBitmap = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
            writeBitmap = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
            canReadFirst = isRegionAvailable(alertDistributionCapabilities, readBitmap, StringDecoder.decode("tbo", 6));
            canReadSecond = isRegionAvailable(alertDistributionCapabilities, readBitmap, StringDecoder.decode("}pp", 59));
            canReadThird = isRegionAvailable(alertDistributionCapabilities, readBitmap, StringDecoder.decode("~vmv", 2583));
        }


        // No readable group means there is nothing to show, so the screen closes.
        if (!canReadFirst && !canReadSecond && !canReadThird) {
            finish();
            return;
        }

        // Arguments reach showCardNumber by position: serviceName becomes the title, number the
        // card number, cardType the flag and cardNumber the user names text.
        showCardNumber(serviceName, number, cardType, cardNumber);
        // Containers start hidden, and each is shown below only when its capability allows.
        emptyStateLayout.setVisibility(View.GONE);
        contactsLayout.setVisibility(View.GONE);
        alertContainer.setVisibility(View.GONE);
        locationContainer.setVisibility(View.GONE);
        populateRegions();

        if(!isCountryOptionEnabled()){
            populateCountries();
        }

        if (alertType == 5) {
            // For type 5 the three feature bits come from the status flags: 5 for my region, 2 for
            // my-location sharing, 7 for international.
            boolean locationEnabled = OnDotApiUtils.isBitSet(primaryPhoneNumberCapabilities, 5);
            boolean sharingEnabled = OnDotApiUtils.isBitSet(primaryPhoneNumberCapabilities, 2);
            boolean travelPlansEnabled = OnDotApiUtils.isBitSet(primaryPhoneNumberCapabilities, 7);

            boolean canWriteFirst = isInRegion(contactsCapabilities, writeBitmap, StringDecoder.decode("wc`", 901));
            boolean canWriteSecond = isInRegion(contactsCapabilities, writeBitmap, StringDecoder.decode("szz", 21));
            boolean canWriteThird = isInRegion(contactsCapabilities, writeBitmap, StringDecoder.decode("iovo", 32));

            // Evaluates as ((credentials changed or not granted) and sharing off) or country
            // option off; either case stops location tracking.
            if ((hasCredentialsChanged() || !permissionsAlreadyGranted) && !sharingEnabled || !isCountryOptionEnabled()){
                stopLocationTracking();
            }
            // Without any write capability the whole container is disabled.
            if (!canWriteFirst && !canWriteSecond && !canWriteThird) {
                OnDotAppUtils.setEnabledRecursive(false, locationAlertContainer);
            }
            if (locationEnabled && canReadFirst) {
                setGroupToggleState(regionsLayout, 2, true);
                emptyStateLayout.setVisibility(View.VISIBLE);
                // With the region toggle on and no regions yet, the location permission check
                // runs.
                if(regions.isEmpty()){
                    AppStateUtils.checkLocationPermission(this);
                }
            }
            if (travelPlansEnabled && canReadThird) {
                setGroupToggleState(travelPlansLayout, 1, true);
            }
            if (sharingEnabled && canReadSecond) {
                // On the same device as the stored one, the my-location toggle is refreshed, or on
                // the first pass without permission the GPS dialog opens. On another device, the
                // user is offered making this device primary; accepting refreshes the alert
                // settings.
                boolean isSameUser = isSameUser(currentFilter);
                boolean isTravelPlanExists = false;

                if(!travelPlanItems.isEmpty()){
                    isTravelPlanExists = true;
                }
                populateRegionsAndCountries();

                if(isSameUser){
                    if(!AppStateUtils.checkLocationPermission(this) && alertsEnabled){
                        setActivityState(this,0,false,true);
                    }else{
                        refreshAlertView();
                    }
                }else{
                    String title;
                    isCountryListEditable = true;
                    title = getResources().getString(R.string.app_location_setDeviceAsPrimary_text);

                    // The prompt is skipped when travel records exist, after a region save, or
                    // after the first pass.
                    if(!isTravelPlanExists && !isBackPressed && alertsEnabled) {
                        showYesNoDialog(0, title, true, true, "", true);
                    }else if(!AppStateUtils.checkLocationPermission(this) && alertsEnabled){
                        setActivityState(this,0,false,true);
                    }
                }
            }
            // Against one API version whole groups are disabled; otherwise only the descriptions
            // are refreshed.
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
            // For other types, my region (bit 5) and international (bit 7) come from the control
            // flags, while my-location sharing still uses bit 2 of the status flags.
            boolean locationEnabled = OnDotApiUtils.isBitSet(authBinderCapabilities, 5);
            // When credentials changed, the owner counts as not granted for the rest of this
            // method.
            if (hasCredentialsChanged()) {
                permissionsAlreadyGranted = false;
            }
            boolean sharingEnabled = OnDotApiUtils.isBitSet(primaryPhoneNumberCapabilities, 2);
            if ((!permissionsAlreadyGranted && !sharingEnabled) || !isCountryOptionEnabled()){
                stopLocationTracking();
            }
            boolean travelPlansEnabled = OnDotApiUtils.isBitSet(authBinderCapabilities, 7);

            boolean canWriteFirst = isInRegion(travelPlanCapabilities, writeBitmap, StringDecoder.decode("1!\"", 99));
            boolean canWriteSecond = isInRegion(travelPlanCapabilities, writeBitmap, StringDecoder.decode("hc}", 14));
            boolean canWriteThird = isInRegion(travelPlanCapabilities, writeBitmap, StringDecoder.decode("oi|e", 6));

            if (!canWriteFirst && !canWriteSecond && !canWriteThird) {
                OnDotAppUtils.setEnabledRecursive(false, locationAlertContainer);
            }

            if (locationEnabled && canReadFirst) {
                setGroupToggleState(regionsLayout, 2, true);
                emptyStateLayout.setVisibility(View.VISIBLE);
                if(regions != null && regions.isEmpty()){
                    AppStateUtils.checkLocationPermission(this);
                }
            }

            // Here permissionsAlreadyGranted, the owner flag from loader 2, stands where type 5
            // uses the sharing bit.
            if (permissionsAlreadyGranted && canReadSecond) {
                boolean isSameUser = isSameUser(currentFilter);
                populateRegionsAndCountries();

                if(isSameUser){
                    if(!AppStateUtils.checkLocationPermission(this) && alertsEnabled){
                        setActivityState(this,0,false,true);
                    }else{
                        refreshAlertView();
                    }
                }else{
                    String title;
                    isCountryListEditable = true;
                    title = getResources().getString(R.string.app_location_setDeviceAsPrimary_text);

                    // Unlike type 5, existing travel records do not suppress this prompt.
                    if(!isBackPressed && alertsEnabled) {
                        showYesNoDialog(0, title, true, true, "", true);
                    }else if(!AppStateUtils.checkLocationPermission(this) && alertsEnabled){
                        setActivityState(this,0,false,true);
                    }
                }
            }
            if (travelPlansEnabled && canReadThird) {
                setGroupToggleState(travelPlansLayout, 1, true);
                // The per-country list and its title appear only without the country option; with
                // the option on, the travel plan link container is shown instead.
                if(!isCountryOptionEnabled()){
                    contactsLayout.setVisibility(View.VISIBLE);
                    locationContainer.setVisibility(View.VISIBLE);
                }
            }
            if (canReadThird && isCountryOptionEnabled()){
                alertContainer.setVisibility(View.VISIBLE);
            }

            if (cbesApiVersion.equalsIgnoreCase(StringDecoder.decode("s7)8", 5))) {
                if (!permissionsAlreadyGranted && !hasCredentialsChanged() && !locationEnabled) {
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
        // Clearing these ends the first-pass prompts and releases the request guard for the next
        // toggle.
        alertsEnabled = false;
        dialogShown2 = false;
        OndotConstants.setUpdateInProgress(false);
    }

    @Override
    public void onCursorLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onCursorLoadFinished(loader, data);
        if (data != null) {
            switch (loader.getId()) {
                case 0:
                    // The list object is reused and cleared rather than replaced.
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
                        // When one column is non-null, another column is decrypted through
                        // CryptoHelper into currentFilter; across several rows, the last such row
                        // wins.
                        if (data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(35, ""))) != null) {
                            currentFilter = CryptoHelper.loadSecret(null,
                                    data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(20, ""))), this);
                        }
                    }
                    break;

                case LOAD_SUPPORTED_FEATURES_TOKEN:
                    // Each card row is applied in turn, so with several rows the last one decides
                    // the final state.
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
                        // Feature entries are saved to SupportedFeatureStore before the flags
                        // below are computed, because isCountryOptionEnabled and the row builders
                        // read that store.
                        if (featureData != null) {
                            try {
                                Map dataMap = JsonUtils.parseJsonToMap(featureData);
                                ArrayList entryMaps = (ArrayList) (dataMap.get(com.beltera.mcs.StringLookup.decode(5, "")));
                                SupportedFeatureStore.getInstance(this).saveEntries(entryMaps);
                            } catch (java.io.IOException e) {
                                logger.logDebug(com.beltera.mcs.StringLookup.decode(2035, ""), e.getMessage());
                            }
                        }

                        String subscriberStatus = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(199, "")));
                        if (!TextUtils.isEmpty(subscriberStatus)) {
                            int status = Integer.parseInt(subscriberStatus);
                            // hasActiveAlert is turned on only here; bindViews turns it off.
                            if (OnDotAppUtils.isSubscriberActive(status)) {
                                hasActiveAlert = true;
                            }
                        }

                        // Type 5 checks the alert write and read columns against the configured
                        // bitmaps, and other types check the auth ones. Each flag needs its
                        // entry's bit set in both the row value and the bitmap.
                        if (alertType == ALERT_TYPE_REGION) {
                            int reqReadBitMap = getResources().getInteger(R.integer.app_supportedfeature_AlertReadCapabilityBitmap_value);
                            int reqWriteBitMap = getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);

                            myRegionEnabled = isInRegion(alertWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(-91, ""));
                            myLocationEnabled = isInRegion(alertWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(6, ""));
                            internationalEnabled = isInRegion(alertWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(1247, ""));

                            authWriteAllowed = isRegionAvailable(alertReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(34, ""));
                            hasTravelPlanData = isRegionAvailable(alertReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(3, ""));
                            clickable = isRegionAvailable(alertReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(20, ""));

                            isAccountOwner = OnDotApiUtils.isBitSet(statusFlags, 2);

                            // Both sub-branches overwrite the owner value just taken from the
                            // status flags. For the matching API version it comes from bit 2 of
                            // the control flags. Otherwise it comes from a status column compared
                            // with a looked-up value, and alertChanged takes bit 2 of the control
                            // flags.
                            if (cbesApiVersion.equalsIgnoreCase(com.beltera.mcs.StringLookup.decode(54, ""))) {
                                isAccountOwner = OnDotApiUtils.isBitSet(controlFlags, 2);
                            } else {
                                String capStatus = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(20, "")));
                                isAccountOwner = capStatus != null && capStatus.equalsIgnoreCase(com.beltera.mcs.StringLookup.decode(1113, ""));
                                alertChanged = OnDotApiUtils.isBitSet(controlFlags, 2);
                            }

                        } else {
                            int reqReadBitMap = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
                            int reqWriteBitMap = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);

                            myRegionEnabled = isInRegion(authWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(957, ""));
                            myLocationEnabled = isInRegion(authWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(4, ""));
                            internationalEnabled = isInRegion(authWriteCaps, reqWriteBitMap, com.beltera.mcs.StringLookup.decode(20, ""));

                            authWriteAllowed = isRegionAvailable(authReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(2009, ""));
                            hasTravelPlanData = isRegionAvailable(authReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(5, ""));
                            clickable = isRegionAvailable(authReadCaps, reqReadBitMap, com.beltera.mcs.StringLookup.decode(106, ""));

                            if (cbesApiVersion.equalsIgnoreCase(com.beltera.mcs.StringLookup.decode(1593, ""))) {
                                isAccountOwner = OnDotApiUtils.isBitSet(controlFlags, 2);
                            } else {
                                String capStatus = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(315, "")));
                                isAccountOwner = capStatus != null && capStatus.equalsIgnoreCase(com.beltera.mcs.StringLookup.decode(59, ""));
                                alertChanged = OnDotApiUtils.isBitSet(controlFlags, 2);
                            }
                        }

                        // Rows are rebuilt before applyCapabilities, so it can switch the new
                        // toggles.
                        refreshLocationList();

                        // Despite its name, this overload only queries travel records for the card
                        // into travelPlanItems, which requestLocation consults.
                        openTravelPlan(cardId);

                        String alertNotificationEmail = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(1581, "")));
                        String cardInfo = data.getString(data.getColumnIndex(com.beltera.mcs.StringLookup.decode(231, "")));

                        try {
                            // The order here defines the indexes that applyCapabilities reads.
                            int[] capabilities = {
                                    statusFlags,
                                    controlFlags,
                                    alertWriteCaps,
                                    authWriteCaps,
                                    alertReadCaps,
                                    authReadCaps
                            };
                            applyCapabilities(cardName, country, alertNotificationEmail, capabilities, isAccountOwner, cardInfo);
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

                        // Destinations are loaded before the plan is added, since
                        // getTravelPlanView reads the first destination.
                        TravelPlanHelper.loadDestinations(this, travelPlan, isEditMode);

                        travelPlans.add(travelPlan);
                    }
                    // Plans are sorted by country name unless this preference feature is on, in
                    // which case cursor order stays.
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

    /**
     * Orders plans by country name, ignoring case; when either name is null, the first plan sorts
     * after the second.
     */
    private static int compareCountries(OndotSubscriberTravelPlan plan1, OndotSubscriberTravelPlan plan2) {
        try {
            if (plan1.getCountryName() != null && plan2.getCountryName() != null) {
                return plan1.getCountryName().compareToIgnoreCase(plan2.getCountryName());
            }
            return 1;
        } catch (LocationAlertActivity.IOException ex) {
            return 0;
        }
    }

    @Override
    public void onLocationStateChanged(boolean enabled) {
        setGroupChecked((Integer.parseInt("") != 0 ? null : this).regionsLayout, 0, enabled);
    }

    /**
     * Wires each listener field to its private handler. registerForActivityResult has to be called
     * before the activity is started, and calling it during construction meets that rule.
     */
    public LocationAlertActivity() {
        LocationAlertActivity activity = this;
        this.clickListener = view -> activity.onNavigatorClicked(view);
        this.checkedState = false;
        this.touchListener = (view, motionEvent) -> activity.onToggleTouched(view, motionEvent);
        this.checkedChangeListener = (buttonView, isChecked) -> activity.onToggleChanged(buttonView, isChecked);
        this.addTravelPlanClickListener = view -> activity.onAddRegionClicked(view);
        this.alertClickListener = view -> activity.onAddTravelPlanClicked(view);
        this.editClickListener = view -> activity.onLandingButtonClicked(view);
        this.activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> activity.onTravelPlanResult(result));
        this.cancelClickListener = view -> activity.showTipsMenu(view);
        View.OnClickListener deleteTravelPlanListener = view -> activity.confirmDeleteTravelPlan(view);
        this.confirmClickListener = view -> activity.confirmDeleteRegion(view);
    }

    /**
     * Exact, case-sensitive match between the stored id and this device's id; a null user gives
     * false.
     */
    private boolean isSameUser(String user) {
        String deviceId = OnDotApiUtils.getDeviceId(this);
        return ((user != null) && user.equals(deviceId));
    }

    /**
     * Lets ActionDialogListener trigger reportAlertSettings.
     */
    public static void requestAlertSettings(LocationAlertActivity activity) {
        activity.reportAlertSettings();
    }

    public static boolean isAuthWriteAllowed(LocationAlertActivity activity) {
        return activity.authWriteAllowed;
    }

    /**
     * Creates the AccountController lazily; each request builder in this class calls it before
     * using controller.
     */
    private void ensureController() {
        if (controller == null) {
            controller = new AccountController(this, this);
        }
    }

    /**
     * Exposes isCountryOptionEnabled to the tips menu callback.
     */
    public static boolean checkLocationAccess(LocationAlertActivity activity) {
        return activity.isCountryOptionEnabled();
    }

    private boolean isFeatureSupported() {
        Context applicationContext = getApplicationContext();
        SupportedFeatureStore store;
        int seed;
        String key;
        if (Integer.parseInt("") != 0) {
            store = null;
            seed = 0;
            key = null;
        } else {
            store = SupportedFeatureStore.getInstance(applicationContext);
            key = "";
            seed = 29;
        }
        return store.hasFeatureEntry(StringDecoder.decode(key, seed * 37));
    }

    public static LinearLayout getRegionsLayout(LocationAlertActivity activity) {
        return activity.regionsLayout;
    }

    // True only when the feature is supported and the matching preference is set.
    private boolean isCountryOptionEnabled() {
        int flag = Integer.parseInt("");
        String preferenceKey = null;
        int step;
        SupportedFeatureStore store;
        if (flag != 0) {
            step = 5;
            store = null;
        } else {
            store = SupportedFeatureStore.getInstance(getApplicationContext());
            step = 7;
        }
        boolean enabled = false;
        String featureKey;
        int base;
        int factor;
        if (step != 0) {
            featureKey = "";
            base = 49;
            factor = 45;
        } else {
            featureKey = null;
            base = 0;
            factor = 0;
        }
        if (store.hasFeatureEntry(StringDecoder.decode(featureKey, base * factor))) {
            PreferenceListStore preferences = PreferenceListStore.getInstance(this);
            int first;
            int second;
            if (Integer.parseInt("") != 0) {
                first = 0;
                second = 0;
            } else {
                preferenceKey = "";
                first = 71;
                second = 120;
            }
            if (preferences.isFeatureSupported(StringDecoder.decode(preferenceKey, first + second))) {
                enabled = true;
            }
        }
        return enabled;
    }

    private void reportAlertSettings() {
        // buildRequestParams returns the same menu-flag and card-id pair that
        // submitTravelPlanRequest builds inline.
        Map<String, Object> params = buildRequestParams();
        if (Integer.parseInt("") != 0) {
            params = null;
        } else {
            ensureController();
        }
        BaseActionController actionController = controller;
        if (actionController != null) {
            actionController.handleAction(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 2065, ""), params);
        }
    }

    // Asks for confirmation before removing the travel plan whose index is the view's tag.
    private void confirmDeleteTravelPlan(View view) {
        ArrayList<OndotSubscriberTravelPlan> plans = this.travelPlans;
        String flag = "";
        int parseInt = Integer.parseInt("");
        Context noContext = null;
        int step;
        String tag;
        if (parseInt != 0) {
            step = 9;
            tag = null;
        } else {
            tag = view.getTag().toString();
            step = 2;
        }
        OndotSubscriberTravelPlan plan;
        if (step != 0) {
            plan = plans.get(Integer.parseInt(tag));
        } else {
            plan = null;
        }
        String countryName = plan != null ? plan.getCountryName() : "";
        DialogCallback onAccept = new DialogCallback() {
            @Override
            public void onConfirm() {
                LocationAlertActivity.this.removeTravelPlan(Integer.parseInt((Integer.parseInt("") != 0 ? null : view.getTag())
                        .toString()));
            }
        };
        int parseInt1 = Integer.parseInt("");
        String fallbackFlag = "";
        int dialogStep;
        String title;
        String flag2;
        if (parseInt1 != 0) {
            dialogStep = 11;
            flag2 = "";
            title = null;
        } else {
            title = getString(R.string.app_appName_value);
            flag2 = "";
            dialogStep = 9;
        }
        int buttonStep = 0;
        String message;
        if (dialogStep != 0) {
            message = getString(R.string.app_region_confirmDelete_text);
            flag2 = "";
            dialogStep = 0;
        } else {
            dialogStep += 13;
            message = null;
        }
        int parseInt2 = Integer.parseInt(flag2);
        int noTextId = 1;
        Object[] formatArgs;
        Object[] argsHolder;
        if (parseInt2 != 0) {
            dialogStep += 5;
            formatArgs = null;
            fallbackFlag = flag2;
            argsHolder = null;
        } else {
            argsHolder = new Object[1];
            dialogStep += 7;
            formatArgs = argsHolder;
        }
        if (dialogStep != 0) {
            argsHolder[0] = countryName;
        } else {
            buttonStep = dialogStep + 9;
            flag = fallbackFlag;
        }
        Context yesContext;
        int yesTextId;
        if (Integer.parseInt(flag) != 0) {
            buttonStep += 6;
            yesContext = null;
            yesTextId = 1;
        } else {
            message = String.format(message, formatArgs);
            yesTextId = R.string.app_global_yes_text;
            buttonStep += 2;
            yesContext = this;
        }
        String yesText;
        if (buttonStep != 0) {
            yesText = yesContext.getString(yesTextId);
            noTextId = R.string.app_global_no_text;
            noContext = this;
        } else {
            yesText = null;
        }
        showAlertDialog(onAccept, title, message, yesText, noContext.getString(noTextId), null);
    }

    // Asks for confirmation before removing the region whose index is the view's tag.
    private void confirmDeleteRegion(View view) {
        ArrayList<OndotSubscriberRegion> regionList = this.regions;
        String flag = "";
        int parseInt = Integer.parseInt("");
        Context noContext = null;
        int step;
        String tag;
        if (parseInt != 0) {
            step = 15;
            tag = null;
        } else {
            tag = view.getTag().toString();
            step = 6;
        }
        OndotSubscriberRegion region;
        if (step != 0) {
            region = regionList.get(Integer.parseInt(tag));
        } else {
            region = null;
        }
        String locationName = region != null ? region.getName() : "";
        DialogCallback onAccept = new DialogCallback() {
            @Override
            public void onConfirm() {
                LocationAlertActivity.this.sendRegionRequest(Integer.valueOf(Integer.parseInt((Integer.parseInt("") != 0 ? null
                        : view.getTag()).toString())));
            }
        };
        int parseInt1 = Integer.parseInt("");
        String fallbackFlag = "";
        int dialogStep;
        String flag2;
        String title;
        if (parseInt1 != 0) {
            dialogStep = 4;
            flag2 = "";
            title = null;
        } else {
            title = getString(R.string.app_appName_value);
            dialogStep = 9;
            flag2 = "";
        }
        int buttonStep = 0;
        int formatStep;
        String message;
        if (dialogStep != 0) {
            message = getString(R.string.app_region_confirmDelete_text);
            flag2 = "";
            formatStep = 0;
        } else {
            formatStep = dialogStep + 15;
            message = null;
        }
        int parseInt2 = Integer.parseInt(flag2);
        int noTextId = 1;
        Object[] formatArgs;
        Object[] argsHolder;
        if (parseInt2 != 0) {
            formatStep += 12;
            formatArgs = null;
            fallbackFlag = flag2;
            argsHolder = null;
        } else {
            argsHolder = new Object[1];
            formatStep += 11;
            formatArgs = argsHolder;
        }
        if (formatStep != 0) {
            argsHolder[0] = locationName;
        } else {
            buttonStep = formatStep + 6;
            flag = fallbackFlag;
        }
        Context yesContext;
        int yesTextId;
        if (Integer.parseInt(flag) != 0) {
            buttonStep += 7;
            yesContext = null;
            yesTextId = 1;
        } else {
            message = String.format(message, formatArgs);
            yesTextId = R.string.app_global_yes_text;
            buttonStep += 14;
            yesContext = this;
        }
        String yesText;
        if (buttonStep != 0) {
            yesText = yesContext.getString(yesTextId);
            noTextId = R.string.app_global_no_text;
            noContext = this;
        } else {
            yesText = null;
        }
        showAlertDialog(onAccept, title, message, yesText, noContext.getString(noTextId), null);
    }

    private void checkLocationPermissionsOnResume() {
        try {
            checkLocationPermissions(false, true);
        } catch (LocationAlertActivity.IOException ex) {
        }
    }

    private void showTipsMenu(View anchor) {
        ArrayList<Tip> tips = new ArrayList<>();
        String flag = "";
        int parseInt = Integer.parseInt("");
        String menuTitle = null;
        int step;
        String flag2;
        PopupMenu popup;
        if (parseInt != 0) {
            step = 15;
            flag2 = "";
            tips = null;
            popup = null;
        } else {
            popup = new PopupMenu(this, anchor, Gravity.END);
            flag2 = "";
            step = 9;
        }
        int order = 0;
        Menu menu;
        if (step != 0) {
            menu = popup.getMenu();
            step = 0;
        } else {
            step += 14;
            flag = flag2;
            menu = null;
            popup = null;
        }
        int itemId;
        if (Integer.parseInt(flag) != 0) {
            step += 4;
            itemId = 1;
        } else {
            itemId = R.id.menu_learn_more;
            step += 9;
        }
        if (step != 0) {
            menuTitle = getString(R.string.menu_tell_me_more);
        } else {
            order = 1;
        }
        menu.add(1, itemId, order, menuTitle);
        ArrayList<Tip> tipList = tips;
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            Tip slocTip;
            Tip sregionTip;
            Tip scountryTip;

            @Override
            @SuppressLint("StringFormatMatches")
            public boolean onMenuItemClick(MenuItem item) {
                if (LocationAlertActivity.getAlertType(LocationAlertActivity.this) == 5) {
                    Tip tip = new Tip(LocationAlertActivity.this.getString(R.string.title_tips_alert_pref_location_mylocation),
                            LocationAlertActivity.this.getString(R.string.tips_alert_pref_location_mylocation));
                    if (Integer.parseInt("") == 0) {
                        slocTip = tip;
                        tip = new Tip(LocationAlertActivity.this.getString(R.string.title_tips_alert_pref_location_myregion),
                                String.format(LocationAlertActivity.this.getString(R.string.tips_alert_pref_location_myregion),
                                        Integer.valueOf(LocationAlertActivity.this.getResources()
                                                .getInteger(R.integer.app_cards_maxAllowedRegions_value))));
                    }
                    sregionTip = tip;
                    scountryTip = new Tip(LocationAlertActivity.this.getString(R.string.title_tips_alert_pref_location_mycountry),
                            LocationAlertActivity.this.getString(R.string.tips_alert_pref_location_mycountry));
                } else {
                    Tip tip = new Tip(LocationAlertActivity.this.getString(R.string.title_tips_control_pref_location_mylocation),
                            LocationAlertActivity.this.getString(R.string.tips_control_pref_location_mylocation));
                    if (Integer.parseInt("") == 0) {
                        slocTip = tip;
                        tip = new Tip(LocationAlertActivity.this.getString(R.string.title_tips_control_pref_location_myregion),
                                String.format(LocationAlertActivity.this.getString(R.string.tips_control_pref_location_myregion),
                                        Integer.valueOf(LocationAlertActivity.this.getResources()
                                                .getInteger(R.integer.app_cards_maxAllowedRegions_value))));
                    }
                    sregionTip = tip;
                    scountryTip = new Tip(LocationAlertActivity.this.getString(R.string.title_tips_control_pref_location_mycountry),
                            LocationAlertActivity.this.getString(R.string.tips_control_pref_location_mycountry));
                }

                // Tips follow the row visibility flags: the my-location tip with
                // hasTravelPlanData, the region tip with authWriteAllowed, and the country tip
                // with clickable while the country option is off.
                if (LocationAlertActivity.getHasTravelPlanData(LocationAlertActivity.this)) {
                    tipList.add(slocTip);
                }
                if (LocationAlertActivity.isAuthWriteAllowed(LocationAlertActivity.this)) {
                    tipList.add(sregionTip);
                }
                if (LocationAlertActivity.getClickable(LocationAlertActivity.this)
                        && !LocationAlertActivity.checkLocationAccess(LocationAlertActivity.this)) {
                    tipList.add(scountryTip);
                }

                if (!tipList.isEmpty()) {
                    LocationAlertActivity.this.showTips(tipList);
                }
                // Returning false leaves the menu click unconsumed.
                return false;
            }
        });
        popup.show();
    }

    private void updateCountryLayout() {
        int countryLayoutId = R.id.country_layout;
        String flag = "";
        int parseInt = Integer.parseInt("");
        int step = 14;
        String descriptionFormat = null;
        int layoutStep;
        View countryLayout;
        if (parseInt != 0) {
            layoutStep = 14;
            countryLayout = null;
        } else {
            countryLayout = (RelativeLayout) findViewById(countryLayoutId);
            layoutStep = 2;
        }
        TextView countryName = (TextView) (layoutStep != 0 ? findViewById(R.id.textCountryName) : null);
        if (TravelPlanHelper.isSyncFlagSet(this)) {
            countryLayout.setVisibility(View.VISIBLE);
            countryLayout.setOnClickListener(this.clickListener);
        }
        int parseInt1 = Integer.parseInt("");
        String flag2 = "";
        String flag3;
        String countryIdText;
        LocationAlertActivity activity;
        if (parseInt1 != 0) {
            flag3 = "";
            countryIdText = null;
            activity = null;
            step = 11;
        } else {
            countryIdText = String.valueOf(pendingRequestCode);
            activity = this;
            flag3 = "";
        }
        String displayName;
        int textStep;
        if (step != 0) {
            displayName = OnDotAppUtils.getCountryName(this, countryIdText, activity.countryCode);
            flag3 = "";
            textStep = 0;
        } else {
            textStep = step + 11;
            displayName = null;
        }
        if (Integer.parseInt(flag3) != 0) {
            textStep += 10;
            flag2 = flag3;
        } else {
            countryName.setText(displayName);
            textStep += 10;
        }
        if (textStep != 0) {
            descriptionFormat = getString(R.string.app_country_of_resident_layout_content_description);
        } else {
            flag = flag2;
        }
        countryLayout.setContentDescription(Integer.parseInt(flag) == 0 ? String.format(descriptionFormat, displayName) : descriptionFormat);
    }

    private void refreshLocationList() {
        try {
            // Other-user option lists apply only to type 6 when hasCredentialsChanged is true.
            populateLocationLists(alertType == 6 && hasCredentialsChanged());
        } catch (LocationAlertActivity.IOException ex) {
        }
    }

    // Rebuilds the location and international rows from the option list for the alert type.
    private void populateLocationLists(boolean otherUser) {
        try {
            String[] options;
            // Four option arrays are possible: other-user or normal, each in an alert (type 5)
            // variant and a control variant.
            if (otherUser) {
                if (alertType == 5) {
                    options = getResources().getStringArray(R.array.app_cards_locationAlertListForOtherUser_values);
                } else {
                    options = getResources().getStringArray(R.array.app_cards_locationControlListForOtherUser_values);
                }
            } else if (alertType == 5) {
                options = getResources().getStringArray(R.array.app_cards_alertListArray_values);
            } else {
                options = getResources().getStringArray(R.array.app_cards_controlListArray_values);
            }
            ViewGroup group = regionsLayout;
            int step;
            String flag;
            if (Integer.parseInt("") != 0) {
                step = 9;
                flag = "";
            } else {
                group.removeAllViews();
                group = travelPlansLayout;
                flag = "";
                step = 13;
            }
            int countryLayoutId;
            AppCompatActivity activity;
            if (step != 0) {
                group.removeAllViews();
                countryLayoutId = R.id.country_layout;
                activity = this;
                flag = "";
            } else {
                countryLayoutId = 1;
                activity = null;
            }
            if (Integer.parseInt(flag) == 0) {
                activity.findViewById(countryLayoutId).setVisibility(View.GONE);
            }
            int length = options.length;
            // Options are matched by display text against string resources and passed to
            // createRowView at fixed positions: my location 0, the different-user note 3, my
            // region 2, and international or international transactions 1. The first three go into
            // regionsLayout and international into travelPlansLayout; unmatched text adds no row.
            for (int index = 0; index < length; index++) {
                String option = options[index];
                boolean isMyLocation = option.equalsIgnoreCase(getString(R.string.my_location));
                int guard = 3;
                int dividend = 256;
                if (isMyLocation) {
                    ViewGroup target = regionsLayout;
                    LocationAlertActivity rowOwner;
                    int divisor;
                    if (Integer.parseInt("") != 0) {
                        rowOwner = null;
                        guard = 8;
                        divisor = 256;
                    } else {
                        dividend = 1572;
                        divisor = 234;
                        rowOwner = this;
                    }
                    target.addView(rowOwner.createRowView(guard != 0 ? StringLookup.lookup(dividend / divisor, "") : null, option,
                            0));
                } else {
                    boolean isDifferentUserOption = option.equalsIgnoreCase(getString(R.string.my_location_different_user));
                    int optionGuard = 7;
                    if (isDifferentUserOption) {
                        ViewGroup target = regionsLayout;
                        int addend;
                        int base;
                        LocationAlertActivity rowOwner;
                        if (Integer.parseInt("") != 0) {
                            optionGuard = 15;
                            addend = 0;
                            base = 0;
                            rowOwner = null;
                        } else {
                            addend = 64;
                            base = 101;
                            rowOwner = this;
                        }
                        int lookupId;
                        String lookupKey;
                        if (optionGuard != 0) {
                            lookupId = base + addend;
                            lookupKey = "";
                        } else {
                            lookupId = 1;
                            lookupKey = null;
                        }
                        target.addView(rowOwner.createRowView(StringLookup.lookup(lookupId, lookupKey), option, 3));
                    } else if (option.equalsIgnoreCase(getString(R.string.my_region))) {
                        ViewGroup target = regionsLayout;
                        LocationAlertActivity rowOwner;
                        int divisor;
                        if (Integer.parseInt("") != 0) {
                            optionGuard = 14;
                            rowOwner = null;
                            divisor = 256;
                        } else {
                            dividend = 401;
                            divisor = 130;
                            rowOwner = this;
                        }
                        target.addView(rowOwner.createRowView(optionGuard != 0 ? StringLookup.lookup(dividend / divisor, "") : null,
                                option, 2));
                    } else if (option.equalsIgnoreCase(getString(R.string.international))
                            || option.equalsIgnoreCase(getString(R.string.international_transactions))) {
                        ViewGroup target = travelPlansLayout;
                        int rowGuard;
                        LocationAlertActivity rowOwner;
                        int minuend;
                        int subtrahend;
                        if (Integer.parseInt("") != 0) {
                            rowGuard = 4;
                            rowOwner = null;
                            minuend = 0;
                            subtrahend = 0;
                        } else {
                            rowOwner = this;
                            subtrahend = 22;
                            minuend = 32;
                            rowGuard = 13;
                        }
                        target.addView(rowOwner.createRowView(rowGuard != 0 ? StringLookup.lookup(minuend - subtrahend, "") : null,
                                option, 1));
                    }
                }
            }
        } catch (LocationAlertActivity.IOException ex) {
        }
    }

    public String getAssetString(String name) {
        LocationAlertActivity activity = this;
        String flag = "";
        int parseInt = Integer.parseInt("");
        int addend = 1;
        String missingValue = null;
        String flag2;
        int groupIdRes;
        int step;
        Context context;
        if (parseInt != 0) {
            flag2 = "";
            groupIdRes = 1;
            step = 5;
            context = null;
        } else {
            context = getApplicationContext();
            groupIdRes = R.string.app_default_group_id;
            step = 8;
            flag2 = "";
        }
        int base = 0;
        String dGroupId;
        AssetsManager assets;
        int lookupStep;
        if (step != 0) {
            dGroupId = context.getString(groupIdRes);
            assets = AssetsManager.getInstance();
            lookupStep = 0;
        } else {
            lookupStep = step + 4;
            dGroupId = null;
            assets = null;
            flag = flag2;
        }
        int keyStep;
        if (Integer.parseInt(flag) != 0) {
            keyStep = lookupStep + 4;
            activity = null;
        } else {
            keyStep = lookupStep + 5;
            base = 15;
            addend = 4;
        }
        Map map = assets.getGroupMap(activity,
                keyStep != 0 ? StringLookup.lookup(addend + base, "") : null,
                dGroupId);
        if (map == null) {
            return "";
        }
        return map.get(name) != null ? map.get(name).toString() : missingValue;
    }

    public void openTravelPlan(String docId) {
        try {
            // Fills travelPlanItems with the records for the given id; a nested IOException is
            // swallowed.
            TravelPlanManager.queryTravelRecords(this, docId, travelPlanItems, false);
        } catch (LocationAlertActivity.IOException ex) {
        }
    }

    @Override
    public void onLocationResume() {
        // Sends the location alert request again when location resumes.
        submitLocationAlert();
    }

    @Override
    public void onCreateContent() {
        // Builds the screen from the intent. The content layout is inflated and installed first,
        // because bindViews then looks views up by id in it. One optional extra selects the asset
        // list that becomes pendingItems. Subscriber id and alert type come from the extras, and
        // alert type picks the title and help id.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("",
                73 + 115));
        View alertView = inflater.inflate(R.layout.layout_location_preference, null);
        replaceContent(alertView);
        String description = "";

        // The extra is read only when present and non-null; otherwise description stays empty for
        // the asset list lookup.
        if (getIntent().hasExtra(StringDecoder.decode("", 96))) {
            if (getIntent().getStringExtra(
                    StringDecoder.decode("", -21 - 15)) != null) {
                description = getIntent().getExtras().getString(
                        StringDecoder.decode("", 45 * 25));
            }
        }

        AssetsManager assets = AssetsManager.getInstance();
        pendingItems = assets.getList(getApplicationContext(),
                StringDecoder.decode("", 7), StringDecoder.decode("", 4),
                description);

        subscriberId = getIntent().getExtras().getString(
                StringDecoder.decode("", 160));

        int alertId = getIntent().getExtras().getInt(StringDecoder.decode("", -95));
        alertType = alertId;

        String alertName = getIntent().getStringExtra(StringDecoder.decode("", 123 + 114));
        String alertTypeString = getIntent().getStringExtra(StringDecoder.decode("", -42));
        String startDate = getIntent().getStringExtra(StringDecoder.decode("", -16 - -55));

        if(alertType == 5) {
            Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_location_preference));
            configureTitleBar(true, true, false, getString(R.string.app_card_LocationAlertTitle_text));
        } else {
            Help.getSharedInstance().setOpId(getString(R.string.helpid_control_location_preference));
            configureTitleBar(true, true, false, getString(R.string.app_card_LocationControlTitle_text));
        }

        // The back image becomes the sub-menu button that opens the tips menu.
        backImage.setImageResource(R.drawable.sub_menu);
        backImage.setOnClickListener(this.cancelClickListener);

        if (OnDotAppUtils.shouldShowSubMenu() == true) {
            backImage.setVisibility(View.VISIBLE);
        }

        // bindViews must run before populateLocationLists, which adds rows into the layouts it
        // binds.
        bindViews();
        populateLocationLists(false);

        backImage.setContentDescription(getResources().getString(R.string.more_options));
        backImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        backImage.setFocusable(true);
        // Traversal is chained: the left icon follows the title text, the back image follows the
        // left icon, and the user names follow the sub-menu.
        headerIcon.setAccessibilityTraversalAfter(R.id.titlebar_text);
        backImage.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
        viewFlipper.setAccessibilityTraversalAfter(R.id.sub_menu);
        // Shows the card line from intent extras; arguments map by position to title, card number,
        // flag and user names text.
        showCardNumber(description, alertName, startDate, alertTypeString);
    }

    public void populateCountries() {

        // Rebuilds the travel plan list; for one API version it does nothing.
        if (cbesApiVersion.equalsIgnoreCase(StringDecoder.decode("", 1231 / 202)) == true) {
            return;
        }

        // countryCode comes from the country details for pendingRequestCode, with a fixed fallback
        // when missing.
        Map<String, Object> map = OnDotAppUtils.getCountryDetails(
                getApplicationContext(), String.valueOf(pendingRequestCode),
                locationKey);
        if (map != null) {
            countryCode = (String) map.get(StringDecoder.decode("", 65));
        }
        if (countryCode == null) {
            countryCode = StringDecoder.decode("", 11 * 33);
        }

        contactsLayout.removeAllViews();
        // countryNames must be non-null here; onCreate creates it.
        countryNames.clear();
        if (travelPlans != null && travelPlans.isEmpty() == false) {

            int index = 0;

            // Each plan adds its name to countryNames and a view whose running index matches its
            // position in travelPlans. An add row with position -1 is appended after the loop.
            for (OndotSubscriberTravelPlan plan : travelPlans) {
                countryNames.add(plan.getCountryName());

                contactsLayout.addView(getTravelPlanView(StringDecoder.decode(
                        "", 179), plan.getCountryName(), index));
                index++;
            }
        }

        String text = null;

        PreferenceListStore store = PreferenceListStore.getInstance(getApplicationContext());

        if (store.isFeatureSupported(StringDecoder.decode("", 56 + 110))) {
            text = getString(R.string.tap_to_add_travel_plan);
        } else {
            text = getString(R.string.tap_to_add_country);
        }

        contactsLayout.addView(createRowView(StringDecoder.decode("", 56 + 18),
                text, -1));

        SupportedFeatureStore store2 = SupportedFeatureStore.getInstance(this);
        // Without this feature entry the whole list is disabled.
        if (store2
                .hasFeatureEntry(StringDecoder.decode("", 37 * 49)) == false) {
            OnDotAppUtils.setEnabledRecursive(false, contactsLayout);
        }
    }

    public void populateRegions() {
        // Puts the add row first, with position -1, then one row per region tagged with its index
        // into regions. Those tags drive edit and delete.
        emptyStateLayout.removeAllViews();

        emptyStateLayout.addView(createRowView(
                StringDecoder.decode("", 76 - 5), getString(R.string.tap_to_add_region),
                -1));

        int index = 0;

        if (regions != null && regions.isEmpty() == false) {

            for (OndotSubscriberRegion region : regions) {
                emptyStateLayout.addView(createRowView(StringDecoder.decode("",
                        112 + 4), region.getName(), index));
                index++;
            }
        }
    }

    public int getWorkflowStatus() {
        // Parses a stored value into the travel plan threshold; a nested IOException yields 0.
        try {
            return TravelPlanHelper.parseStoredInt(this, StringDecoder.decode("", 715));
        } catch (IOException e) {
            return 0;
        }
    }

    public boolean hasCredentialsChanged() {
        // For one API version, the result is true only when currentRegionName is non-empty, the
        // profile id is non-null and the two differ ignoring case; "ab12" against "AB12" is
        // unchanged, while "ab12" against "cd34" is changed. Otherwise owners never count as
        // changed, and non-owners report alertChanged.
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
        // Sends one action with a mask built from bits 0, 1 and 5; onLocationResume calls it.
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
        // Sends the menu flags and this card's id as a one-element list. After a region save or a
        // plan save it also raises dialogShown2, holding further toggle requests until
        // applyCapabilities clears it.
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
        // Reset here, so only a row that loader 2 reads afterwards can turn it on.
        hasActiveAlert = false;

        locationAlertContainer = (LinearLayout) findViewById(R.id.location_alert_container);
        emptyStateLayout = (LinearLayout) findViewById(R.id.regions);
        contactsLayout = (LinearLayout) findViewById(R.id.countries);
        locationContainer = (LinearLayout) findViewById(R.id.travelPlanTitleLayout);
        alertContainer = (LinearLayout) findViewById(R.id.layout_travel_planLink);

        //attach a listener to this link
        alertContainer.setOnClickListener(this);

        regionsLayout = (LinearLayout) findViewById(R.id.alert_type);
        travelPlansLayout = (LinearLayout) findViewById(R.id.alert_type_international);

        headerIcon = (ImageView) findViewById(R.id.titlebar_icon_left);
        headerIcon.setOnClickListener(this);

        viewFlipper = (ViewFlipper) findViewById(R.id.vfUserNames);

    }

    public void removeTravelPlan(int position) {
        // Sends a delete for travelPlans.get(position). The plan's trimmed country name is removed
        // from countryNames first. Then a location entry with the plan's country id and plan id is
        // sent with bit 7 masks, the bit used for the international toggle. The plan id is kept in
        // pendingRegionId for onData, so it must parse as an int.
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
        // Checks the my-location toggle. With location permission it runs the permission flow
        // again, passing !domesticToggle; without it, tracking stops.
        try {
            setGroupToggleState(regionsLayout, 0, true);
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

            // Cleared so getToggleChecked reports off when a toggle is missing.
            checkedState = false;
            if ((myRegionEnabled) && (getToggleChecked(regionsLayout, 2)) && (regions.isEmpty())) {
                showRequiredDialog(true, 2);
            } else if ((getToggleChecked(travelPlansLayout, 1)) && (travelPlans.isEmpty()) && (alertType == 6)
                    && (internationalEnabled) && (SupportedFeatureStore.getInstance(this).hasFeatureEntry(StringLookup.decode(14, ""))) && (!isCountryOptionEnabled())) {
                showRequiredDialog(true, 1);
            } else {
                toggleDrawerOrGoBack();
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
        alertsEnabled = true;
        countryNames = new ArrayList<>();
        this.setListener(this);
        TravelPlanHelper.setStoredInt(this, 0);
    }

    /**
     * Request for cursor from loader manager
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String part = null;
        int lastKey = 1;
        String pendingFlag = "";
        String flag = "";
        int counter = 0;
        // Loader ids: 0 reads regions and 3 reads travel plans, each with a selection built from
        // the subscriber id and alert type. 1 reads every subscriber row and 2 the card row for
        // this subscriber; any other id returns null.
        if (id != 0) {
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        return null;
                    }
                    StringBuilder builder = new StringBuilder();
                    int stage;
                    String marker;
                    int right;
                    int left;
                    if (Integer.parseInt("") != 0) {
                        stage = 5;
                        marker = "";
                        right = 0;
                        left = 0;
                    } else {
                        part = "";
                        right = -17;
                        stage = 15;
                        marker = "";
                        left = -34;
                    }
                    int step;
                    if (stage != 0) {
                        part = StringDecoder.decode(part, left - right);
                        marker = "";
                        step = 0;
                    } else {
                        step = stage + 5;
                    }
                    if (Integer.parseInt(marker) != 0) {
                        step += 6;
                    } else {
                        builder.append(part);
                        part = subscriberId;
                        step += 9;
                        marker = "";
                    }
                    int seed;
                    if (step != 0) {
                        builder.append(part);
                        part = "";
                        seed = 81;
                        marker = "";
                        step = 0;
                    } else {
                        step += 13;
                        seed = 0;
                    }
                    if (Integer.parseInt(marker) != 0) {
                        step += 12;
                    } else {
                        part = StringDecoder.decode(part, seed - 34);
                        step += 3;
                        marker = "";
                    }
                    int count;
                    if (step != 0) {
                        builder.append(part);
                        part = "";
                        marker = "";
                        count = 0;
                    } else {
                        count = step + 9;
                    }
                    int check = Integer.parseInt(marker);
                    count += 11;
                    if (check != 0) {
                        pendingFlag = marker;
                    } else {
                        lastKey = 21;
                    }
                    if (count != 0) {
                        builder.append(StringDecoder.decode(part, lastKey));
                    } else {
                        counter = count + 5;
                        flag = pendingFlag;
                    }
                    if (Integer.parseInt(flag) != 0) {
                        counter += 13;
                    } else {
                        builder.append("");
                        counter += 10;
                    }
                    if (counter != 0) {
                        builder.append(alertType);
                    }
                    String selection = builder.toString();
                    return new CursorLoader(
                            this, SubscriberCountryProvider.CONTENT_URI,
                            countryColumns,
                            selection,
                            null,
                            StringDecoder.decode("", 48));
                }
                // The selection is a looked-up prefix with subscriberId appended.
                return new CursorLoader(this, CardsProvider.CONTENT_URI, cardColumns,
                        StringDecoder.decode("", 3) + subscriberId + "", null, null);
            }
            // There is no selection, so every subscriber row is read; case 1 of
            // onCursorLoadFinished keeps the last matching value.
            return new CursorLoader(
                    this, SubscriberProvider.CONTENT_URI,
                    subscriberColumns,
                    null,
                    null,
                    null);
        }
        StringBuilder builder = new StringBuilder();
        String marker;
        int left;
        int right;
        int stage;
        if (Integer.parseInt("") != 0) {
            marker = "";
            left = 0;
            right = 0;
            stage = 8;
        } else {
            part = "";
            left = -5;
            right = -23;
            stage = 9;
            marker = "";
        }
        if (stage != 0) {
            part = StringDecoder.decode(part, left - right);
            marker = "";
            stage = 0;
        } else {
            stage += 12;
        }
        if (Integer.parseInt(marker) != 0) {
            stage += 4;
        } else {
            builder.append(part);
            part = subscriberId;
            stage += 7;
            marker = "";
        }
        int seed;
        int step;
        if (stage != 0) {
            builder.append(part);
            part = "";
            seed = 1200;
            marker = "";
            step = 0;
        } else {
            step = stage + 5;
            seed = 256;
        }
        if (Integer.parseInt(marker) != 0) {
            step += 7;
        } else {
            part = StringDecoder.decode(part, seed / 237);
            step += 3;
            marker = "";
        }
        int count;
        if (step != 0) {
            builder.append(part);
            part = "";
            marker = "";
            count = 0;
        } else {
            count = step + 8;
        }
        if (Integer.parseInt(marker) != 0) {
            count += 6;
            pendingFlag = marker;
        } else {
            count += 4;
            lastKey = 77;
        }
        if (count != 0) {
            builder.append(StringDecoder.decode(part, lastKey));
        } else {
            counter = count + 8;
            flag = pendingFlag;
        }
        int total;
        if (Integer.parseInt(flag) != 0) {
            total = counter + 5;
        } else {
            builder.append("");
            total = counter + 9;
        }
        if (total != 0) {
            builder.append(alertType);
        }
        String selection = builder.toString();
        return new CursorLoader(this, SubscriberRegionsProvider.CONTENT_URI, regionColumns, selection, null,
                StringDecoder.decode("", 2601));
    }

    @Override
    public void onData(Map<String, Object> data) {
        if (data == null)
            return;

        String marker = "";
        int check = Integer.parseInt("");
        int[] loaderIds = null;
        LocationAlertActivity target = null;
        String responseData;
        if (check != 0) {
            responseData = null;
        } else {
            responseData = getMapString(data);
        }
        // Replies that handleSpecialCommand claims stop here.
        if (handleSpecialCommand(responseData))
            return;
        boolean hasStatus = data.containsKey(StringLookup.lookup(42,""));
        int logKey = 3;
        int sizeCheck = 5;
        int value = 1;
        String message = "";
        int status;
        if (hasStatus) {
            Map statusMap = (Map) data.get(StringLookup.lookup(6,""));
            if (statusMap == null) {
                return;
            }
            Object code = statusMap.get(StringLookup.lookup(1209,""));
            if (Integer.parseInt("") != 0) {
                status = 1;
            } else {
                status = Integer.parseInt(code.toString());
            }
            if (statusMap.containsKey(StringLookup.lookup(3339,""))
                    && statusMap.get(StringLookup.lookup(6,"")) != null) {
                Object messageKey = statusMap.get(StringLookup.lookup(46,""));
                int stage;
                String keyText;
                AssetsManager assets;
                if (Integer.parseInt("") != 0) {
                    stage = 8;
                    keyText = null;
                    assets = null;
                } else {
                    keyText = messageKey.toString();
                    assets = AssetsManager.getInstance();
                    stage = 3;
                }
                if (stage != 0) {
                    message = assets.getJoinedText(getApplicationContext(), keyText, countryCode);
                } else {
                    message = null;
                }
                if (statusMap.containsKey(StringLookup.lookup(51,""))
                        && message.contains(StringLookup.lookup(-49,""))) {
                    message = AssetsManager.formatTemplate(message, statusMap.get(StringLookup.lookup(3,"")));
                }
            } else if (statusMap.containsKey(StringLookup.lookup(5,""))
                    && statusMap.get(StringLookup.lookup(6,"")) != null) {
                message = statusMap.get(StringLookup.lookup(67,"")).toString();
            }
        } else {
            status = 0;
        }
        int resetStage = 12;
        // Statuses -1 and 2 take the failure branch; 0, or a reply with no status block, continues
        // as success; other values do nothing more.
        if (status != -1 && status != 2) {
            if (status == 0) {
                if (responseData.equals(StringLookup.lookup(6,""))) {
                    return;
                }
                if (responseData.equals(StringLookup.lookup(80,""))) {
                    // When location services are off and the list is editable, the GPS dialog
                    // opens instead. Otherwise my location is sent as checked and the location
                    // alert is submitted again.
                    if (!AppStateUtils.isLocationEnabled(this) && isCountryListEditable) {
                        setActivityState(this, 0, false, true);
                        return;
                    }
                    sendLocationRequest(0, true);
                    submitLocationAlert();
                } else {
                    // Every other successful reply reloads; when the reply confirms a delete, the
                    // matching local rows are cleared.
                    submitTravelPlanRequest();
                    if (Integer.parseInt("") == 0) {
                        isCountryListEditable = false;
                    }
                    if (responseData.equals(StringLookup.lookup(5,"")) && awaitingLoad) {
                        awaitingLoad = false;
                    }
                    boolean matches = responseData.equals(StringLookup.lookup(5,""));
                    String fallback = "";
                    if (matches && pendingRegionId != -1) {
                        AppLogger appLogger = logger;
                        String keyText;
                        int tagKey;
                        int stage;
                        if (Integer.parseInt("") != 0) {
                            keyText = "";
                            tagKey = 1;
                            stage = 4;
                        } else {
                            tagKey = -23;
                            keyText = "";
                            stage = 12;
                        }
                        String tag;
                        int step;
                        if (stage != 0) {
                            tag = StringLookup.lookup(tagKey,"");
                            keyText = "";
                            step = 0;
                        } else {
                            step = stage + 4;
                            tag = null;
                        }
                        if (Integer.parseInt(keyText) != 0) {
                            step += 6;
                            fallback = keyText;
                        } else {
                            step += 9;
                            value = 13;
                        }
                        String text;
                        int next;
                        if (step != 0) {
                            text = StringLookup.lookup(value,"");
                            next = 0;
                        } else {
                            next = step + 12;
                            text = null;
                            marker = fallback;
                        }
                        int last;
                        if (Integer.parseInt(marker) != 0) {
                            last = next + 12;
                        } else {
                            appLogger.logMessage(tag, text);
                            last = next + 3;
                            target = this;
                        }
                        if (last != 0) {
                            target.clearSubscriberData(false, pendingRegionId);
                        }
                        pendingRegionId = -1;
                    } else if (responseData.equals(StringLookup.lookup(91,"")) && editingIndex != -1) {
                        AppLogger appLogger = logger;
                        int stage;
                        String keyText;
                        int tagKey;
                        if (Integer.parseInt("") != 0) {
                            stage = 14;
                            keyText = "";
                            tagKey = 1;
                        } else {
                            keyText = "";
                            tagKey = -25;
                            stage = 10;
                        }
                        String tag;
                        if (stage != 0) {
                            tag = StringLookup.lookup(tagKey,"");
                            keyText = "";
                            stage = 0;
                        } else {
                            stage += 15;
                            tag = null;
                        }
                        int step;
                        if (Integer.parseInt(keyText) != 0) {
                            step = stage + 13;
                            logKey = 1;
                            fallback = keyText;
                        } else {
                            step = stage + 12;
                        }
                        String text;
                        if (step != 0) {
                            text = StringLookup.lookup(logKey,"");
                        } else {
                            text = null;
                            marker = fallback;
                        }
                        if (Integer.parseInt(marker) != 0) {
                            value = 0;
                        } else {
                            appLogger.logMessage(tag, text);
                            target = this;
                        }
                        target.clearSubscriberData(value != 0, editingIndex);
                        editingIndex = -1;
                    }
                }
            }
        } else {
            showPage(message, false);
            if (Integer.parseInt("") != 0) {
                resetStage = 5;
            } else {
                pendingRegionId = -1;
            }
            if (resetStage != 0) {
                editingIndex = -1;
            }
            if (responseData.equalsIgnoreCase(StringLookup.lookup(259,""))) {
                if (Integer.parseInt("") != 0) {
                    value = 0;
                } else {
                    dialogShown2 = false;
                    sizeCheck = 6;
                }
                if (sizeCheck != 0) {
                    loaderIds = new int[value];
                }
                loaderIds[0] = 2;
                restartLoaders(loaderIds, new Bundle());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the container's views and unregisters the receiver if one is held.
        super.onDestroy();
        OnDotAppUtils.releaseView(locationAlertContainer);

        if(locationReceiver!= null)
        {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public void onError()
    {
        int check = Integer.parseInt("");
        int reset = -1;
        int stage;
        int value;
        if (check != 0) {
            stage = 5;
            value = 1;
        } else {
            dialogShown2 = false;
            stage = 13;
            value = -1;
        }
        if (stage != 0) {
            pendingRegionId = value;
        } else {
            reset = value;
        }
        editingIndex = reset;
        super.onError();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Forwards to onCursorLoadFinished with an unchecked cast; a nested IOException is
        // ignored.
        try {
            onCursorLoadFinished(loader, (Cursor)data );
        } catch(IOException ex)
        {
            // ignored
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onPostResume()
    {
        try {
            super.onPostResume();
            // Schedules default focus one second after resume.
            super.scheduleFocusDefault(1000L);
        } catch(IOException ex)
        {
            // ignored
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Dispatches by request code: 1234 is Play services, 6000 and 1 return from location
        // prompts, 100 from AddRegionActivity, 101 from InternationalTravelPlan, and 102 reloads.
        super.onReceiveActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case 1234:
                if (resultCode == Activity.RESULT_CANCELED) {
                    showPage(getResources().getString(R.string.msg_google_play_service_required), false);
                }
                break;

            case 6000:
            case 1:
                // isGpsRequest is true exactly when location is still off, so unless the
                // capability check refuses, requestLocation reaches the position 0 confirmation
                // either way instead of the GPS dialog.
                if(!isCountryListEditable)
                    requestLocation(null, 0, true, true, !AppStateUtils.isLocationEnabled(this));
                OndotConstants.setLocationPromptActive(false);
                break;
            case 100:
                if(resultCode == AddRegionActivity.RESULT_REGION_SAVED)
                {
                    if(data.getExtras() != null)
                    {
                        BaseBundle extras = data.getExtras();
                        int check = Integer.parseInt("");
                        BaseBundle resultExtras = null;
                        int factor;
                        int multiplier;
                        String keyText;
                        if (check != 0) {
                            factor = 0;
                            multiplier = 0;
                            keyText = null;
                        } else {
                            keyText = "";
                            factor = 13;
                            multiplier = 35;
                        }
                        if (extras.getInt(StringDecoder.decode(keyText, factor * multiplier)) != -1) {
                            int stage;
                            String idKey;
                            if (Integer.parseInt("") != 0) {
                                stage = 9;
                                idKey = null;
                            } else {
                                resultExtras = data.getExtras();
                                idKey = "";
                                stage = 8;
                            }
                            clearSubscriberData(true, resultExtras.getInt(StringDecoder.decode(idKey, stage != 0 ? 3 : 1)));
                        }
                    }
                    // Setting isBackPressed makes submitTravelPlanRequest raise dialogShown2, and
                    // suppresses the primary-device prompt in the next applyCapabilities.
                    isBackPressed = true;
                    submitTravelPlanRequest();
                }
                break;
            case 102:
                submitTravelPlanRequest();
                break;

            case 101:
                if(resultCode == InternationalTravelPlan.RESULT_PLAN_SAVED)
                {
                    // Like isBackPressed, isNavigating holds toggle requests until the reload is
                    // applied.
                    isNavigating = true;
                    submitTravelPlanRequest();
                    if(isWarningShown)
                    {
                        AppRatingPrompt.getInstance(this).trackEvent(AppRatingPromptEvent.LOCATION_CONTROL_SAVED, true);
                    }
                    isWarningShown = false;
                }
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if(alertType == 5)
            Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_location_preference));
        else
            Help.getSharedInstance().setOpId(getString(R.string.helpid_control_location_preference));
        String marker = "";
        int stage;
        String text;
        int[] ids;
        int[] loaderIds;
        if (Integer.parseInt("") != 0) {
            stage = 10;
            text = "";
            ids = null;
            loaderIds = null;
        } else {
            loaderIds = new int[3];
            text = "";
            ids = loaderIds;
            stage = 7;
        }
        int value = 0;
        int step;
        if (stage != 0) {
            ids[0] = 0;
            ids = loaderIds;
            step = 0;
        } else {
            step = stage + 7;
            marker = text;
        }
        int check = Integer.parseInt(marker);
        int index = 1;
        if (check != 0) {
            step += 13;
        } else {
            ids[1] = 3;
            step += 14;
        }
        int[] target;
        if (step != 0) {
            value = 1;
            index = 2;
            target = loaderIds;
        } else {
            target = null;
        }
        target[index] = value;
        restartLoaders(loaderIds, null);
    }

    @Override
    public void onProgressChanged(boolean progressBarState)
    {
        int stage;
        boolean busy;
        if (Integer.parseInt("") != 0) {
            stage = 12;
            busy = true;
        } else {
            checkedState = false;
            stage = 11;
            busy = progressBarState;
        }
        String keyText = null;
        DrawerLayout drawer;
        if (stage != 0) {
            isBusy = busy;
            drawer = this.drawerLayout;
        } else {
            drawer = null;
        }
        // Order: an open drawer closes first; else, with the region toggle on and no regions, a
        // warning shows; else, with the international toggle on and no plans, a warning may show;
        // only then does the back press proceed.
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        }
        else if(myRegionEnabled && getToggleChecked(regionsLayout, 2) && regions.isEmpty())
        {
            showRequiredDialog(false, 2);
        }
        else
        {
            if(getToggleChecked(travelPlansLayout, 1) && travelPlans.isEmpty() && alertType == 6 && internationalEnabled)
            {
                SupportedFeatureStore featureStore = SupportedFeatureStore.getInstance(this);
                int base;
                int extra;
                String featureKey;
                if (Integer.parseInt("") != 0) {
                    base = 0;
                    extra = 0;
                    featureKey = null;
                } else {
                    featureKey = "";
                    base = 100;
                    extra = 123;
                }
                if (featureStore.hasFeatureEntry(StringDecoder.decode(featureKey, base + extra)) && !isCountryOptionEnabled()) {
                    String apiVersion = cbesApiVersion;
                    int right;
                    int left;
                    if (Integer.parseInt("") != 0) {
                        right = 1;
                        left = 0;
                    } else {
                        keyText = "";
                        left = -2;
                        right = 4;
                    }
                    if (!apiVersion.equalsIgnoreCase(StringDecoder.decode(keyText, left - right))) {
                        showRequiredDialog(false, 1);
                        return;
                    }
                }
            }
            handleBackPress(progressBarState);
        }
    }

    /**
     * Unchecked exception caught throughout this class. Inside the class the simple name
     * IOException means this type, not java.io.IOException, so those catch clauses catch only this
     * type.
     */
    public static class IOException extends RuntimeException {
    }

    private void checkPlayServices(int errorCode, boolean forProvider, boolean cancelable) {
        // Shows Google's resolution dialog when the error is user-resolvable, and cancelling it is
        // routed to onReceiveActivityResult as RESULT_CANCELED. Otherwise RESULT_CANCELED is
        // reported straight away. Request code 1234 is used unless forProvider is set.
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int requestCode = forProvider ? 1235 : 1234;
        android.app.Dialog dialog = availability.isUserResolvableError(errorCode)
                ? availability.getErrorDialog(this, errorCode, requestCode, d -> onReceiveActivityResult(requestCode, Activity.RESULT_CANCELED, null))
                : null;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.show();
        } else {
            onReceiveActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    private void populateRegionsAndCountries() {
        // Countries are rebuilt only when the country option is off, matching applyCapabilities.
        populateRegions();
        if (!isCountryOptionEnabled()) {
            populateCountries();
        }
    }

    private Map<String, Object> buildRequestParams() {
        // Holds the menu flags plus this card's id as a one-element list.
        Map<String, Object> params = new HashMap<>();
        params.put(StringLookup.decode(943, ""), MenuFlags.getMenuItemFlags(this));
        ArrayList<BigInteger> cards = new ArrayList<>();
        cards.add(new BigInteger(subscriberId));
        params.put(StringLookup.decode(54, ""), cards);
        return params;
    }

    private boolean hasRequiredPermissions() {
        return AppStateUtils.checkLocationPermission(this);
    }

    /**
     * Confirm-dialog callbacks for one toggle position.
     */
    static class ConfirmDialogListener extends DialogCallback {
        private final LocationAlertActivity activity;
        private final int position;
        private final boolean isTransactionAlert;

        ConfirmDialogListener(LocationAlertActivity activity, int position, boolean isTransactionAlert) {
            this.activity = activity;
            this.position = position;
            this.isTransactionAlert = isTransactionAlert;
        }

        @Override
        public void onConfirm() {
            // createBankAlert is isTransactionAlert, which every call in this class passes as
            // false, so requestLocation skips its capability and dialog checks and sends.
            // isGpsRequest true skips the location-services check.
            activity.requestLocation(null, position, true, isTransactionAlert, true);
        }

        @Override
        public void onNeutral() {
            // Cancelling unchecks the toggle in regionsLayout, where positions 0 and 2 live.
            activity.setGroupChecked(LocationAlertActivity.getRegionsLayout(activity), position, false);
        }
    }

    /**
     * Yes/No dialog callbacks; the confirm and secondary actions both accept.
     */
    static class ActionDialogListener extends DialogCallback {
        private final LocationAlertActivity activity;
        private final boolean sendAlertRefresh;
        private final String action;
        private final boolean activeOnly;
        private final int position;
        private final boolean sendLocationRequest;

        ActionDialogListener(LocationAlertActivity activity, boolean sendAlertRefresh, String action, boolean activeOnly,
                             int position, boolean sendLocationRequest) {
            this.activity = activity;
            this.sendAlertRefresh = sendAlertRefresh;
            this.action = action;
            this.activeOnly = activeOnly;
            this.position = position;
            this.sendLocationRequest = sendLocationRequest;
        }

        @Override
        public void onConfirm() {
            accept();
        }

        @Override
        public void onSecondary() {
            accept();
        }

        @Override
        public void onNeutral() {
            // In resend mode, cancelling restores the toggle to activeOnly: checked again after a
            // declined turn-off, unchecked after a declined turn-on. Position 1 lives in
            // travelPlansLayout.
            if (!sendAlertRefresh) {
                LinearLayout group = position == 1 ? LocationAlertActivity.getTravelPlansLayout(activity)
                        : LocationAlertActivity.getRegionsLayout(activity);
                activity.setGroupChecked(group, position, activeOnly);
            }
        }

        /**
         * Refresh mode asks for the alert settings. Otherwise the toggle is resent with isChecked
         * = !activeOnly and createBankAlert taken from sendLocationRequest, which this class
         * always passes as false, so requestLocation sends without asking again.
         */
        private void accept() {
            if (sendAlertRefresh) {
                LocationAlertActivity.requestAlertSettings(activity);
            } else {
                activity.requestLocation(null, position, !activeOnly, sendLocationRequest, true);
            }
        }
    }
}
