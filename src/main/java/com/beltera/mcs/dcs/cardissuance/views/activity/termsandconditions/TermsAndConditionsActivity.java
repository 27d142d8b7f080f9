/*
 * Shows the terms and conditions for a card application and records the user's acceptance.
 * setupScreen creates the presenter, inflates the layout, binds the views, reads the term ids from
 * the intent and requests the terms for the first id. The presenter passes the HTML back to
 * showTerms, which loads it into the WebView. Accept submits acceptance for the same first id, and
 * showTermsUpdated then starts the journey through CardIssuanceManager. Decline and back are
 * handed to the base class.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.termsandconditions;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.TermsPresenter;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActivityListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.TermsView;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.AutoResizeTextView;

import java.util.ArrayList;

public class TermsAndConditionsActivity extends DcsBaseActivity implements
		TermsView, View.OnClickListener, CardActivityListener {

	private WebView termsWebView;
	private Button acceptButton;
	private Button declineButton;
	private TermsPresenter controller;
	/**
	 * This list comes from an intent extra and may stay null. Only its first element is ever used.
	 */
	private ArrayList<Integer> selectedTermIds;

	private void readIntentExtras() {
		if (getIntent() != null) {
			// The cast is unchecked. An extra that is not an ArrayList throws ClassCastException
			// here.
			selectedTermIds = (ArrayList<Integer>) getIntent().getSerializableExtra(StringDecoder.decode("", 12));
		}
	}

	private void bindViews() {
		termsWebView = (WebView) findViewById(R.id.terms_conditions_webview);
		acceptButton = (Button) findViewById(R.id.button_terms_conditions_accept);
		declineButton = (Button) findViewById(R.id.button_terms_conditions_decline);
		// The back image and the back text share onClick. The image is hidden from accessibility,
		// so only the text is announced.
		View backButton = (ImageView) findViewById(R.id.imageBack);
		View backText = (AutoResizeTextView) findViewById(R.id.txtBack);

		WebSettings settings = termsWebView.getSettings();
		settings.setJavaScriptEnabled(true);

		acceptButton.setOnClickListener(this);
		declineButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		backButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

	private void submitSelectedTerm() {
		// With no ids, an error dialog appears and no request is sent. The WebView then stays
		// empty and no loading view is shown.
		if (selectedTermIds == null || selectedTermIds.isEmpty()) {
			OnDotDialogUtils.showAlertDialog(this, getString(R.string.dcs_error_dialog_title), getString(R.string.dcs_content_list_is_empty));
		} else {
			showLoadingInBackground(this);
			controller.requestTerms(selectedTermIds.get(0));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == acceptButton) {
			// When the list is null or empty, acceptance is submitted for term id 1.
			submitTerm(selectedTermIds != null && !selectedTermIds.isEmpty() ? selectedTermIds.get(0) : 1);
		} else if (v == declineButton) {
			handleDeclineTerms(this);
		} else if (v.getId() == R.id.txtBack || v.getId() == R.id.imageBack) {
			onBackPressed();
		}
	}

	private void submitTerm(int termId) {
		showLoadingInBackground(this);
		controller.submitTermsAcceptance(termId);
	}

	@Override
	public void setupScreen() {
		controller = new TermsPresenter(this, this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(2585, ""));
		View view = inflater.inflate(R.layout.activity_terms_conditions, null);
		replaceContent(view);
		configureTitleBar(getString(R.string.tnc_page_title), DCS_DISCARD_POPUP.SHOW);
		setBackNavigationEnabled(true);
		bindViews();
		// Order matters: the views must be bound before the request whose answer writes to
		// termsWebView, and the extras must be read before submitSelectedTerm uses them.
		readIntentExtras();
		submitSelectedTerm();
	}

	@Override
	public void showTerms(String html) {
		// Null HTML is ignored and the WebView keeps its current content. The base URL is null,
		// and the MIME type and encoding come from StringLookup.
		if (html != null) {
			termsWebView.loadDataWithBaseURL(null, html, StringLookup.lookup(6, ""), StringLookup.lookup(81, ""), null);
		}
	}

	@Override
	public void showTermsUpdated() {
		// This runs after the presenter reports that acceptance was recorded. This activity is the
		// listener, so onLoadingComplete closes the loading view.
		CardIssuanceManager.getInstance().startJourney(this, this);
	}

	@Override
	public void onLoadingComplete() {
		dismissDcsLoadingView();
	}
}
