package com.beltera.mcs.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.database.SubscriberRegionsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.model.OndotSubscriberRegion;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.travelplan.TravelPlanItem;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocationAlertActivity extends BaseActivity implements View.OnClickListener, LocationToggleListener {
	protected TextView statusText;
	protected ImageView statusIcon;
	ArrayList<TravelPlanItem> travelPlanItems = new ArrayList<TravelPlanItem>();
	private ArrayList<OndotSubscriberRegion> regions;
	private boolean myLocationEnabled = false;
	private boolean myRegionEnabled = false;
	private boolean internationalEnabled = false;
	private ViewFlipper viewFlipper;
	private String subscriberId = StringLookup.lookup(22, "");
	private boolean awaitingLoad = false;
	List<Object> pendingItems;
	private int alertType = -1;
	private boolean dialogShown2 = false;
	private String currentFilter = "";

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
				if(AppStateUtils.isLocationEnabled(LocationAlertActivity.this) || isGpsRequest){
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
			} else if (index == 1 && (hasLocationAccess() || isLocationFeatureEnabled())) {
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
				if (!travelPlanItems.isEmpty() && index != 0 ) {
					showYesNoDialog(index, getString(R.string.app_location_sharedCardImpact_text), false, false, "", true);
					return;
				}
			}
		}
		// Only one request at a time
		if (!dialogShown2) { 
			if (v != null) {
				v.setEnabled(false);
			}
			dialogShown2 = true;
			sendLocationRequest(index , isChecked);
		}

	}

	// Builds the alert-setting update for the toggled location and hands it to the controller
	public void sendLocationRequest(int index,boolean isChecked) {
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

		ActionDialogListener actionDialogListener = new ActionDialogListener(LocationAlertActivity.this,sendAlertRefresh,action,activeOnly,position,sendLocationRequest);
		if(sendAlertRefresh){
			OnDotDialogUtils.showDialog(LocationAlertActivity.this, actionDialogListener, getString(R.string.app_appName_value), msg, getString(R.string.app_global_yes_text), null, getString(R.string.app_global_no_text));
		} else {
			OnDotDialogUtils.showDialog(LocationAlertActivity.this, actionDialogListener, getString(R.string.app_appName_value), msg, null, getString(R.string.app_global_ok_text), getString(R.string.app_global_cancel_text));	
		}
	}

	public void clearSubscriberData(boolean clearRegions, int subscriberId){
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

	private void showCardNumber(String title, String cardNumber, String denomFlag, String pendingText){
		if (cardNumber != null) {
			String last4 = cardNumber.replace(" ", "");
			if (last4.length() > 5) {
				last4 = last4.substring(last4.length() - 4, last4.length());
			}
			final TextView cardNumbers = (TextView) findViewById(R.ViewIds.txtCardNumber);
			cardNumbers.setText(new StringBuilder().append(AssetsManager.getCardLabel(getApplicationContext(), denomFlag, title)).append(getString(R.string.app_card_number_prefix_text)).append(last4).toString());
			findViewById(R.ViewIds.txtCardNumber).setContentDescription(new StringBuilder().append(AssetsManager.getCardLabel(getApplicationContext(), denomFlag, title)).append(getString(R.string.app_global_placeholderEndingIn_text)).append(CommaJoiner.toCommaSeparated(last4)).toString());

		}
		OnDotAppUtils.setUserNames(this, pendingText, (ViewFlipper)findViewById(R.ViewIds.vfUserNames), null, true);
	}

}
