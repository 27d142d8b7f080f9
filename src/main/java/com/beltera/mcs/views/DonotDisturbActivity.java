/*
 * Shows, edits and submits a do-not-disturb window: an on/off state, start and end times, and a
 * time zone. Loader 0 reads the stored values from SubscriberProvider, and applySettings copies
 * them into the views. Time pickers and the zone spinner then update the shared hour and minute
 * fields, and saveSettings sends them through a NotificationController. initViews must bind the
 * views before a load result or a toggle change arrives, because applySettings and
 * updateToggleState write to them.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.NotificationController;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.widgets.TimePickerHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DonotDisturbActivity extends BaseActivity implements View.OnClickListener {


	LinearLayout timeContainer;
	TextView toggleDescriptionView;
	ToggleButton toggleButton;


	/**
	 * Hours are 24-hour values, seeded from the clock in initViews and then overwritten by stored
	 * values or picker choices; saveSettings reads all four.
	 */
	private int startHour;
	private int startMinute;
	private int endHour;
	private int endMinute;

	TextView startTimeView;
	TextView endTimeView;
	TextView descriptionView;
	TextView titleView1;
	LinearLayout statusLayout;

	private String statusText;
	private String timeZoneId;
	
	/**
	 * Columns requested for loader 0, passed as the projection in onCreateLoader.
	 */
	static final String[] DND_PROJECTION = new String[]{
		StringLookup.decode(2709, ""),
		StringLookup.decode(437, ""),
		StringLookup.decode(36, ""),
		StringLookup.decode(-11, ""),
		StringLookup.decode(5, "")
	};


	/**
	 * -1 marks a time that was never read; applySettings fills the time labels only when neither
	 * time is -1.
	 */
	private long startTimeMillis = -1;
	private long endTimeMillis = -1;
	private String daysValue;
	LinearLayout timeZoneInnerLayout;
	CustomSpinner timeZoneSpinner;
	ArrayList<TimeZoneItem> timeZones = new ArrayList<TimeZoneItem>();

	public DonotDisturbActivity(){
		super();

	}

	/**
	 * Runs on every toggle change: the time controls show only while the toggle is on, and the
	 * status-row summary is rebuilt so that it speaks the new state.
	 */
	private void updateToggleState(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_on);

			toggleDescriptionView.setContentDescription(statusText);
			timeContainer.setVisibility(View.VISIBLE);
		}else{
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_off);

			toggleDescriptionView.setContentDescription(statusText);
			timeContainer.setVisibility(View.GONE);
		}

		updateDescription();

	}

	
	/**
	 * Returns defaultValue for null or empty text; non-numeric text throws NumberFormatException
	 * from the Long constructor.
	 */
	private long parseLongOr(String timeValue, long defaultValue){
		long val = defaultValue;
		if(timeValue != null && timeValue.length() > 0){
			val = new Long(timeValue);
		}
		return val;
	}
	
	@Override
	public void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		super.onCursorLoadFinished(loader, cursor);


		// Only loader 0 carries settings; when there are several rows, each one overwrites the
		// fields, so the last row wins.
		if(cursor != null && loader.getId() == 0){
			while(cursor.moveToNext()){
				timeZoneId = cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, "")));

				String startTimeValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(5, "")));
				// Passing the current value as the default keeps an earlier row's start time when
				// this row's value is empty.
				startTimeMillis = parseLongOr(startTimeValue, startTimeMillis);

				String endTimeValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(39, "")));
				if(endTimeValue != null && endTimeValue.length() > 0)
				{
					endTimeMillis = new Long(endTimeValue);
				}
				daysValue = cursor.getString(cursor.getColumnIndex(StringLookup.decode(-7, "")));
			}

			// Runs even when the cursor has no rows; the fields then keep -1 and null, so only the
			// toggle part of applySettings takes effect.
			applySettings(timeZoneId, startTimeMillis, endTimeMillis, daysValue);
		}

	}

	/**
	 * The time block runs only when both times are set and daysValue is non-empty; the toggle
	 * block always runs. daysValue is used as a zone for spinner selection and for formatting.
	 */
	private void applySettings(String theZoneId, long startTimeValue, long endTimeValue, String daysValue){
		if(startTimeValue != -1 && endTimeValue != -1 && daysValue != null && daysValue.length() > 0){
			selectTimeZone(timeZones, daysValue);
			// Three specific values are replaced by other zone strings before formatting; any
			// other value is used unchanged.
			if(daysValue.equalsIgnoreCase(StringLookup.decode(4, "")))
			{
				daysValue = StringLookup.decode(-4, "");
			}else if(daysValue.equalsIgnoreCase(StringLookup.decode(391, "")))
			{
				daysValue = StringLookup.decode(-79, "");
			}else if(daysValue.equalsIgnoreCase(StringLookup.decode(54, "")))
			{
				daysValue = StringLookup.decode(231, "");
			}

			if(startTimeValue != -1){
				//set labels now
				startHour = Integer.valueOf(DateUtils.formatDateInZone(startTimeValue, StringLookup.decode(19, ""), daysValue));
				startMinute = Integer.valueOf(DateUtils.formatDateInZone(startTimeValue, StringLookup.decode(715/188, ""), daysValue));
				updateStartTimeText();
			}


			if(endTimeValue != -1){
				endHour = Integer.valueOf(DateUtils.formatDateInZone(endTimeValue, StringLookup.decode(132, ""), daysValue));
				endMinute = Integer.valueOf(DateUtils.formatDateInZone(endTimeValue, StringLookup.decode(66, ""), daysValue));
				updateEndTimeText();
			}
		}

		// setChecked fires the change listener only when the state actually changes, and that
		// listener also sets the visibility of the time controls.
		if(theZoneId != null && theZoneId.equals(StringLookup.decode(5, ""))){
			toggleButton.setChecked(true);
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_on);
		}else{
			toggleButton.setChecked(false);
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_off);
		}


			toggleDescriptionView.setContentDescription(statusText);

			updateDescription();
	}

	/**
	 * Colours are reset first so that an earlier red mark clears. While the toggle is on, a
	 * missing start time is flagged before a missing end time, only one field is flagged per tap,
	 * and nothing is sent until both are picked.
	 */
	private void saveSettings(){
		startTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));
		endTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));

		// An empty label, or the pick-start placeholder text, means no start time was chosen.
		if(toggleButton.isChecked() && (TextUtils.isEmpty(startTimeView.getText().toString())  || startTimeView.getText().toString().equalsIgnoreCase(getString(R.string.app_dnd_pickStartTime_text)))){

			startTimeView.setTextColor(ContextCompat.getColor(this, R.color.Red));
			// The hint replaces the placeholder so that the red colour shows on a prompt.
			startTimeView.setText(startTimeView.getHint().toString());
		}else if(toggleButton.isChecked() && (TextUtils.isEmpty(endTimeView.getText().toString())  || endTimeView.getText().toString().equalsIgnoreCase(getString(R.string.app_dnd_pickEndTime_text)))){

			endTimeView.setTextColor(ContextCompat.getColor(this, R.color.Red));
			endTimeView.setText(endTimeView.getHint().toString());
		}else{
			
			String startTimeMillesStr = null;
			String endTimeMillesStr = null;
			String zoneStr = null;
			int daysValue = 0;

			String tz = StringLookup.decode(1989, "");

			boolean notificationEnabled = toggleButton.isChecked();

			// Turning off sends the flag from sumPowersOfTwo({2}) with null times and zone;
			// turning on sends the flag from {2, 3} plus the times and the zone.
			if(!notificationEnabled){
				daysValue = OnDotApiUtils.sumPowersOfTwo(new int[]{2});
			}else
			{
				tz = StringLookup.decode(1155, "");

				// Each time is sent as its hour digits followed by its minute digits, taken from
				// the 24-hour fields; for example, startHour 14 and startMinute 30 give "1430".
				StringBuilder startTimeFormat =new StringBuilder();
				startTimeFormat.append(padTwoDigits(startHour) )
				.append("")
				.append( padTwoDigits(startMinute));

				startTimeMillesStr = startTimeFormat.toString();


				StringBuilder endTimeFormat =new StringBuilder();
				endTimeFormat.append( padTwoDigits(endHour) )
				.append("")
				.append( padTwoDigits(endMinute));

				endTimeMillesStr = endTimeFormat.toString();
				
				// A position of -1 (no selection) falls back to the first zone.
				TimeZoneItem zoneItem = timeZones.get(timeZoneSpinner.getSelectedItemPosition() == -1 ? 0 :timeZoneSpinner.getSelectedItemPosition());

				zoneStr = zoneItem.id;
				daysValue = OnDotApiUtils.sumPowersOfTwo(new int[]{2, 3});
			}


			// Nesting: dndParams goes inside dndRequestMap, which goes inside params next to the
			// flag value.
			Map<String, Object> params = new HashMap<String, Object>();

			Map<String, Object> dndRequestMap = new HashMap<String, Object>();
			Map<String, Object> dndParams = new HashMap<String, Object>();
			dndParams.put(StringLookup.decode(-14, ""), tz);
			dndParams.put(StringLookup.decode(-54, ""), startTimeMillesStr);
			dndParams.put(StringLookup.decode(405, ""), endTimeMillesStr);
			dndParams.put(StringLookup.decode(85, ""), zoneStr);

			dndRequestMap.put(StringLookup.decode(-87, ""), dndParams);
			params.put(StringLookup.decode(4, ""), daysValue);
			params.put(StringLookup.decode(-11, ""), dndRequestMap);

			// The controller is created lazily here and in requestStatus, so whichever runs first
			// creates it and the other reuses it.
			if(controller == null){
				controller = new NotificationController(DonotDisturbActivity.this, DonotDisturbActivity.this);
			}
			controller.handleAction(StringLookup.decode(158, ""), params);
		}

	}

	/**
	 * Joins the title, the description and the toggle's content description into one spoken label,
	 * so callers must set that content description before calling this.
	 */
	private void updateDescription(){
		StringBuilder desc = new StringBuilder(100);
		desc.append(titleView1.getText().toString()).append(StringLookup.decode(175, "")).append(descriptionView.getText().toString()).append(" ").append(toggleDescriptionView.getContentDescription().toString());

		statusLayout.setContentDescription(desc);

	}

	/**
	 * Spinner entry pairing a zone id with its display name; toString supplies the label that
	 * ArrayAdapter shows.
	 */
	public class TimeZoneItem{
		String id;
		String displayName;

		public TimeZoneItem(String id, String name){
			this.id = id;
			this.displayName = name;

		}

		@Override
		public String toString() {
			return displayName;
		}

	}

	/**
	 * Matches ids ignoring case and keeps the last match; with no match, selectedPos stays 0 and
	 * the first entry is selected.
	 */
	private void selectTimeZone(ArrayList<DonotDisturbActivity.TimeZoneItem> items, String timeZoneId){
		int selectedPos = 0;
		for(int index = 0; index < items.size(); index++){
			if(items.get(index).id.equalsIgnoreCase(timeZoneId)){
				selectedPos = index;
			}
		}
		if(selectedPos != -1){
			timeZoneSpinner.setSelection(selectedPos);
		}
	}

	/**
	 * Picker callbacks store the 24-hour choice and refresh the label; nothing is sent until
	 * saveSettings runs from the action button.
	 */
	private TimePickerDialog.OnTimeSetListener startTimeListener = (view, hourOfDay, minute) -> {
        startHour = hourOfDay;
        startMinute = minute;

        updateStartTimeText();
    };

	private TimePickerDialog.OnTimeSetListener endTimeListener = (view, hourOfDay, minute) -> {
        endHour = hourOfDay;
        endMinute = minute;
        updateEndTimeText();
    };

	/**
	 * Converts to 12-hour form: hours 12–23 take the second period text, 13–23 drop by 12, and 0
	 * shows as 12. For example, 0:05 shows hour 12 with the first period, and 15:40 shows 3 with
	 * the second.
	 */
	private void updateStartTimeText(){
		String period = StringDecoder.decode("", 4);

		startTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));

		int hour = startHour;
		if(hour >= 12){
			period = StringDecoder.decode("", 5);
			if(hour > 12){
				hour = hour - 12;
			}
		}

		if(hour == 0){
			hour = 12;
		}
		startTimeView.setText(new StringBuilder().append(padTwoDigits(hour)).append("").append( padTwoDigits(startMinute))
				.append(" ").append(period));
	}

	/**
	 * Same 12-hour conversion as the start label; for example, endHour 12 stays 12 and takes the
	 * second period text.
	 */
	private void updateEndTimeText(){


		endTimeView.setTextColor(ContextCompat.getColor(this, R.color.color_app_text));

		int hour = endHour;
		String period = StringLookup.decode(3477, "");
		if(hour >= 12){
			period = StringLookup.decode(5, "");
			if(hour > 12){
				hour = hour - 12;
			}
		}

		if(hour == 0){
			hour = 12; 
		}

		endTimeView.setText(new StringBuilder().append(padTwoDigits(hour)).append("").append( padTwoDigits(endMinute)).append(" ").append(period));
	}

	private static String padTwoDigits(int time){
		String timeValue = String.valueOf(time);
		if(time < 10){
			StringBuilder strB = new StringBuilder();
			strB.append("");
			strB.append(timeValue);
			return strB.toString();
		}
		return timeValue;
	}

	@Override
	public void requestStatus() {
		if(controller == null){
			controller = new NotificationController(DonotDisturbActivity.this, DonotDisturbActivity.this);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		int[] days = new int[1];

		days[0] = 2;

		int dt = OnDotApiUtils.sumPowersOfTwo(days);

		params.put((StringLookup.decode(-81, "")), dt);
		controller.handleAction(StringLookup.decode(174, ""), params);
	}

	@Override
	public void onClick(View v) {
		if(R.id.layout_from_time == v.getId()){
			TimePickerHelper.create(DonotDisturbActivity.this, startTimeListener,
                    startHour, startMinute, false)
					.show();
		}else if(R.id.layout_to_time == v.getId()){


			TimePickerHelper.create(DonotDisturbActivity.this, endTimeListener,
                    endHour, endMinute, false)
					.show();

		}else if(v.getId() == R.id.layout_time_zone_inner)
		{
			timeZoneSpinner.performClick();

		}else if(v.getId() == R.id.action_button)
		{
			saveSettings();
		}

	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Starts loader 0, whose result arrives in onCursorLoadFinished.
		initLoaders(new int[]{0});
	}

	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		if(arg0 == 0){

			// Reads every row with no selection or sort order; any other loader id gets null.
			return new CursorLoader(this, SubscriberProvider.CONTENT_URI, DND_PROJECTION, null, null, null);
		}
		return null;
	}
	@Override
	public void onPostResume() {
		super.onPostResume();
		super.scheduleFocusDefault(500L);
	}
	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
	}

	/**
	 * Binds views and listeners, seeds the times from the current clock and fills the zone list;
	 * the load callback relies on the views assigned here.
	 */
	@SuppressLint("RestrictedApi")
	@Override
	public void initViews() {
		
		View contentView = ((LayoutInflater) getSystemService(StringLookup.decode(103, ""))).inflate(R.layout.layout_do_not_distrub, null);
        replaceContent(contentView);
        
		configureTitleBar(true, true, true, getString(R.string.app_dnd_donotDisturbTitle_text));

		titleText.setFocusable(true);
		titleText.requestFocus();
		titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

		titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

		toggleButton = (ToggleButton) contentView.findViewById(R.id.toggle);
		toggleDescriptionView = (TextView) contentView.findViewById(R.id.toggle_content_description);

		// The first spoken status comes from the layout's default toggle state, before any stored
		// value loads.
		if(toggleButton.isChecked()){
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_on);
			toggleDescriptionView.setContentDescription(statusText);
		}else{
			statusText = getString(R.string.app_dnd_donotDisturb_toggle_status_off);
			toggleDescriptionView.setContentDescription(statusText);
		}

		descriptionView = (TextView) contentView.findViewById(R.id.donot_disturb_desc);
		titleView1 = (TextView) contentView.findViewById(R.id.title);
		timeContainer = (LinearLayout) contentView.findViewById(R.id.time_container);

		// The listener is attached after the first status is set, so later setChecked calls in
		// applySettings go through updateToggleState.
		CompoundButton.OnCheckedChangeListener lisetener = (buttonView, isChecked) -> updateToggleState(buttonView, isChecked);
        toggleButton.setOnCheckedChangeListener(lisetener);

		Calendar mCalendar = Calendar.getInstance();
		startHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		startMinute = mCalendar.get(Calendar.MINUTE);
		// The end time defaults to the current hour plus an offset from resources, with the minute
		// unchanged.
		endHour = mCalendar.get(Calendar.HOUR_OF_DAY) + getResources().getInteger(R.integer.app_dnd_endTimeOffset_value);
		endMinute = mCalendar.get(Calendar.MINUTE);

		// These two lookups use the activity's findViewById rather than contentView, so
		// replaceContent must already have attached the layout.
		startTimeView = (TextView) findViewById(R.id.pick_start_time);
		endTimeView = (TextView) findViewById(R.id.pick_end_time);

		statusLayout = (LinearLayout) contentView.findViewById(R.id.title_layout);

		((LinearLayout) contentView.findViewById(R.id.layout_from_time)).setOnClickListener(DonotDisturbActivity.this);
		((LinearLayout) contentView.findViewById(R.id.layout_to_time)).setOnClickListener(DonotDisturbActivity.this);

		timeZoneInnerLayout = (LinearLayout) contentView.findViewById(R.id.layout_time_zone_inner);
		timeZoneInnerLayout.setOnClickListener(this);

		updateDescription();

		timeZoneSpinner = (CustomSpinner) findViewById(R.id.time_zone);

		timeZoneSpinner.setDropDownGravity(Gravity.LEFT);

		timeZoneSpinner.setPrompt(getString(R.string.app_dnd_timeZone_text));

		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(DonotDisturbActivity.this);

		// timeZones is filled before the selection listener is attached, because that listener
		// reads timeZones by position.
		loadTimeZones();

		timeZoneSpinner.setOnItemSelectedListener(new TimeZoneSelectedListener(this));

		logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);

	}

	/**
	 * Rebuilds the list from two parallel arrays indexed together, so the id array needs at least
	 * as many entries as the name array. The default selection is the first entry whose display
	 * name equals the device zone id (ignoring case), otherwise entry 0.
	 */
	public void loadTimeZones(){
		if(timeZones == null){
			timeZones = new ArrayList<TimeZoneItem>();
		}else{
			timeZones.clear();
		}

		String country = Locale.getDefault().getCountry();
		String timeZoneName = TimeZone.getDefault().getID();

		logger.logDebug(StringLookup.decode(135, ""),StringLookup.decode(405, "") + country + StringLookup.decode(513, "") + timeZoneName);

		String[] tzValues = getResources().getStringArray(R.array.app_donotdisturb_timeZoneArray_values);

		String[] tzNames = (getResources()).getStringArray(R.array.tzone_array_names);
		for(int index = 0; index < tzNames.length; index++){
			timeZones.add(new TimeZoneItem(tzValues[index], tzNames[index]));
		}

		int selectedPos = 0;
		for(int index = 0; index < timeZones.size(); index++){

			if(timeZoneName.equalsIgnoreCase(timeZones.get(index).displayName)){
				selectedPos = index;
				break;
			}
		}

		// The adapter receives an array copy, so later changes to timeZones do not reach the
		// spinner without a new adapter.
		ArrayAdapter<TimeZoneItem>adapter =  
				new ArrayAdapter<TimeZoneItem>(this,R.layout.app_dropdown_text,timeZones.toArray(new TimeZoneItem[timeZones.size()]));
		timeZoneSpinner.setAdapter(adapter); 

		if(selectedPos > -1){
			timeZoneSpinner.setSelection(selectedPos);
		}
	}
}
