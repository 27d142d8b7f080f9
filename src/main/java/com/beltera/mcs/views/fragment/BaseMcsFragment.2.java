package com.beltera.mcs.views.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.ViewActionListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.AppStateUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.AppTourActivity;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.PasscodeActivity;
import com.beltera.mcs.views.UserGuideVideoPlay;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;
import com.beltera.mcs.views.dynamiclink.DynamicLinkItem;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLogger;
import com.beltera.mcs.views.dynamiclink.DynamicLinkViewHandler;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener2;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkView;
import com.beltera.mcs.widgets.CustomDialog;
import com.beltera.mcs.widgets.CustomInputDialog;

public abstract  class  BaseMcsFragment extends Fragment implements c1.a_2.a_3, AppStateListener, NavigationView.OnNavigationItemSelectedListener, CardIssuanceListener, ActivityNavigator.ResultListener
{

	CustomDialog blockingMsgDialog;
	CustomInputDialog blockingMsgDialogWithInput;
	protected boolean isLandingPageStart;
	protected boolean menuSupported;
	Intent openApp;
	protected boolean callCardDynamicLink = true;
	private boolean isOtherAppLaunched = false;
	protected AppLogger logger = new AppLogger();
	DialogInterface.OnCancelListener onCancelGooglePlayServiceDlg;
	DialogInterface.OnCancelListener onCancelProviderDlg;
	PushNotificationDialogButtonListener dialogButtonListener;
	BroadcastReceiver internetConnection;
	private View.OnClickListener bottomBarItemClickListener;
	private CompoundButton compoundView;
	private boolean isSettingChange;
	protected boolean isOTPUpdated;
	protected final BroadcastReceiver smsVerificationReceiver;
	DynamicLinkView dynamicLinkWebViewLaunchListener;
	public DynamicLinkListener2 dynamicLinkListener;
	DynamicLinkViewHandler dynamicLinkBaseViewHandler;
	private final ActivityResultLauncher<Intent> dynamicLinkWebViewResultLauncher;

	private void onInputDialogCancel(final ViewActionListener callback, View v) {
		blockingMsgDialogWithInput.dismiss();
		if (callback != null)
			callback.onCancel(blockingMsgDialogWithInput.getInput());
	}

	public void setTitleBar(boolean leftButtonVisible, boolean leftButtonEnabled, String leftButtonTitle, String middleTitle, final View.OnClickListener leftViewOnClikLister) {

		menuSupported =false;
		if(getActivity() instanceof BaseActivity) {
			BaseActivity activity = Integer.parseInt("") != 0 ? null : (BaseActivity) getActivity();
			activity.configureTitleBarWithAction(leftButtonVisible, leftButtonEnabled, leftButtonTitle, middleTitle, leftViewOnClikLister);

		}else {

			setSDKHomeButton(0);

		}
		if(leftButtonVisible && leftButtonEnabled) {
			menuSupported=true;
		}
	}

	public void showToast(String szText , boolean longToast )
	{
		try
		{
			showToast(szText, longToast, false);
		}
		catch(BaseFragment$IOException exception)
		{
		}
	}

	private void onDrawerButtonClick(View v){
		closeDrawer();
	}

