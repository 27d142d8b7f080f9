package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.travelplan.TravelPlanDetailActivity;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, LocationToggleListener {

    private LinearLayout travelPlansLayout = null;
    private LinearLayout regionsLayout = null;
    private ArrayList<OndotSubscriberRegion> regions = null;
    private ViewFlipper viewFlipper = null;
    private int editingIndex = -1;
    private boolean isAccountOwner = false;
    private boolean hasTravelPlanData = false;
    private boolean authWriteAllowed = false;
    private boolean myLocationEnabled = false;
    private boolean myRegionEnabled = false;
    private boolean internationalEnabled = false;
    private int alertType = -1;
    private String subscriberId = StringLookup.lookup(22, "");
    private boolean isBackPressed = false;
    private boolean domesticToggle;
    private boolean isLoading2;
    private String countryCode;
    private ArrayList<String> countryNames;
    private boolean isCountryListEditable = false;
    private int pendingRequestCode = -1;
    List<Object> pendingItems;
    private String currentFilter = "";
    protected ImageView statusIcon;
    View.OnClickListener clickListener;

    public void setGroupToggleState(ViewGroup parent, int index, boolean checkedState) {
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View view = parent.getChildAt(i);
            if (view instanceof ViewGroup) {
                setGroupToggleState((ViewGroup)view, index, checkedState);
            } else if (view instanceof ToggleButton) {
                ToggleButton toggle = (ToggleButton)view;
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

    boolean checkedState;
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

    private boolean onToggleTouched(View v, MotionEvent event) {
        try {
            this.isLoading2 = true;
            this.isBackPressed = false;
        }
        catch(LocationAlertActivity.IOException e) {
        }
        return false;
    }

    ActivityResultLauncher<Intent> permissionLauncher2;
    private void onTravelPlanResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK)
            this.submitTravelPlanRequest();
    }

    public void setActivityState(Activity activity, int alertType, boolean isAdmin, boolean isEditable) {

        try {
            isCountryListEditable = isEditable;
            this.showGpsDisabledDialog(activity, alertType, isAdmin, isEditable);
        }
        catch(LocationAlertActivity.IOException ex0){}
    }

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
                        toggleDrawer2();
                    } else {
                        handleBackPress(backButton);
                    }
                }
            };

            OnDotDialogUtils.showDialog(this, callback, this.getString(R.string.app_appName_value), alertMsg, title, this.getString(R.string.app_global_ok_text), null);
        } else {
            if (closeDrawer) {
                this.toggleDrawer2();
            }
        }
	}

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
            if (regionId != -1 && OnDotApiUtils.isFlagSet(a, regionId) && OnDotApiUtils.isFlagSet(b, regionId)) {
                available = true;
            }
        }
        return available;
    }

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
            else if (this.hasLocationAccess()) {
                description = this.getString(R.string.decoupled_travel_plan_international_description);
            }
            else {
                description = this.getString(R.string.control_international_description);
            }
            this.setGroupDescription(this.travelPlansLayout, 1, SpannableString.valueOf(description));
        }
    }

    private void onToggleChanged(CompoundButton toggle, boolean checkedState) {
        if (this.isLoading2 == true) {

            int location = Integer.parseInt(toggle.getTag().toString());
            this.domesticToggle = false;
            if (location == 2 || location == 1) {
                this.domesticToggle = true;
            }
            this.requestLocation(toggle, location, checkedState, true, false);
            this.isLoading2 = false;
        }
    }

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
        permissionLauncher2.launch(intent);
    }

    public void sendRegionRequest(Integer index) {
        try {
            this.ensureController();

            Map<String, Object> actionData = new HashMap();

            actionData.put(StringDecoder.decode("", 20), new BigInteger(this.subscriberId));
            actionData.put(StringDecoder.decode("", 64), OnDotApiUtils.toBitmask(new int[]{this.alertType}));

            Map<String, Object> regionData = new HashMap();
            ArrayList<Map<String, Object>> regionArray = new ArrayList<>();

            if (this.alertType == 5) {
                regionData.put(StringDecoder.decode("", 85), OnDotApiUtils.toBitmask(new int[]{5}));
                regionData.put(StringDecoder.decode("", 38), OnDotApiUtils.toBitmask(new int[]{5}));
            } else {
                regionData.put(StringDecoder.decode("", 4), OnDotApiUtils.toBitmask(new int[]{5}));
                regionData.put(StringDecoder.decode("", 55), OnDotApiUtils.toBitmask(new int[]{5}));
            }

            OndotSubscriberRegion region = this.regions.get(index);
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

}
