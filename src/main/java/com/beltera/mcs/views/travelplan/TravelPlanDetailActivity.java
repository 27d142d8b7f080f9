/*
 * Shows one saved travel plan's details (destination country, optional start and end dates, time
 * zone and optional contact number) from the launching Intent, and lets the user edit or delete
 * it. initViews reads the extras, looks up the plan's time zone, wires the views and then calls
 * bindPlanDetails, which hides every optional row before showing the ones the plan's data allows.
 * Edit opens InternationalTravelPlan with request code 101, and this screen finishes with
 * RESULT_OK when that screen reports a saved plan. Delete asks for confirmation. requestTravelPlan
 * then sends a nested request map through AccountController, and onData reads the reply, removes
 * local country rows on success and finishes, or shows the returned message.
 */
package com.beltera.mcs.views.travelplan;

import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.controller.AccountController;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.InternationalTravelPlan;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.BaseValidationUtils;

public class TravelPlanDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra key used to read the plan id here, to pass it on to the edit screen, and as the id
	 * entry in the request map.
	 */
	private String planIdKey = StringLookup.get(-50,
			"");
	/**
	 * Key under which the serialized plan arrives in the Intent and is handed on to the edit
	 * screen.
	 */
	private String planKey = StringLookup.get(-96,
			"");
	private String selectedItemsKey = StringLookup.get(78,
			"");
	/**
	 * Pattern for the visible date text; dateDescriptionFormat is the pattern for the spoken
	 * content description of the same date.
	 */
	private String dateFormat = StringLookup.get(29,
			"");
	private String dateDescriptionFormat = StringLookup.get(8,
			"");

	TextView pageTitleText;

	LinearLayout countryLayout;
	TextView countryText;

	LinearLayout endDateLayout;
	TextView endDateText;

	LinearLayout startDateLayout;
	TextView startDateText;

	LinearLayout timeZoneLayout;
	TextView timeZoneText;

	LinearLayout contactLayout;
	TextView contactText;

	Button editButton;
	Button deleteButton;

	/**
	 * Set from a feature flag in initViews. When false, bindPlanDetails reduces the screen to the
	 * country only.
	 */
	private boolean isEditable = false;

	private OndotSubscriberTravelPlan travelPlan;

	/**
	 * Set just before the request is sent, read by onData to delete local records, and cleared
	 * after success, after status -1 or 2, and in onError.
	 */
	String pendingTravelPlanId = null;

	/**
	 * Stays -1 until initViews sets it to 6. requestTravelPlan branches on the value 5, so with 6
	 * it takes the else branches.
	 */
	private int planType = -1;
	private String pendingPlanId = StringLookup.get(6,
			"");
	private String subscriberId;
	private int planId = -1;

	/**
	 * These defaults stay in place when getCountryDetails returns null.
	 */
	private String timeZoneName = StringLookup.get(3,
			"");
	private String timeZoneId = StringLookup.get(17,
			"");


	/**
	 * Null unless the Intent carries the extra. It is passed unchanged to the edit screen.
	 */
	private ArrayList<String> selectedItems;

	@Override
	public void onRefreshComplete() {

	}

	@Override
	public void initViews() {
		// Inflates the detail layout and swaps it into the base activity's content area.
		View innerContent = ((LayoutInflater) this
				.getSystemService(StringDecoder.decode(
						"",
						6)))
				.inflate(R.layout.layout_travelplan_details, null);

		replaceContent(innerContent);

		// Sets the accessibility and focus order: title bar text, then the logo, then this page's
		// title.
		configureTitleBar(true, true, false, this.getString(R.string.text_travel_plan));
		logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
		logoImage.setNextFocusForwardId(R.id.text_travel_plan_page_title);

		planType = 6;

		// Without extras, pendingPlanId keeps its default and planId stays -1.
		if (getIntent().getExtras() != null) {
			pendingPlanId = getIntent().getExtras().getString(planIdKey);
			subscriberId = getIntent().getExtras().getString(
					StringDecoder.decode("",
							-35));
			planId = getIntent().getExtras().getInt(
					StringDecoder.decode("",
							4));
		}

		// Looks up country details by planId (as a string) and subscriber. The map supplies the
		// time zone id used to format dates and the name shown in the time zone row.
		Map timeZone = OnDotAppUtils.getCountryDetails(this, String.valueOf(planId), subscriberId);
		if(timeZone != null) {
			timeZoneId = timeZone.get(StringDecoder.decode("",
					65)).toString();
			timeZoneName = timeZone.get(StringDecoder.decode("",
					4)).toString();
		}

		// travelPlan stays null when this extra is absent. bindPlanDetails then fills in no plan
		// data.
		if ((getIntent().getExtras() != null)
				&& getIntent().getExtras().getSerializable(planKey) != null) {
			travelPlan = (OndotSubscriberTravelPlan) getIntent().getExtras()
					.getSerializable(planKey);
		}

		if ((getIntent().getExtras() != null)
				&& getIntent().getExtras().containsKey(selectedItemsKey)) {
			selectedItems = new ArrayList<String>();
			selectedItems = getIntent().getStringArrayListExtra(
					selectedItemsKey);
		}

		pageTitleText = (TextView) findViewById(R.id.text_travel_plan_page_title);
		pageTitleText.setNextFocusForwardId(R.id.layout_country_name);

		countryLayout = (LinearLayout) findViewById(R.id.layout_country_name);
		countryText = (TextView) findViewById(R.id.text_country_name);

		endDateLayout = (LinearLayout) findViewById(R.id.layout_end_date);
		endDateText = (TextView) findViewById(R.id.text_end_date);


		startDateLayout = (LinearLayout) findViewById(R.id.layout_start_date);
		startDateText = (TextView) findViewById(R.id.text_start_date);


		timeZoneLayout = (LinearLayout) findViewById(R.id.layout_time_zone);
		timeZoneText = (TextView) findViewById(R.id.text_timezone);

		contactLayout = (LinearLayout) findViewById(R.id.layout_contact_number);
		contactText = (TextView) findViewById(R.id.text_contact_number);

		// Reformats the number as phone-number text whenever the view's text changes.
		contactText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		editButton = (Button) findViewById(R.id.button_edit_travel_plan);
		editButton.setOnClickListener(this);

		deleteButton = (Button) findViewById(R.id.button_delete_travel_plan);
		deleteButton.setOnClickListener(this);

		// Must be read before bindPlanDetails, because binding ends by hiding rows when the
		// feature is off.
		isEditable = PreferenceListStore.getInstance(getApplicationContext())
				.isFeatureSupported(
						StringDecoder.decode("", 127));

		bindPlanDetails();
	}

	private void bindPlanDetails() {
		// Starts with every optional row hidden, so only what the plan provides is shown below.
		endDateLayout.setVisibility(View.GONE);
		startDateLayout.setVisibility(View.GONE);
		timeZoneLayout.setVisibility(View.GONE);
		contactLayout.setVisibility(View.GONE);

		// Default focus goes from the country straight to Edit. It is rewired when dates are
		// present.
		countryText.setNextFocusForwardId(editButton.getId());

		if (travelPlan != null) {
			// Expects the plan to have at least one destination; only the first one's country name
			// is shown.
			countryText.setText(travelPlan.getDestinations().get(0)
					.getCountryName());

			if (travelPlan.getEndDate() != null) {

				countryText.setNextFocusForwardId(startDateLayout.getId());

				endDateLayout.setVisibility(View.VISIBLE);
				timeZoneLayout.setVisibility(View.VISIBLE);

				// Dates are numeric strings parsed with Long.parseLong, and non-numeric text
				// throws NumberFormatException. They are formatted in the plan's time zone, not
				// the device's.
				endDateText.setText(DateUtils.formatDateInZone(Long.parseLong(travelPlan.getEndDate()),
						dateFormat, timeZoneId));
				endDateText.setContentDescription(DateUtils.formatDateInZone(Long.parseLong(travelPlan.getEndDate()),
						dateDescriptionFormat, timeZoneId));
			}

			if (travelPlan.getStartDate() != null) {
				// With a start date, focus runs start date, then end date, then time zone, then
				// Edit.
				startDateLayout.setNextFocusForwardId(endDateLayout.getId());
				endDateLayout.setNextFocusForwardId(timeZoneLayout.getId());
				timeZoneLayout.setNextFocusForwardId(editButton.getId());

				startDateLayout.setVisibility(View.VISIBLE);
				timeZoneLayout.setVisibility(View.VISIBLE);
				startDateText.setText(DateUtils.formatDateInZone(Long.parseLong(travelPlan.getStartDate()),
						dateFormat, timeZoneId));
				startDateText.setContentDescription(DateUtils.formatDateInZone(Long.parseLong(travelPlan.getStartDate()),
						dateDescriptionFormat, timeZoneId));
			}

			// The name is always set, but its row is visible only if a date row was shown.
			timeZoneText.setText(timeZoneName);

			// The contact row needs three things: the setup flag, a supported feature, and a
			// non-null phone number.
			if (TravelPlanHelper.isSetupFlagSet(this)) {
				if (PreferenceListStore.getInstance(getApplicationContext())
						.isFeatureSupported(StringLookup.get(
								110,
								""))
						&& (travelPlan.getContactPhonenumber()) != null) {

					contactLayout.setVisibility(View.VISIBLE);
					contactText.setText(OnDotAppUtils.formatPhoneNumber(travelPlan.getContactPhonenumber(),
							false));
					// The spoken description is built from the formatted text on screen after
					// removing what the pattern matches, then passed through CommaJoiner.
					contactText.setContentDescription(CommaJoiner.toCommaSeparated(contactText.getText().toString().replaceAll(StringLookup.get(741,
							""), "")));
				}
			}
		}

		// Without the edit feature, the title switches to country-only labels and every date, time
		// zone and contact row is hidden again, overriding the choices above.
		if (!isEditable) {
			configureTitleBar(true, true, false, this.getString(R.string.app_travelplan_country));
			pageTitleText.setText(this.getString(R.string.app_travelplan_details_country_label));
			pageTitleText.setContentDescription(this.getString(R.string.app_travelplan_country_details_heading_description));
			endDateLayout.setVisibility(View.GONE);
			startDateLayout.setVisibility(View.GONE);
			timeZoneLayout.setVisibility(View.GONE);
			contactLayout.setVisibility(View.GONE);
		}
	}

	private void openEditPlan(OndotSubscriberTravelPlan plan) {
		// Forwards plan type, ids, subscriber, selected items and the plan itself. Request code
		// 101 is matched in onReceiveActivityResult.
		Intent i = new Intent(this, InternationalTravelPlan.class);
		i.putExtra(StringLookup.get(-40,
				""), planType);
		i.putExtra(planIdKey, pendingPlanId);
		i.putExtra(StringLookup.get(2255,
				""), planId);
		i.putExtra(StringLookup.get(3,
				""), false);
		i.putExtra(StringLookup.get(3,
				""), subscriberId);
		i.putStringArrayListExtra(selectedItemsKey, selectedItems);
		i.putExtra(planKey, plan);
		getDcsHelper().launch(i, 101,
				TravelPlanDetailActivity.this);
	}

	public void requestTravelPlan() {
		// The controller is created lazily on first use, with this activity passed for both
		// constructor arguments.
		if (controller == null) {
			controller = new AccountController(this, this);
		}

		Map<String, Object> param = new HashMap<String, Object>();

		// pendingPlanId must be numeric text. An empty or non-numeric id makes the BigInteger
		// constructor throw NumberFormatException.
		param.put(planIdKey, new BigInteger(pendingPlanId));
		param.put(StringDecoder.decode("", -29),
				OnDotApiUtils.sumPowersOfTwo(new int[] { planType }));

		Map<String, Object> hashTravelPlan = new HashMap<String, Object>();

		// planType 5 selects one pair of keys and any other value selects the other pair. Each key
		// gets the sumPowersOfTwo result for {7}.
		if (planType == 5) {
			hashTravelPlan.put(StringDecoder.decode("",
					205),
					OnDotApiUtils.sumPowersOfTwo(new int[] { 7 }));
			hashTravelPlan.put(StringDecoder.decode("",
					-19),
					OnDotApiUtils.sumPowersOfTwo(new int[] { 7 }));
		} else {
			hashTravelPlan.put(StringDecoder.decode("",
					3),
					OnDotApiUtils.sumPowersOfTwo(new int[] { 7 }));
			hashTravelPlan.put(StringDecoder.decode("",
					17),
					OnDotApiUtils.sumPowersOfTwo(new int[] { 7 }));
		}

		// Builds a single destination entry holding the plan's country id and, when not empty, its
		// travel plan id.
		List<Map<String, Object>> destArray = new ArrayList<Map<String, Object>>();
		Map<String, Object> dest = new HashMap<String, Object>();
		dest.put(StringDecoder.decode("", 14),
				StringDecoder.decode("", 71));

		dest.put(StringDecoder.decode("", 26),
				travelPlan.getCountryId());

		if (!BaseValidationUtils.isNullOrEmpty(travelPlan.getTravelPlanId())) {
			dest.put(StringDecoder.decode("", -44),
					travelPlan.getTravelPlanId());
		}

		destArray.add(dest);

		hashTravelPlan.put(StringDecoder.decode("", 18),
				destArray);

		// The nested map goes under a key chosen by the same planType test as above.
		if (planType == 5) {
			param.put(StringDecoder.decode("", 63),
					hashTravelPlan);
		} else {
			param.put(StringDecoder.decode("", 391),
					hashTravelPlan);
		}

		// Remembers the id so that onData can delete the matching local rows once the server
		// confirms.
		pendingTravelPlanId = travelPlan.getTravelPlanId();

		controller.handleAction(
				StringDecoder.decode("",
						2209),
				param);
	}

	@Override
	public void onClick(View v) {
		// Compares the clicked view by reference against the two buttons; other views are ignored.
		if (editButton == v) {
			openEditPlan(travelPlan);
		} else if (deleteButton == v) {
			showDeleteConfirmation();
		}
	}

	private void showDeleteConfirmation() {
		// An absent plan gives an empty country name in the message.
		String countryName = travelPlan != null ? travelPlan
				.getCountryName() : "";

		// Only the positive button sends the request; neutral and negative do nothing here.
		DialogCallback callback = new DialogCallback() {
			@Override
			public void onNeutralClick() {
			}

			@Override
			public void onNegativeClick() {
			}

			@Override
			public void onPositiveClick() {
				requestTravelPlan();
			}
		};

		String title = this
				.getString(R.string.app_appName_value);
		String message = this
				.getString(R.string.app_region_confirmDelete_text);
		// String.format fills the message's placeholder with the country name.
		message = String.format(message, countryName);
		String positiveButtonText = this
				.getString(R.string.app_global_yes_text);
		String negativeButtonText = this
				.getString(R.string.app_global_no_text);

		showAlertDialog(callback, title, message, positiveButtonText,
				negativeButtonText, null);
	}

	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);

		// Only a saved result from request 101 closes this screen with RESULT_OK. Any other result
		// leaves it open.
		if (requestCode == 101
				&& resultCode == InternationalTravelPlan.RESULT_PLAN_SAVED) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}


	@Override
	public void onData(Map<String, Object> data) {
		// A null reply is ignored.
		if (data == null) {
			return;
		}

		// result defaults to an empty string, so a reply without the result key is compared as
		// empty text below.
		String result = "";
		String message = "";

		if (data
				.containsKey(StringLookup.get(
						65,
						""))) {
			result = (String) (data.get(StringLookup.get(17,
					"")));
		}

		// This result value triggers a session refresh and skips all further handling.
		if (result
				.equalsIgnoreCase(StringLookup
						.get(-4,
								""))) {
			refreshSession(false);
			return;
		}

		// Two other result values are ignored entirely.
		if (!result
				.equalsIgnoreCase(StringLookup
						.get(63,
								""))
				&& !result
				.equalsIgnoreCase(StringLookup
						.get(5,
								""))) {

			// status stays 0 when the reply has no content key.
			int status = 0;

			if (data.containsKey(StringLookup.get(2601,
					""))) {
				Map<String, Object> content = (Map<String, Object>) data
						.get(StringLookup.get(1083,
								""));
				// A null content map returns without finishing or showing anything.
				if (content == null) {
					return;
				}

				// Parses the status from its string form; non-numeric text throws
				// NumberFormatException.
				status = Integer
						.parseInt(content
								.get(StringLookup.get(
										-81,
										""))
								.toString());

				if (content.containsKey(StringLookup.get(
						6,
						""))
						&& content
						.get(StringLookup.get(
								475,
								"")) != null) {

					// Resolves the body into display text for this subscriber. If the content has
					// a further key and the text contains a marker, the text is filled as a
					// template with that key's value.
					Object bodyContent = content.get(StringLookup
							.get(119,
									""));
					String joinedAssets = AssetsManager.getInstance()
							.getJoinedText(getApplicationContext(), bodyContent.toString(), subscriberId);

					if (content
							.containsKey(StringLookup.get(
									3,
									""))
							&& joinedAssets.contains(StringLookup.get(146,
							""))) {
						joinedAssets = AssetsManager
								.formatTemplate(joinedAssets,
										content.get(StringLookup.get(5,
												"")));
					}

					message = joinedAssets;
				} else if (content
						.containsKey(StringLookup.get(
								63,
								""))
						&& content
						.get(StringLookup.get(
								117,
								"")) != null) {
					// Fallback: the message is taken straight from the content map.
					message = content.get(
							StringLookup.get(
									118,
									""))
							.toString();
				}
			}

			if (result.equalsIgnoreCase(StringLookup
					.get(142,
							""))) {
				// status 0 means success; -1 and 2 carry a message to show
				if (status == 0) {
					// When the result matches and a plan id is pending, logs the event, deletes
					// the plan's local country rows, and clears the id so a later reply cannot
					// delete them again.
					if (result
							.equals(StringLookup
									.get(-32,
											""))
							&& !BaseValidationUtils
							.isNullOrEmpty(pendingTravelPlanId)) {
						logger.logMessage(
								StringLookup
										.get(
												6,
												""),
								StringLookup.get(
										629,
										""));

						deleteCountryRecords(pendingTravelPlanId);

						pendingTravelPlanId = null;

					}

					// Any status 0 reply with this result closes the screen with RESULT_OK,
					// whether or not rows were deleted.
					setResult(Activity.RESULT_OK);
					finish();
				} else if (status == -1 || status == 2) {
					// Statuses -1 and 2 clear the pending id and show the message. Other status
					// values leave the screen unchanged.
					pendingTravelPlanId = null;

					showPage(message, false);
				}
			}
		}
	}

	@Override
	public void onError() {
		super.onError();
		// Clears the pending id after the base error handling, so a later reply triggers no
		// deletion.
		pendingTravelPlanId = null;
	}

	// Removes the locally stored countries of the given travel plan
	private void deleteCountryRecords(String pendingTravelPlanId2) {

		// Doubles single quotes in the id so it can sit inside a quoted SQL literal in the
		// selection.
		StringBuilder where = new StringBuilder();
		where.append(StringDecoder.decode("", -14));
		where.append(pendingTravelPlanId2.replace("'", "''"));
		where.append("");

		// Deletes the matching rows through the provider with no selection arguments. The returned
		// row count is not used.
		getContentResolver().delete(
				SubscriberCountryProvider.CONTENT_URI,
				where.toString(), null);

	}

}
