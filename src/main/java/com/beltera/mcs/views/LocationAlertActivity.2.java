package com.beltera.mcs.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import java.util.ArrayList;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, LocationToggleListener {
	private String countryCode;
	private boolean clickable = false;
	private ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<OndotSubscriberTravelPlan>();
	private int pendingRequestCode = -1;
	private String countryCode2 = null;
	private View.OnClickListener editClickListener;

	public View getTravelPlanView(String id, String response,
			int view_type) {
		 
		OndotSubscriberTravelPlan plan =
				travelPlans.get(view_type);
		//get travel plan item view
		LayoutInflater inflater = (LayoutInflater) 
				getSystemService(
						StringDecoder.decode("", 124));
		View mRelativeLayout = 
				inflater.inflate(
						R.layout.item_travel_plan, null);

		TextView countryTextView = 
				(TextView) mRelativeLayout.findViewById(
						R.ViewIds.txtTitle);
		countryTextView.setText(plan.getDestinations().get(0).getCountryName());
		TextView txt_subtitle =
				(TextView) mRelativeLayout.findViewById(
						R.ViewIds.txt_subtitle);
		txt_subtitle.setVisibility(View.GONE);
					
		TextView flag = (TextView) mRelativeLayout.findViewById(R.ViewIds.textCountryIcon);
		String unicode = OnDotAppUtils.getFlagUnicode(this, plan.getDestinations().get(0).getCountryId(),countryCode);
		if(!TextUtils.isEmpty(unicode))
			flag.setText(OnDotAppUtils.unicodeToFlag(unicode));

				TextView mTravelDateText = (TextView)mRelativeLayout.findViewById(R.ViewIds.travel_date);
				String _start_date="";
				String _end_date="";
				String start = "", endDate = "";
				String dateDescription = "";
				String stringTobeParsed;
				PreferenceListStore preferenceListStore = PreferenceListStore
						.getInstance(getApplicationContext());
				if (preferenceListStore.isFeatureSupported(StringDecoder.decode("", 50))){
				//start date
				if (plan.getStartDate() != null) {
					stringTobeParsed = plan.getStartDate();
					long dateMillis= (long) Double.parseDouble(stringTobeParsed);
					start=DateUtils.formatDateInZone(dateMillis, StringDecoder.decode("", 819),countryCode2);
					_start_date=DateUtils.formatDateInZone(dateMillis, StringDecoder.decode("", 375),countryCode2);
				}
				//end date
				if(plan.getEndDate() != null){
					stringTobeParsed = plan.getEndDate();
					long endMillis= (long) Double.parseDouble(stringTobeParsed);
					endDate=DateUtils.formatDateInZone(endMillis, StringDecoder.decode("", 2401),countryCode2);
					_end_date=DateUtils.formatDateInZone(endMillis, StringDecoder.decode("", 5),countryCode2);
				}

				if(plan.getStatus()!= null && plan.getStatus().length()>0)
				if(getResources().getBoolean(R.bool.app_travelPlanStatusShouldShow_enabled)){
					txt_subtitle.setText(plan.getStatus());
					txt_subtitle.setVisibility(View.VISIBLE);
				}
				}
				if(!util.StringUtils.isEmpty(start)&&!util.StringUtils.isEmpty(endDate)){
					mTravelDateText.setText(start+StringDecoder.decode("", 206)+endDate);
					dateDescription=new StringBuilder().append(_start_date).append(StringDecoder.decode("", 2135)).append(_end_date).toString();
				mTravelDateText.setVisibility(View.VISIBLE);
				} 
			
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
	    
	    if(clickable){
		    mRelativeLayout.setOnClickListener(editClickListener);
	    }
	    mRelativeLayout.setVisibility(clickable ? View.VISIBLE : View.GONE);

		return mRelativeLayout;
	}

}
