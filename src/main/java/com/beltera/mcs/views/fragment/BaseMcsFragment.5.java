package com.beltera.mcs.views.fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.navigation.NavigationView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringTable;
import com.beltera.mcs.api.ApiCallbackHandler;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.LocationToggleListener;
import com.beltera.mcs.interfaces.RequestListener;
import com.beltera.mcs.model.FraudAlert;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.service.MCSAppService;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.views.MessagesActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.fraudalert.FraudAlertStatusActivity;
import com.beltera.mcs.widgets.InstantAutoComplete;
import com.beltera.mcs.widgets.PasswordEditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMcsFragment extends Fragment
		implements c1.a_2.a_3, RequestListener, NavigationView.OnNavigationItemSelectedListener,
		CardIssuanceListener, ActivityNavigator.ActivityNavigatorListener {

	protected BaseActionController controller;

	protected static View.OnTouchListener editBoxTouchListener;

	private BroadcastReceiver invalidSessionBroadcastReciever;
	private BroadcastReceiver invalidMfaLoginAttemptBroadcastReceiver;
	private BroadcastReceiver notificationBroadcastReciever;
	private BroadcastReceiver notificationResBroadcastReciever;
	private BroadcastReceiver closeCardAppBroadcastReceiver;

	private LocationToggleListener myLocationToggleListener;
	private BroadcastReceiver systemMessageBroadcastReceiver;
	private BroadcastReceiver deprecatedApiBroadcastReceiver;

	public static void setCursorVisibility(View view, boolean visibility) {

		if (view instanceof EditText) {
			EditText tempView = ((EditText) view);

			if (tempView.getVisibility() == View.VISIBLE && tempView.isEnabled()) {
				tempView.setCursorVisible(visibility);

				if (!visibility && !(view instanceof InstantAutoComplete)
						&& !(view instanceof PasswordEditText)) {
					tempView.setOnTouchListener(editBoxTouchListener);

				}
			}

		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				setCursorVisibility(((ViewGroup) view).getChildAt(i), visibility);
			}
		}

	}

	public abstract void buildUserInterface();


	private void setFraudAlertRead(List<FraudAlert> fraudAlertList) {
		try {
			List<Integer> idList = new ArrayList<>();

			for (FraudAlert temp : fraudAlertList) {
				if (!temp.isRead()) {
					idList.add(temp.getFraudAlertReferenceId());
				}
			}

			Map<String, Object> map = new HashMap<>();
			map.put(StringTable.lookup(98,""), true);
			map.put(StringTable.lookup(39,""), idList);

			controller.performAction(StringTable.lookup(6,""), map);
		} catch (BaseFragment$IOException ioException) {
		}

	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Adapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();

		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);

			if (listItem instanceof ViewGroup) {
				listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	private void setSDKHomeButton(int resourceId) {

	}

	private void setViewVisible(int visibility, View view) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	private void showBlockingMessageWithContactUsButton(String message) {
		String title = null;
		String okButtonText = null;
		String cancelText = null;

		title = getString(R.string.app_appName_value);
		okButtonText = getString(R.string.app_global_close_text);
		cancelText = getString(R.string.app_global_contactUs_text);

		OnDotDialogUtils.show(getContext(), new DialogCallback() {

			@Override
			public void onPositiveButtonClick() {
				try {
					showContactUs(true);
				} catch (BaseFragment$IOException ioException) {
				}

			}

			@Override
			public void onNeutralButtonClick() {
			}

			@Override
			public void onNegativeButtonClick() {
			}

		}, title, message, cancelText, okButtonText, null);

	}

	private void showFraudAlert(final List<FraudAlert> fraudAlertList,
	                            final WorkflowListener listener) {

		int unReadCount = 0;
		FraudAlert fraudAlert = null;
		for (FraudAlert temp : fraudAlertList) {
			if (!temp.isRead()) {
				fraudAlert = temp;
				unReadCount++;
			}
		}

		String title = "";
		String message = "";
		String notNowButton = getString(R.string.app_global_cancel_text);
		String takeAction = "";

		if ((fraudAlert != null) && (unReadCount == 1)) {
			title = fraudAlert.getFraudAlertPopUpMessage().getTitle();
			message = fraudAlert.getFraudAlertPopUpMessage().getBody();
			takeAction = getString(R.string.app_instant_view_authorize_button_text);

			if (!fraudAlert.getFraudAlertPopUpMessage().isInitiateFlow()) {
				notNowButton = "";
				takeAction = getString(R.string.app_global_ok_text);
			}
		} else {
			if (unReadCount >= 1) {
				title = getString(R.string.fraud_alert_gen_title);
				message = getString(R.string.fraud_alert_gen_message);
				takeAction = getString(R.string.view);
			}

		}

		final FraudAlert singleFraudAlert = fraudAlert;

		final boolean isMultipleFraud = unReadCount > 1;

		DialogCallback dialogCallback = new DialogCallback() {

			@Override
			public void onPositiveButtonClick() {
				if (isMultipleFraud) {
					Intent intent = new Intent(getContext(), MessagesActivity.class);

					if (singleFraudAlert != null) {
						intent.putExtra(StringDecoder.decode("",3), singleFraudAlert.getCardReferenceId());
					}

					startActivity(intent);
				} else {
					if (singleFraudAlert != null) {

						if (singleFraudAlert.getFraudAlertPopUpMessage().isInitiateFlow()) {
							startFraudAlertWorkFLow(
									String.valueOf(singleFraudAlert.getFraudAlertReferenceId()),
									String.valueOf(singleFraudAlert.getCardReferenceId()),
									listener);
						}
					}

				}
			}

			@Override
			public void onNeutralButtonClick() {
			}

			@Override
			public void onNegativeButtonClick() {
			}

		};

		if (unReadCount >= 1) {
			showBlockingMessage(dialogCallback, title, message, takeAction, notNowButton, null);
			setFraudAlertRead(fraudAlertList);
		}

	}

	private void showPreActionDialog(final DynamicLink dynamicLink,
	                                 String title, String message, String buttonLabel,
	                                 String cancelText) {
		try {
			cancelText = cancelText != null && cancelText.isEmpty() ? null : cancelText;

			OnDotDialogUtils.show(getContext(), new DialogCallback() {

				@Override
				public void onPositiveButtonClick() {
					try {
						startDynamicLink(dynamicLink);
					} catch (BaseFragment$IOException ioException) {
					}

				}

				@Override
				public void onNeutralButtonClick() {
				}

				@Override
				public void onNegativeButtonClick() {
				}

			}, title, message, buttonLabel, cancelText, null);
		} catch (BaseFragment$IOException ioException) {
		}

	}

	private void startFraudAlertWorkFLow(String fraudId, String cardRefId,
	                                     final WorkflowListener listener) {
		if (WorkflowController.hasInstance()) {
			WorkflowController.clearAll();
		}

		HashMap<String, Object> map = new HashMap<>();

		map.put(StringTable.lookup(5,""), fraudId);

		WorkFlowConfig config = WorkFlowConfig.create(getContext())
				.workflowId(
						StringTable.lookup(288/75,""))
				.entryPoint(StringTable.lookup(-45 + 40,""))
				.groupId(
						getString(R.string.app_default_group_id))
				.appToken(
						SdkSession.getInstance().getConfiguration()
								.getAppToken())
				.fiToken(
						SdkSession.getInstance().getConfiguration()
								.getFiToken())
				.targetActivity(FraudAlertStatusActivity.class)
				.cardReferenceId(cardRefId)
				.parameters(map)
				.build();

		WorkflowController controller = WorkflowController
				.create(getActivity().getApplication(),
						getActivity(),
						config,
						new ApiCallbackHandler(
								getActivity(),
								ApiClient.getInstance()),
						new CardSummaryRepository(getActivity(),
								AssetsManager.getInstance()), listener);

		controller.setListener(null);

		showLoadingDialog(getActivity());
	}

	private void startMCSAppService() {
		Intent intent;

		if(!MCSAppService.isRunning()) {
			intent = new Intent(this.getContext(), MCSAppService.class);
			getActivity().startService(intent);
		}
	}

	private void unregisterExitCardAppReceiver() {
		if (closeCardAppBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(closeCardAppBroadcastReceiver);
			closeCardAppBroadcastReceiver = null;
		}
	}

	private void unregisterInvalidMFAReceiver() {
		if (invalidMfaLoginAttemptBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(invalidMfaLoginAttemptBroadcastReceiver);
			invalidMfaLoginAttemptBroadcastReceiver = null;
		}
	}

	private void unregisterInvalidSessionReceiver() {
		if (invalidSessionBroadcastReciever != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(invalidSessionBroadcastReciever);
			invalidSessionBroadcastReciever = null;
		}
	}

	private void unregisterReceivers() {
		if (notificationBroadcastReciever != null) {
			getActivity().unregisterReceiver(notificationBroadcastReciever);
			notificationBroadcastReciever = null;
		}

		unregisterInvalidSessionReceiver();
		unregisterInvalidMFAReceiver();

		if (systemMessageBroadcastReceiver != null) {
			getActivity().unregisterReceiver(systemMessageBroadcastReceiver);
			systemMessageBroadcastReceiver = null;
		}

		if (deprecatedApiBroadcastReceiver != null) {
			getActivity().unregisterReceiver(deprecatedApiBroadcastReceiver);
			deprecatedApiBroadcastReceiver = null;
		}

		if (notificationResBroadcastReciever != null) {
			getActivity().unregisterReceiver(notificationResBroadcastReciever);
			notificationResBroadcastReciever = null;
		}
	}

	private void updateMyLocationToggle(boolean toggleState) {
		if (myLocationToggleListener != null) {
			myLocationToggleListener.onLocationToggle(toggleState);
		}
	}

	// Sends an app-internal broadcast guarded by the app's own permission.
	public void broadCastSend(String action) {
		Intent myIntent = new Intent(action);
		myIntent.setPackage(getApplicationContext().getPackageName());
		getActivity().sendBroadcast(myIntent,
				getContext().getPackageName() +
						StringDecoder.decode("",77));
	}

}
