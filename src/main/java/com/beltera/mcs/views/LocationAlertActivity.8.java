package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.AccountController;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.travelplan.TravelPlanItem;
import com.beltera.mcs.views.travelplan.TravelPlanManager;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;
import java.util.ArrayList;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity
        implements View.OnClickListener, LocationToggleListener {
    private String countryCode;
    private LinearLayout regionsLayout;
    private LinearLayout travelPlansLayout;
    protected ImageView statusIcon;
    protected TextView statusText;
    private ViewFlipper viewFlipper;
    private BroadcastReceiver receiver;
    private ArrayList<OndotSubscriberRegion> regions;
    private String cardName;
    ArrayList<TravelPlanItem> travelPlanItems = new ArrayList<>();
    private boolean alertChanged = false;
    private boolean authWriteAllowed = false;
    private int alertType = -1;
    private String cardToken = "";
    private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    private int countryId = -1;
    private String locationUser = null;
    View.OnClickListener clickListener2;
    boolean checkedState;
    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener touchListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    View.OnClickListener addTravelPlanClickListener;
    View.OnClickListener alertClickListener;
    private View.OnClickListener editClickListener;
    ActivityResultLauncher<Intent> activityResultLauncher;
    View.OnClickListener cancelClickListener;
    View.OnClickListener confirmAction2;

    private static int compareCountries(OndotSubscriberTravelPlan plan1, OndotSubscriberTravelPlan plan2) {
        try {
            if (plan1.getCountryName() != null && plan2.getCountryName() != null) {
                return plan1.getCountryName().compareToIgnoreCase(plan2.getCountryName());
            }
            return 1;
        } catch (LocationAlertActivity$IOException ex) {
            return 0;
        }
    }

    @Override
    public void onLocationStateChanged(boolean enabled) {
        setRowSwitchChecked((Integer.parseInt("") != 0 ? null : this).regionsLayout, 0, enabled);
    }

    public LocationAlertActivity() {
        LocationAlertActivity activity = this;
        this.clickListener2 = view -> activity.onNavigatorClicked(view);
        this.checkedState = false;
        this.touchListener = (view, motionEvent) -> activity.onToggleTouched(view, motionEvent);
        this.checkedChangeListener = (buttonView, isChecked) -> activity.onToggleChanged(buttonView, isChecked);
        this.addTravelPlanClickListener = view -> activity.onAddRegionClicked(view);
        this.alertClickListener = view -> activity.onAddTravelPlanClicked(view);
        this.editClickListener = view -> activity.onLandingButtonClicked(view);
        this.activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> activity.onActivityResultReceived(result));
        this.cancelClickListener = view -> activity.showTipsMenu(view);
        View.OnClickListener deleteTravelPlanListener = view -> activity.confirmDeleteTravelPlan(view);
        this.confirmAction2 = view -> activity.confirmDeleteRegion(view);
    }

    private boolean isSameUser(String user) {
        String deviceId = OnDotApiUtils.getDeviceId(this);
        return ((user != null) && user.equals(deviceId));
    }

    public static void requestAlertSettings(LocationAlertActivity activity) {
        activity.reportAlertSettings();
    }

    public static boolean isAuthWriteAllowed(LocationAlertActivity activity) {
        return activity.authWriteAllowed;
    }

    private void ensureController() {
        if (controller == null) {
            controller = new AccountController(this, this);
        }
    }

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
        return store.isSupported(StringDecoder.decode(key, seed * 37));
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
        if (store.isSupported(StringDecoder.decode(featureKey, base * factor))) {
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
            if (preferences.isEnabled(StringDecoder.decode(preferenceKey, first + second))) {
                enabled = true;
            }
        }
        return enabled;
    }

    private void reportAlertSettings() {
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
        } catch (LocationAlertActivity$IOException ex) {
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
                if (LocationAlertActivity.getSelectedTravelPlanIndex(LocationAlertActivity.this) == 5) {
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

                if (LocationAlertActivity.isLocationEnabled(LocationAlertActivity.this)) {
                    tipList.add(slocTip);
                }
                if (LocationAlertActivity.isAuthWriteAllowed(LocationAlertActivity.this)) {
                    tipList.add(sregionTip);
                }
                if (LocationAlertActivity.isPermissionGranted(LocationAlertActivity.this)
                        && !LocationAlertActivity.checkLocationAccess(LocationAlertActivity.this)) {
                    tipList.add(scountryTip);
                }

                if (!tipList.isEmpty()) {
                    LocationAlertActivity.this.showTips(tipList);
                }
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
            countryLayout.setOnClickListener(this.clickListener2);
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
            countryIdText = String.valueOf(countryId);
            activity = this;
            flag3 = "";
        }
        String displayName;
        int textStep;
        if (step != 0) {
            displayName = OnDotAppUtils.getCountryDisplayName(this, countryIdText, activity.countryCode);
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
            populateLocationLists(alertType == 6 && isDifferentUser());
        } catch (LocationAlertActivity$IOException ex) {
        }
    }

    // Rebuilds the location and international rows from the option list for the alert type.
    private void populateLocationLists(boolean otherUser) {
        try {
            String[] options;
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
        } catch (LocationAlertActivity$IOException ex) {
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
            TravelPlanManager.queryTravelRecords(this, docId, travelPlanItems, false);
        } catch (LocationAlertActivity$IOException ex) {
        }
    }

    @Override
    public void onLocationResume() {
        submitLocationAlert();
    }
}
