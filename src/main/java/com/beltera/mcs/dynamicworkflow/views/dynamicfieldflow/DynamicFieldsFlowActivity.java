/*
 * Hosts a DynamicFieldsFlowFragment built from the inherited state model. It forwards state
 * updates to the WorkflowController and handles the controller's callbacks. Responses, errors and
 * state progress each dismiss the loading dialog; responses pass their data on to onData and
 * errors fall through to the base onError. Card-scan and permission results are routed to
 * CardNumberView widgets in the fragment's form, and a scan's expiry date goes to a
 * DynamicEditTextLayout whose hint matches a looked-up string.
 */
package com.beltera.mcs.dynamicworkflow.views.dynamicfieldflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.fragment.app.FragmentTransaction;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.core.BaseCardWorkFlowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardNumberView;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.DynamicEditTextLayout;
import com.beltera.mcs.views.scancard.CardScanResult;
import com.beltera.mcs.views.scancard.ScanController;
import com.beltera.mcs.views.scancard.ScanResultHandler;

import java.util.Map;

public class DynamicFieldsFlowActivity extends BaseCardWorkFlowActivity implements DynamicFieldsFlowFragment.FlowListener, ScanResultHandler {

	private static final String TAG = "";
	/**
	 * Created in onCreate and read by the callbacks that walk its form widgets.
	 */
	DynamicFieldsFlowFragment presenter;

	@Override
	public void onStateUpdated(StateModel updatedState) {

		// With no controller instance the update is dropped and no loading indicator appears.
		if (WorkflowController.hasInstance()) {
			WorkflowController.getInstance(this, this).sendStateRequest(updatedState);
			showLoadingInBackground(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState );

		presenter = DynamicFieldsFlowFragment.newInstance(stateModel);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// replace removes any fragment already in the container; the tag lets the fragment manager
		// find this one later.
		ft.replace(R.id.linearLayoutContainer, presenter,
				StringLookup.decode(-110, "")
		).commit();

	}

	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);
		// Passing this activity as the handler lets a card scan result arrive through
		// onScanResult.
		new ScanController(this).handleActivityResult(requestCode, data, this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Every CardNumberView in the form gets the permission result through its scan manager.
		for(FormWidget formWidget: presenter.getForm().getWidgets()) {
			if(formWidget instanceof CardNumberView) {
				((CardNumberView) formWidget).getScanCardManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}

	}

	@Override
	public void onError(McsApiResponse<?> response) {

		// Both error callbacks log, close the dialog and then defer to the base no-argument
		// onError.
		logger.logMessage(StringDecoder.decode("", 4), "");

		dismissDialog();
		onError();
	}

	@Override
	public void onError(int code, String friendlyMessage) {

		logger.logMessage(StringLookup.decode(55, ""),
				new StringBuilder().append(code).append("").toString());

		dismissDialog();
		onError();
	}

	@Override
	public void onScanResult(CardScanResult cardScanResult) {

		try {

			// The scanned number goes to each CardNumberView, and the expiry date goes only to a
			// DynamicEditTextLayout whose hint is non-null and contains the decoded text.
			for(FormWidget str: presenter.getForm().getWidgets()) {
				if(str instanceof  CardNumberView) {
					((CardNumberView) str).setValue(cardScanResult.getCardNumber());
				} else if(str instanceof DynamicEditTextLayout && ((DynamicEditTextLayout) str).getHint() !=null && ((DynamicEditTextLayout) str).getHint().toString().contains(StringLookup.decode(48, ""))) {
						((DynamicEditTextLayout) str).setValue(cardScanResult.getExpiryDate());
				}
			}
		}catch (Exception e) {
			// An exception stops the loop, so widgets after the failing one stay unchanged; it is
			// only logged at debug level.
			logger.logDebug(TAG, new StringBuilder().append(StringLookup.decode(217, "")).append(e.getMessage()).toString());
		}
	}

	@Override
	public void onResponse(Map<String, Object> data) {
		logger.logMessage(StringLookup.decode(-12, ""), "");
		dismissDialog();
		onData(data);
	}

	@Override
	public void onBackRequested() {
		finishWorkFlow();
	}

	@Override
	public void onCancelled(){

	}

	/**
	 * Focusing the title and sending a focus accessibility event makes screen readers announce the
	 * message.
	 */
	private void focusField(String msg) {
		configureTitleBar(true, false, true, msg);

		titleText.setFocusable(true);
		titleText.requestFocus();
		titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		// Removing the listener stops the back image from reacting to clicks.
		backImage.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {/*no implementation*/}

	@Override
	public void progressedToNextState(String nextStateName) {
		dismissDialog();
	}

	@Override
	public void updateMessage(String msg) {
		if(presenter != null) {
			presenter.setTextValue(msg);
		}
		// Set even when no presenter exists to show the message.
		authenticated = true;
	}

	@Override
	public void showTitle(String title) {
		// A NullPointerException from missing title views is swallowed and the title stays as it
		// was.
		try {
			focusField(title);
		} catch (NullPointerException e) {
			// Title views may be missing; ignore
		}
	}

	@Override
	public void initLayout() {
		// When the inflater service is unavailable the content is left unreplaced.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 117));
		if (layoutInflater != null) {
			replaceContent(layoutInflater.inflate(R.layout.activity_dynamic_fields_flow, null));
		}
	}
}
