/*
 * Keeps the closed spinner's label in step with the chosen zone. On each selection it takes the
 * first child view, sets its arrow state and shows the entry's display name from the activity's
 * timeZones list. It also sets a spoken label built from the zone prompt and that name.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

class TimeZoneSelectedListener implements AdapterView.OnItemSelectedListener{

	final DonotDisturbActivity outer;
	public TimeZoneSelectedListener(DonotDisturbActivity outer) {
		this.outer = outer;
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		View v = parent.getChildAt(0);
		
		String itemName = null;

		TextView textView = null;
		textView = (TextView) v;


		itemName = outer.timeZones.get(position).displayName;
		if(textView != null){
			outer.timeZoneSpinner.setArrowDown(textView);
			textView.setText(itemName);
			textView.setContentDescription(outer.getString(R.string.app_dnd_timeZone_text) + StringDecoder.decode("7:", 153) + itemName);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {


	}

	

}