	public void showToast(String errorCode, String szText, boolean longToast) {
		if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase(StringDecoder.decode("", 55))) {
			showBlockingMessage(new DialogCallback() {
				@Override
				public void onSecondary() {
					try {
						BaseMcsFragment.this.startForgotUserName();
						BaseMcsFragment.this.finish();
					} catch (BaseFragment$IOException e) {
					}
				}

				@Override
				public void onTertiary() {
					try {
						BaseMcsFragment.this.finish();
					} catch (BaseFragment$IOException e) {
					}
				}
			}, Integer.parseInt("") != 0 ? null : getString(R.string.app_appName_value), szText,
					getString(R.string.app_text_try_again), getString(R.string.app_forgot_forgotUsername_text),
					getString(R.string.app_text_later));
		} else {
			showToast(szText, longToast);
		}
	}

	private void onBlockingDialogPrimaryClick(DialogCallback callback, View v) {
		try {
			blockingMsgDialog.dismiss();
			if (callback != null && isAdded()) {
				callback.onPrimary();
			}
		} catch (BaseFragment$IOException e) {
		}
	}

	public void cancelAllNotification(int notificationId) {
		Context activity = getActivity();
		String serviceName = StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 21, "");
		NotificationManager manager = Integer.parseInt("") == 0 ? (NotificationManager) activity.getSystemService(serviceName) : null;
		manager.cancel(notificationId);
	}

	private static boolean isSearchKeyPress(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
	}

	private void showBlockingMessageDialog(String message) {
		if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()
				&& blockingMsgDialog != null && message != null && message.length() > 0) {
			blockingMsgDialog.show();
		}
	}

	private void onInputDialogSubmit(final ViewActionListener callback, View v) {
		try {
			if (TextUtils.isEmpty(blockingMsgDialogWithInput.getInput())) {
				blockingMsgDialogWithInput.showInput();
			} else {
				blockingMsgDialogWithInput.dismiss();
				if (callback != null)
					callback.onSubmit(blockingMsgDialogWithInput.getInput());
			}
		}catch (BaseFragment$IOException e){
		}
	}

	private void onResolvableTaskComplete(Activity activity, Task<?> task) {
		try {
			task.getResult(ApiException.class);
		} catch (ApiException e) {
			// the user can fix the failure through the resolution dialog
			if (e.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
				try {
					((ResolvableApiException) e).startResolutionForResult(activity, 1);
				} catch (IntentSender.SendIntentException sendException) {
					logger.logDebug(StringLookup.lookup(Integer.parseInt("") != 0 ? 0 : 287, ""), sendException.getMessage());
				}
			}
		}
	}

	private void onBlockingDialogSecondaryClick(DialogCallback callback, View v) {
		try {
			blockingMsgDialog.dismiss();
			if (callback != null && isAdded()) {
				callback.onSecondary();
			}
		} catch (BaseFragment$IOException e) {
		}
	}

	private void onInputDialogNeutral(final ViewActionListener callback, View v) {
		blockingMsgDialogWithInput.dismiss();
		if (callback != null)
			callback.onNeutral(blockingMsgDialogWithInput.getInput());
	}

	private static boolean isInputDialogSearchKeyPress(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean isSearchKey = false;
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			try {
				if (event.getRepeatCount() == 0) {
					isSearchKey = true;
				}
			} catch (BaseFragment$IOException e) {
			}
		}
		return isSearchKey;
	}

	private static int compareBySortOrder(DynamicLinkItem first, DynamicLinkItem second) {
		int firstOrder;
		int secondOrder;
		try {
			firstOrder = first.getSortOrder();
			secondOrder = second.getSortOrder();
		} catch (BaseFragment$IOException e) {
			return 0;
		}
		return firstOrder - secondOrder;
	}

	private void handleDynamicLinkLaunch(DynamicLink dynamicLink){
		try{
			DynamicLinkHandler.getInstance().setLink(dynamicLink, null);
			launchDynamicLinkWebView(dynamicLink, dynamicLink.getLinkUrl());
		}
		catch(BaseFragment$IOException exception){
		}
	}

	public void showLoadingDialog(Activity activity) {
		try {
			showLoadingDialog(activity, getString(R.string.app_dialog_loading_processing), false);
		} catch (BaseFragment$IOException e) {
		}
	}

	private void handleDynamicLinkWithData(DynamicLink dynamicLink, Object source){
		if(dynamicLink != null) {
			DynamicLinkLogger.logEvent(Integer.parseInt("") != 0 ? null : StringLookup.lookup(3,""));
			handleDynamicLinkClick(dynamicLink, source);
		}
	}

	private void onCardActivityResult(ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK) {
			PaymentProfileModel model = null;
			boolean reloadHistory = false;
			if (Integer.parseInt("") == 0) {
				callCardDynamicLink = true;
				model = PaymentProfileModel.getInstance();
				reloadHistory = true;
			}
			model.shouldReloadHistory(reloadHistory);
			Intent data = result.getData();
			if (data != null) {
				data.hasExtra(StringLookup.lookup(459,""));
			}
		}
	}

	public BaseMcsFragment() {
		onCancelGooglePlayServiceDlg = dialog -> onGooglePlayServiceDialogCancel(dialog);
		onCancelProviderDlg = dialog -> showSecurityProviderWarning(dialog);
		dialogButtonListener = (dialogType, pushNotification) -> handleInAppNotificationButton(dialogType, pushNotification);
		internetConnection = new BroadcastReceiver(){

			@Override
			public void onReceive(final Context context, final Intent intnt) {
				OnDotDialogUtils.onConnectivityChanged(context);
			}
		};
		bottomBarItemClickListener = v -> onBottomBarItemClick(v);
		compoundView = null;
		isSettingChange = false;
		isOTPUpdated = false;
		smsVerificationReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final String SMS_CONSENT_REQUEST = Integer.parseInt("") != 0 ? StringLookup.lookup(1, null) : StringLookup.lookup(7, "");
				if (SMS_CONSENT_REQUEST.equals(intent.getAction())) {
					Bundle extras = intent.getExtras();
					Status smsRetrieverStatus = (Status) extras.get(StringLookup.lookup(-75, ""));

					if (smsRetrieverStatus != null && smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
						Intent consentIntent = extras.getParcelable(StringLookup.lookup(273, ""));
						try {
							BaseMcsFragment.this.getStartActivityForResultWrapper().launch(consentIntent, 2, BaseMcsFragment.this);
						} catch (Exception e) {
							logger.logDebug(Integer.parseInt("") != 0 ? null : StringLookup.lookup(3, ""), StringLookup.lookup(17, "") + e.getMessage());
						}
					}
				}
			}
		};
		dynamicLinkWebViewLaunchListener = dynamicLink -> handleDynamicLinkLaunch(dynamicLink);
		dynamicLinkListener = (dynamicLink, source) -> handleDynamicLinkWithData(dynamicLink, source);
		dynamicLinkBaseViewHandler = new DynamicLinkViewHandler() {
			@Override
			public void onLoadingStart() {
				try {
					showLoadingDialog(getActivity());
				} catch (BaseFragment$IOException e) {
				}
			}

			@Override
			public void onLoadingEnd() {
				try {
					dismissLoadingDialog();
				} catch (BaseFragment$IOException e) {
				}
			}
		};
		dynamicLinkWebViewResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> onCardActivityResult(result));
	}

	private static boolean consumeLongClick(View view) {
		return true;
	}

	private int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
		int height = options.outHeight;
		int width;
		if (Integer.parseInt("") != 0) {
			width = height;
			height = 1;
		} else {
			width = options.outWidth;
		}
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// largest power of two that keeps both sides at least as large as requested
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	private void callIfPackageVerifyChecked(boolean isCreate) {

		Resources resources = getResources();
		if (Integer.parseInt("") == 0) {
			setAppIsCompanionAppEnabled(resources.getBoolean(R.bool.app_isCompanionApp_enabled));
		}
		setFlagForOtherAppLaunched();
		if(getActivity() instanceof PasscodeActivity || getActivity() instanceof AppTourActivity || getActivity() instanceof UserGuideVideoPlay) {
			boolean isFromOnBoarding = false;
			if (getActivity() instanceof PasscodeActivity) {
				isFromOnBoarding = getIntent().getIntExtra(StringLookup.lookup(Integer.parseInt("")!=0?1:39,""), 0) != 0;
			}

			if (!isFromOnBoarding) {
				getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					WindowInsetsController controller = getActivity().getWindow().getInsetsController();
					if (controller != null) {
						controller.hide(WindowInsets.Type.statusBars());
					}
				} else {
					getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			}
		}
		if (!isOtherAppLaunched     && getActivity() instanceof LandingPageActivity  && 0 != (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
			if(!getIntent().hasExtra(StringLookup.lookup(Integer.parseInt("")!=0?1:3,""))) {
				getActivity().finish();
			}else{
				initDataAndUI(isCreate);
			}

		} else {
			initDataAndUI(isCreate);
		}
	}

	/*
	  when application previously minimized
	 */
	@SuppressLint("Range")
	private void checkForPassCodeScreen() {
		boolean showPasscodeScreen = false;
		boolean redirectOK = false;
		try {
			if(AppStateUtils.readBackgroundFlag(getContext())) {
				redirectOK = true;
				AppStateUtils.storeBackgroundFlag(Integer.parseInt("")!=0?null:getActivity(), false);
				if(getActivity() instanceof PasscodeActivity && ((PasscodeActivity) getActivity()).getPasscodeScreenState() == 0){
					showPasscodeScreen = false;
				} else {
					showPasscodeScreen = true;
				}
			}
		} catch (Exception e) {
			logger.logMessage(Integer.parseInt("")!=0?null:StringDecoder.decode("",5),
					StringDecoder.decode("",43) + e.getMessage());
			showPasscodeScreen = false;
		}
		if (showPasscodeScreen && !(getActivity() instanceof LandingPageActivity && isLandingPageStart)) {
			final String passcode ;
			Cursor cursor = getPasscodeQueryCursor();
			String strPassCode = null;
			if (cursor != null) {
				while (cursor.moveToNext()) {
					strPassCode = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 1189)));

				}
			}
			if(cursor != null) {
				cursor.close();
			}
			passcode = strPassCode;
			handlePasscodeStatus(passcode);


		}

		if (redirectOK) {
			callRequiredApisOnAppResumeFromBackground(true);
		}
	}

}
