package com.beltera.mcs.views.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogUtils;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.location.workmanager.LocationTracker;
import com.beltera.mcs.location.workmanager.LocationWorkScheduler;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.LocationServiceHelpDialog;

public abstract class BaseMcsFragment extends Fragment implements c1.a_2.a_3, AppStateListener,
        NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {
	protected BaseActionController controller;
    protected boolean isHomeButtonValidationNeeded = false;
    protected AppLogger logger = new AppLogger();
    boolean isRestart;// When set, the location settings dialog is not shown
	private LocationToggleListener myLocationToggleListener;
	LocationServiceHelpDialog locationServiceSettingHelp;
	// ----------| Callbacks for Google play service dialog [START] |-------------
	DialogInterface.OnCancelListener onCancelProviderDlg;
	DialogInterface.OnCancelListener onCancelGooglePlayServiceDlg;
	// ----------| Callbacks for Google play service dialog [END]|-------------

	protected final BroadcastReceiver smsVerificationReceiver;

	public void showContactUs(boolean withExtra) {
		Intent intent = new Intent(getContext(), ContactUs.class);
		if (withExtra) {
			intent.putExtra(StringDecoder.decode("uog~gnbx", 6), 1);
		}
		startActivity(intent);
	}

	/**
	 * Starts the forgot user name flow.
	 */
	public void startForgotUserName() {
		logger.log(StringLookup.lookup(5, "vrfz}Ld~ja{EbwaZt{r"), StringLookup.lookup(24, "^VH\\SI>JSDPMEHC'[]KYX"));
		if (controller == null) {
			controller = new ApiResponseController(getActivity(), this);
		}
		((ApiResponseController) controller).openForgotUsernameStatus();
		showLoadingDialog(getActivity());
	}


	public void startDcsJourney() {
		Intent data = new Intent();
		data.putExtra(StringDecoder.decode("mvYbf}xrS}af~e", 4), true);
		FragmentActivity activity = getActivity();
		activity.setIntent(data);
		DcsManager.getInstance().startJourney(activity,this,
				checkPermissionGranted
						(StringDecoder.decode("gil{ebh#~jb|{`g|yy6XYXYNM@FHLF[IIDI]CDB", 6)));
	}


	
    @Override
	public void updateApplicationInfo() {
		setDataDrawer();
	}

    @Override
	public void showDcsError(Activity activity,ErrorType errorType, String errorMessage, boolean showTitle) {
		dismissLoadingDialog();
		if (errorType== ErrorType.SERVER_UNREACHABLE) {
			DcsDialogUtils.showInfoDialog(activity, getString(R.string.app_global_serverUnreachable_text));
		} else if (showTitle) {
		 	DcsDialogUtils.showActionDialog(activity, getString(R.string.dcs_error_dialog_title), errorMessage);
		} else {
			DcsDialogUtils.showInfoDialog(activity, errorMessage);
		}
	}


	@Override
	public void showDcsLoadingView(Activity activity) {
		try {
			showLoadingDialog(activity);
		} catch (BaseFragment$IOException e) {
			
		}
	}

	@Override
	public void showDcsToast(Activity activity,String message,boolean dismissLoadingView) {
		try {
			DcsDialogUtils.showInfoDialog(activity, message);
		} catch (BaseFragment$IOException e) {
			
		}
	}

	public void unRegisterSMSReceiver() {
		try {
			getActivity().unregisterReceiver(smsVerificationReceiver);
		} catch (BaseFragment$IOException e) {

		}
	}
	
	public void validateControlsChanged(boolean didBackPressEvent) {
    	
	}

	public void validateHomeButtonClicked() {
		if(isHomeButtonValidationNeeded) {
			validateControlsChanged(true);
		}else {
			exitFromCardApp();
		}
	}

	public void updateOTP(final String otp) {
				
	}

	public void stopLocationService() {
		LocationTracker.getInstance().stopUpdates();
		SharedPreferences preferences = getActivity().getSharedPreferences(StringDecoder.decode(", \",.<! 62\n=2=)\u000542118otv", 363),0);
		preferences.edit().remove(StringDecoder.decode("G\\O]]PUA_XVFI^NKW\\E^MM",14)).apply();
		updateMyLocationToggle(false);
	}

	public void startLocationService(boolean isSilent,boolean showLocationTrackingDialogToChangeSettings) {
		if (checkPermissionGranted(
				StringLookup.lookup(6, "gil{ebh#~jb|{`g|yy6XYXYNM@FHLF[IIDI]CDB"))) {
			if (checkPermissionGranted(StringLookup.lookup(4, "ekbug`n%|h|bybaz{{8V[Z_HOB\\^CJEQKPHCWEEHMYG@^"))) {
				LocationWorkScheduler.getInstance().schedulePeriodic(900000, 0, false);
				updateMyLocationToggle(true);
			} else if (!isSilent) {
				LocationWorkScheduler.getInstance().schedulePeriodic(900000, 0,false);
				updateMyLocationToggle(true);
				if (showLocationTrackingDialogToChangeSettings) {
					showDialogToChangeLocationPreferenceInSettings();
				}
				return;
			}
			if(!AppStateUtils.isLocationEnabled(getContext())){
				manuallyChangeLocationSetting(getActivity());
			}
		} else if (!isSilent) {
			if(shouldShowRequestPermissionRationale(StringLookup.lookup(5, "dhczfco\"}k}}xa`}zx9YZY^ONAYIOG\\HJEF\\@EE"))){
				stopLocationService();
				if(showLocationTrackingDialogToChangeSettings){
					showDialogToChangeLocationPreferenceInSettings();
				}
			}else{
				// Requesting permission
				stopLocationService();
				requestLocationPermissionAccess();
			}

		}
	}

	public void showDialogToChangeLocationPreferenceInSettings(){
		if(isRestart){
			return;
		}
		if(getActivity() instanceof LandingScreenActivity || getActivity() instanceof CardDetailFragmentActivity||
				(CardAppSDK.isNavigationSupported() && this instanceof CardDetailFragment)){
			Activity runnableActivity = getActivity();
			if(runnableActivity == null) {
				runnableActivity = MCSApplicationInstance.getCurrentActivity();
			}
			runnableActivity.runOnUiThread(() -> startLocationServiceIntroduction());
			return;
		}
		if(locationServiceSettingHelp == null){
			locationServiceSettingHelp= new LocationServiceHelpDialog(getContext(),false);
			locationServiceSettingHelp.setCancelable(false);
			locationServiceSettingHelp.setCanceledOnTouchOutside(false);
			locationServiceSettingHelp.setLocationToggleListener(myLocationToggleListener);
		}

		if(getActivity()!=null && !getActivity().isFinishing() && !locationServiceSettingHelp.isShowing()){
			locationServiceSettingHelp.show();
		}
	}


	public class DelayedActivityCallback implements Runnable{
		boolean enabled;
		public DelayedActivityCallback(boolean enabled){
			this.enabled=enabled;
		}
		@Override
		public void run() {
			if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
				if (getActivity() instanceof BaseActivity) {
					((BaseActivity) getActivity()).setFocusAndAnnounce(enabled);
				}
			}
		}
	}

	public void showGooglePlayServiceErrorDialog(int errorCode, boolean forProvider, boolean cancelable) {
		if (GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)) {
			Dialog dialog;
			if (forProvider) {
				dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 1235, onCancelProviderDlg);
			} else {
				dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 1234, onCancelGooglePlayServiceDlg);
			}
			dialog.setCancelable(cancelable);
			dialog.show();
		} else {
			if (forProvider) {
				showToast(getResources().getString(R.string.msg_security_provider_not_uptodate), false);
			} else {
				showToast(getResources().getString(R.string.msg_non_supported_device), false);
			}
		}
	}
}
