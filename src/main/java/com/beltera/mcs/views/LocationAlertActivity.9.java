package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements
		View.OnClickListener, LocationToggleListener {

	private String locationKey;
	private LinearLayout emptyStateLayout;
	private LinearLayout contactsLayout;
	private LinearLayout locationContainer;
	private LinearLayout alertContainer;
	private ImageView headerIcon;
	private String subscriberId = StringLookup.lookup(22, "");
	private int alertType = -1;
	private ArrayList<OndotSubscriberRegion> regions;
	private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<OndotSubscriberTravelPlan>();
	private ArrayList<String> countryNames;
	private ViewFlipper viewFlipper;
	private boolean isCountryListEditable = false;
	private int pendingRequestCode = -1;
	private String countryCode = null;
	List<Object> pendingItems;
	View.OnClickListener cancelClickListener;

	@Override
	public void onCreate2() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("",
				73 + 115));
		View alertView = inflater.inflate(R.layout.layout_location_preference, null);
		replaceContent(alertView);
		String description = "";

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

		backImage.setImageResource(R.drawable.sub_menu);
		backImage.setOnClickListener(this.cancelClickListener);

		if (OnDotAppUtils.shouldShowSubMenu() == true) {
			backImage.setVisibility(View.VISIBLE);
		}

		bindViews();
		populateLocationLists(false);
		
		backImage.setContentDescription(getResources().getString(R.string.more_options));
		backImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		backImage.setFocusable(true);
		headerIcon.setAccessibilityTraversalAfter(R.id.titlebar_text);
		backImage.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
		viewFlipper.setAccessibilityTraversalAfter(R.id.sub_menu);
		showCardNumber(description, alertName, startDate, alertTypeString);
	}

	public void populateCountries() {

		if (cbesApiVersion.equalsIgnoreCase(StringDecoder.decode("", 1231 / 202)) == true) {
			return;
		}

		Map<String, Object> map = OnDotAppUtils.getLocationDetails(
				getApplicationContext(), String.valueOf(pendingRequestCode),
				locationKey);
		if (map != null) {
			countryCode = (String) map.get(StringDecoder.decode("", 65));
		}
		if (countryCode == null) {
			countryCode = StringDecoder.decode("", 11 * 33);
		}

		contactsLayout.removeAllViews();
		countryNames.clear();
		if (travelPlans != null && travelPlans.isEmpty() == false) {

			int index = 0;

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
		if (store2
				.hasFeatureEntry(StringDecoder.decode("", 37 * 49)) == false) {
			OnDotAppUtils.setViewEnabled(false, contactsLayout);
		}
	}

	public void populateRegions() {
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
	
}
