/*
 * Shows two email notification switches, weekly and monthly, and lets the user change them. On
 * creation, loader 0 queries the subscriber content provider. onLoadFinished hands the cursor to
 * onCursorLoadFinished, which reads both flags from each row and applies them through
 * updateToggles. Tapping a row layout flips only that toggle on screen, and nothing is sent until
 * the action button runs saveSettings, which passes the current states to the controller. Maps
 * reaching onData are checked for a special command before their code goes to handleResponseCode.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ProfileController;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.utils.OnDotApiUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class EmailNotificationSettings extends BaseActivity implements View.OnClickListener
{
	private ToggleButton weeklyToggle;
	
	private ToggleButton monthlyToggle;
	
	/**
	 * Last flags read from the provider; they persist across rows and reloads, so a row with an
	 * empty column keeps the earlier value.
	 */
	private boolean weeklyEnabled;
	
	private boolean monthlyEnabled;
	
	private TextView weeklyTitle;
	private TextView monthlyTitle;
	
	private LinearLayout weeklyLayout;
	private LinearLayout monthlyLayout;
	
	static final String[] QUERY_PROJECTION = {
		StringLookup.decode(41, ""),
		StringLookup.decode(60, ""),
		StringLookup.decode(6, "")
	};
	
	private void saveSettings()
	{
		final int[] values = new int[1];
		{
			values[0] = 12;
			final int defNotifAllow = OnDotApiUtils.sumPowersOfTwo(values);
			
			final Map <String, Object> arrayValues = new HashMap<String, Object>();
			
			// The toggle states are nested two levels below the request parameters
			final Map <String, Object> preferenceValues = new HashMap<String, Object>();
			
			// Values come from the toggles' checked state, not from weeklyEnabled or
			// monthlyEnabled, so row taps the user made since loading are what gets sent.
			final Map <String, Object> arrayMap1 = new HashMap<String, Object>();
			arrayMap1.put(StringDecoder.decode("", 46), weeklyToggle.isChecked());
			arrayMap1.put(StringDecoder.decode("", 1209), monthlyToggle.isChecked());
			
			preferenceValues.put(StringDecoder.decode("", 3), arrayMap1);
			arrayValues.put(StringDecoder.decode("", 69), defNotifAllow);
			arrayValues.put(StringDecoder.decode("", -74), preferenceValues);
			
			// The controller is created lazily here and in loadSettings, so whichever runs first
			// creates the instance the other reuses.
			if (controller == null)
			{
				controller = new ProfileController(this, this);
			}
			
			controller.handleAction(StringDecoder.decode("", 3), arrayValues);
		}
	}

	/**
	 * Also sets each title's accessibility description to match its switch state; used both when
	 * provider data arrives and when a row is tapped.
	 */
	private void updateToggles(final boolean weekly, final boolean monthly)
	{
		weeklyToggle.setChecked(weekly);
		final String weeklyTextStr;
		if (weekly) weeklyTextStr = getString(R.string.app_weekly_email_status_enabled_content_description);
		else weeklyTextStr = getString(R.string.app_weekly_email_status_disabled_content_description);
		weeklyTitle.setContentDescription(weeklyTextStr);

		final String monthlyTextStr;
		if (monthly) monthlyTextStr = getString(R.string.app_monthly_email_status_enabled_content_description);
		else monthlyTextStr = getString(R.string.app_monthly_email_status_disabled_content_description);
		monthlyTitle.setContentDescription(monthlyTextStr);

		monthlyToggle.setChecked(monthly);
	}

	@Override
	public void loadSettings()
	{
		if (controller == null) controller = new ProfileController(this, this);
		final Map <String, Object> arrayValues = new HashMap<String, Object>();
		final int[] values = new int[3];
		values[0] = 0;
		values[1] = 1;
		values[2] = 5;
		// The three entries are combined by OnDotApiUtils.sumPowersOfTwo into the single value
		// sent with the request.
		final int defNotifAllow = OnDotApiUtils.sumPowersOfTwo(values);
		arrayValues.put(StringLookup.decode(72, ""), defNotifAllow);
		controller.handleAction(StringLookup.decode(4, ""), arrayValues);
	}

	@Override
	@SuppressLint("RestrictedApi")
	public void setupViews()
	{
		final LayoutInflater inflater = (LayoutInflater)getSystemService(StringLookup.decode(645, ""));
		// Inflated without a parent and then handed to replaceContent, which places it in the
		// screen.
		final View v = inflater.inflate(R.layout.layout_email_notification_settings, null);
		replaceContent(v);
		
		configureTitleBar(true, true, false, getString(R.string.menu_email_notifications));

		// Moves focus to the title text and orders accessibility traversal so the logo follows the
		// title and the back image follows the left icon.
		titleText.setFocusable(true);
		titleText.requestFocus();
		titleText.sendAccessibilityEvent((int)8);
		titleText.setImportantForAccessibility((int)1);
		backImage.setOnClickListener((View.OnClickListener)null);
		logoImage.setAccessibilityTraversalAfter((int)R.id.titlebar_text);
		backImage.setAccessibilityTraversalAfter((int)R.id.titlebar_icon_left);

		weeklyToggle = (ToggleButton)(this.findViewById(R.id.toggle_weekly_update));
		weeklyTitle = (TextView)(this.findViewById(R.id.weekly_update_title));
		monthlyToggle = (ToggleButton)(this.findViewById(R.id.toggle_monthly_update));
		monthlyTitle = (TextView)(this.findViewById(R.id.monthly_update_title));
		weeklyLayout = (LinearLayout)this.findViewById(R.id.layout_weekly_update);
		// Whole rows are click targets; onClick compares the clicked view against these fields to
		// pick the toggle to flip.
		weeklyLayout.setOnClickListener((View.OnClickListener)this);
		monthlyLayout = (LinearLayout)this.findViewById(R.id.layout_monthly_update);
		monthlyLayout.setOnClickListener(this);

		final TextView activityHeading = (TextView)(this.findViewById(R.id.card_activity_heading_label));

		String heading;
		final String description;
		// The card heading is announced as its own text, a space, then the heading string
		// resource.
		heading = activityHeading.getText() + " ";
		description = heading + getString(R.string.heading);

		activityHeading.setContentDescription(description);

		actionButton.setVisibility(View.VISIBLE);
		// Without this listener the edited toggles would never be saved.
		actionButton.setOnClickListener(this);
	}

	@Override
	public void onCursorLoadFinished(final Loader<Cursor> loader, final Cursor data)
	{
		super.onCursorLoadFinished(loader, data);
		
		// A null cursor is ignored and the toggles keep their current state.
		if (data == null) return;
		switch (loader.getId())
		{
			case 0:
			{
				// Each row is applied in turn, so with several rows the last one decides what the
				// toggles show.
				while (data.moveToNext())
				{
					final String weeklyUpdateStr = data.getString(data.getColumnIndex(StringDecoder.decode("", 78)));
					// Boolean.parseBoolean gives true only for "true" in any case; other non-empty
					// text turns the flag off, while null or empty text leaves it unchanged.
					if (!StringUtils.isEmpty(weeklyUpdateStr)) weeklyEnabled = Boolean.parseBoolean(weeklyUpdateStr);
					final String monthlyUpdateStr = data.getString(data.getColumnIndex(StringDecoder.decode("", 42)));
					if (!StringUtils.isEmpty(monthlyUpdateStr)) monthlyEnabled = Boolean.parseBoolean(monthlyUpdateStr);
					updateToggles(weeklyEnabled, monthlyEnabled);
				}
			}
			break;
		};
	}
	
	@Override
	public void onClick(final View v)
	{
		try
		{
			// The action button is matched by id, the two rows by object identity.
			if (v.getId() == R.id.action_button)
			{
				saveSettings();
			}
			else if (v == weeklyLayout)
			{
				// The other toggle's current state is passed through so only the tapped switch
				// changes.
				updateToggles(!weeklyToggle.isChecked(), monthlyToggle.isChecked());
			}
			else if (v == monthlyLayout)
			{
				updateToggles(weeklyToggle.isChecked(), !monthlyToggle.isChecked());
			}
		}
		catch (ParseException t) {}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Starts loader 0, which onCreateLoader turns into the subscriber provider query.
		initLoaders(new int[] { 0 });
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args)
	{
		switch (id)
		{
			case 0:
			{
				try
				{
					// No selection, arguments or sort order, so the cursor holds every row the
					// provider returns.
					final CursorLoader loader = new CursorLoader(
						this,
						SubscriberProvider.CONTENT_URI,
						QUERY_PROJECTION,
						null, null, null);
					return loader;
				}
				catch (ParseException t)
				{
					return null;
				}
			}
		}
		// Any other loader id gets no loader.
		return null;
	}
	
	@Override
	public void onData(final Map<String, Object> data)
	{
		if (data == null) return;
		
		final Map<String, Object> nestedData = extractNestedMap(data);
		// A handled special command ends processing before the nested map's code is read.
		if (handleSpecialCommand(getMapString(data))) return;
		if (nestedData == null) return;
		final int code = getIntValue(nestedData);
		handleResponseCode(code, getMapText(nestedData, null));
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(final Loader loader, final Object data)
	{
		try
		{
			// The raw result is cast to Cursor; onCursorLoadFinished calls the superclass handler
			// before reading it.
			onCursorLoadFinished(loader, (Cursor)data);
		}
		catch (ParseException t) {}
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader)
	{
	}
	
	@Override
	public void onPostResume()
	{
		try
		{
			super.onPostResume();
			// Requests default focus through scheduleFocusDefault with a delay argument of 1000.
			scheduleFocusDefault(1000L);
		}
		catch (ParseException t) {}
	}

	private static class ParseException extends RuntimeException {
	}
}
