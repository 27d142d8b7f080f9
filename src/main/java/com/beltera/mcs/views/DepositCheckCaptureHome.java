/*
 * Runs the screen where a user picks an account, enters an amount, captures the front and then the
 * back of a check, and submits a deposit request. initViews builds the views and wires the amount
 * filter, text watcher and account spinner; requestData asks ResponseController2 for the account
 * list, and onData fills the spinner or handles the create result. Camera captures start
 * DepositCheckCameraPreview with request codes 1040 and 1041, and onReceiveActivityResult moves
 * the capture state forward through the CAPTURED_TAG kept on frontImageView and backCameraLayout.
 * The action button validates the amount, then submitDeposit sends it; handleErrorResponse shows
 * error dialogs and can resend after the user confirms.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.ResponseController2;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.CustomEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both capture layouts, the action button and the account spinner.
 */
public class DepositCheckCaptureHome extends BaseActivity implements View.OnClickListener {
	private RelativeLayout frontCameraLayout;
	private RelativeLayout backCameraLayout;
	private ImageView frontImageView;
	private ImageView backImageView;
	/**
	 * Zero means no upper limit, because onClick checks the limit only when maxAmount is not 0; it
	 * stays 0 when the preference is absent or fails to parse.
	 */
	private double maxAmount;
	private CustomEditText amountInput;
	
	/**
	 * amountInputFilter puts maxIntegerDigits - 1 into its pattern, so the default of 7 adds 6;
	 * decimalPlaces (2) is added as it is.
	 */
	private int maxIntegerDigits = 7;
	private int decimalPlaces = 2;
	/**
	 * Reused across account-list responses: onData clears it, refills it, then sorts it by label.
	 */
	private ArrayList<AccountEntry> accountEntries;
	private CustomSpinner accountSpinner;
	/**
	 * An empty string means no account is chosen, and onClick refuses to start a capture in that
	 * case.
	 */
	private String selectedAccount = "";
	/**
	 * onData refills both lists from accountEntries: accountNames gets each entry's id plus one
	 * extra item, and accountIds gets each entry's label; populateAccountSpinner builds the
	 * spinner from accountIds.
	 */
	private ArrayList<String> accountNames;
	private ArrayList<String> accountIds;
	private ResponseController2 mController;
	/**
	 * Written only by handleErrorResponse from the first JSON error object, and kept between
	 * calls; the local errorCode declared in onData hides it.
	 */
	private int errorCode = -1;
	
	/**
	 * Shown beside the amount field and used in the over-limit message; falls back to
	 * R.string.dollar when the intent has no extras or lacks the checked key.
	 */
	private String currencySymbol = "";
	@SuppressLint("RestrictedApi")
	@Override
	public void initViews() {
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.a(41, ""));
        View v = inflater.inflate(R.layout.layout_add_deposit_check, null);
        
        replaceContent(v);
        
        // Clears the static cachedValue for this session; both create requests send it.
        setCachedValue("");
		
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.select_account);
		rl.setContentDescription(getResources().getString(R.string.select_account_text));
		
        frontCameraLayout = (RelativeLayout) findViewById(R.id.layoutFrontView);
		frontCameraLayout.setOnClickListener(this);
		
		TextView tv = (TextView) findViewById(R.id.textView1);
		// The content description is the label text with the link string appended directly,
		// because the separator appended between them is empty.
		StringBuilder frontLayoutString=new StringBuilder();
		frontLayoutString.append(tv.getText().toString());
		frontLayoutString.append("");
		frontLayoutString.append(getResources().getString(R.string.link));
		frontCameraLayout.setContentDescription(frontLayoutString);
		
		backCameraLayout = (RelativeLayout) findViewById(R.id.layoutBackView);
		backCameraLayout.setOnClickListener(this);
		
		tv = (TextView) findViewById(R.id.textView2);
		StringBuilder backLayoutString=new StringBuilder();
		backLayoutString.append(tv.getText().toString());
		backLayoutString.append("");
		backLayoutString.append(getResources().getString(R.string.link));
		backCameraLayout.setContentDescription(backLayoutString);
		
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setContentDescription(getResources().getString(R.string.app_global_submitButton_text));
        
		frontImageView=(ImageView) findViewById(R.id.imageCameraFront);
		backImageView=(ImageView) findViewById(R.id.imageCameraBack);
		
		// Both captures start disabled. updateCameraButtons enables the front once an amount and a
		// spinner selection exist; the back is enabled only after a front capture returns
		// RESULT_OK.
		setFrontCameraEnabled(false);
		setBackCameraEnabled(false);
		
		
		amountInput=(CustomEditText) findViewById(R.id.amount);
		
		ImageButton clearButton=(ImageButton) findViewById(R.id.clear_text);
		
		amountInput.setEnabled(true);
		// Every edit goes through amountInputFilter, which cancels changes that would leave text
		// not matching its pattern.
		amountInput.setFilters(new InputFilter[] {amountInputFilter });
		
		TextWatcher textWatcher = new TextWatcher() {
			{
				new DecimalFormat(StringLookup.a(6, ""));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// The clear button is visible only while the field holds text.
					OnDotAppUtils.setVisibilityOf(!amountInput.getText().toString()
									.isEmpty(), clearButton);
				} catch (NullPointerException npe) {

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Re-runs updateCameraButtons after every edit, so clearing the amount
					// disables the captures again.
					updateCameraButtons();
				} catch (NullPointerException npe) {

				}
			}
		};
		
		amountInput.addTextChangedListener(textWatcher);
		// Losing focus reformats the amount through formatAmountField.
		amountInput
				.setOnFocusChangeListener((v12, hasFocus) -> onAmountFocusChange(v12, hasFocus));

		clearButton.setOnClickListener(v1 -> onClearClicked(clearButton, v1));
		
		accountSpinner = (CustomSpinner) findViewById(R.id.spinner_accounts);
		
		// Starts with a one-item adapter over an empty string until populateAccountSpinner
		// replaces it.
		accountAdapter = new ArrayAdapter<Object>(this, R.layout.app_dropdown_text,
				accountNameArray);
		accountSpinner.setAdapter(accountAdapter);
		accountSpinner.setPrompt(getString(R.string.label_select_an_account));
		accountSpinner.setOnItemSelectedListener(accountSelectedListener);
		
		accountNames = new ArrayList<>();
		accountIds = new ArrayList<>();
		Intent i = getIntent();
		
		if (i.getExtras() != null) {
			if (i.getExtras().containsKey(
					StringLookup.a(111, ""))) {
				currencySymbol = i.getExtras().getString(
						StringLookup.a(155, ""));
			} else {
				currencySymbol = getString(R.string.dollar);
			}			
		}else {
			currencySymbol = getString(R.string.dollar);
		}
		
		TextView title_amount_type = (TextView) findViewById(R.id.title_amount_type);
		title_amount_type.setText(currencySymbol);
		
		TextInputLayout textInputLayout = (TextInputLayout) findViewById(R.id.text_input1);
		actionButton.setOnClickListener(this);
		actionButton.setBackgroundResource(R.drawable.transfer);
		// Combines the hint, a separator and the currency symbol so screen readers announce the
		// unit with the field.
		textInputLayout.setContentDescription(textInputLayout.getHint() + StringLookup.a(24, "") + title_amount_type.getText());
		configureTitleBar(true, true, false, getResources().getString(R.string.new_deposit_check_title));
		
		// Move accessibility focus to the title
		titleText.setFocusable(true);
		// Focus and an accessibility-focus event go to the title so reading starts at the top of
		// the screen.
		titleText.requestFocus();
		titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
		titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

		// Reads the deposit limit from private preferences; a missing key leaves maxAmount at its
		// field default of 0, and a parse failure sets it to 0.
		SharedPreferences prefs = getSharedPreferences(StringLookup.a(27, ""), Activity.MODE_PRIVATE);
		if (prefs.contains(StringLookup.a(-37, ""))) {
			try {
				maxAmount = Double.parseDouble((prefs.getString(StringLookup.a(39, ""), "")));
			} catch (Exception e) {
				maxAmount = 0;
			}
		}
		logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);

	}

	/**
	 * Returning null accepts the edit, and returning "" drops inserted text. For a deletion (empty
	 * source) that would leave invalid text, it returns the removed range spanned[dstart, dend),
	 * putting the characters back so the deletion is undone.
	 */
	InputFilter amountInputFilter = (source, start, end, spanned, dstart, dend) -> {
        // Build the text as it would look after the edit
        StringBuilder builder = new StringBuilder(spanned);
        // Builds the full result by splicing the new characters over the replaced range. For
        // example, with "12" and "3" typed at the end, the string tested is "123".
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
		String arg0 = builder.toString();
		
		// The pattern is rebuilt on every edit from lookup pieces around maxIntegerDigits - 1 and
		// decimalPlaces, so changes to those fields apply to the next keystroke.
		StringBuilder stringBuilder=new StringBuilder();
		stringBuilder.append(StringLookup.a(5, ""));
		stringBuilder.append((maxIntegerDigits-1));
		stringBuilder.append(StringLookup.a(3, ""));
		stringBuilder.append(decimalPlaces);
		stringBuilder.append(StringLookup.a(137, ""));
		
        if (!arg0.matches(stringBuilder.toString())) {
            if (source.length() == 0)
            	return spanned.subSequence(dstart, dend);
            return "";
        }
        return null;
    };
    
    /**
     * The spinner listener gets this activity and uses the static accessors at the end of the
     * class to read and set the account state.
     */
    AdapterView.OnItemSelectedListener accountSelectedListener = new ItemSelectedListener(
			this);
	String[] accountNameArray = { "" };
	ArrayAdapter<Object> accountAdapter;

	/**
	 * Holds the account for which the last capture was launched; onClick updates it for both front
	 * and back captures.
	 */
	private String previousAccount = "";

	private void onAmountFocusChange(View v1, boolean hasFocus) {
		try {
			formatAmountField(hasFocus);
		} catch (NullPointerException npe) {

		}
	}

	/**
	 * Setting empty text fires the text watcher, which disables the captures; the button is then
	 * hidden, and input and accessibility focus go back to the field.
	 */
	private void onClearClicked(ImageButton clearButton, View view) {

        amountInput.setText("");
        clearButton.setVisibility(View.GONE);
        amountInput.requestFocus();
        amountInput.setFocusable(true);

        amountInput.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        amountInput
                .sendAccessibilityEvent(
                        AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

	}
	
	/**
	 * With more than one entry in accountIds, rebuilds the adapter from it, shows the spinner and
	 * hides its placeholder. Otherwise, if accountNames has more than one item, picks its first
	 * item without showing the spinner. Because onData adds one extra item to accountNames, a
	 * single account gives accountIds size 1 and accountNames size 2, so that account's id is
	 * selected. With no accounts, neither branch runs.
	 */
	public void populateAccountSpinner() {

		if (accountNames != null && accountIds != null) {
			if (accountIds.size() > 1) {

				accountNameArray = new String[accountIds.size()];
				accountNameArray = accountIds.toArray(accountNameArray);
				
				if (accountSpinner != null) {
					
					accountAdapter = new ArrayAdapter<Object>(this, R.layout.app_dropdown_text,
							accountNameArray);
					accountSpinner.setAdapter(accountAdapter);
					
					accountSpinner.setPrompt(resources
							.getString(R.string.label_select_an_account));
					
					accountSpinner.setVisibility(View.VISIBLE);
					
					findViewById(
							R.id.spinner_accounts_placeholder)
							.setVisibility(View.GONE);
				}
			} else if (accountNames.size() > 1) {

				selectedAccount = accountNames.get(0);
				setFrontCameraEnabled(false);

				previousAccount = selectedAccount;
			}
		}

	}

	@Override
	public void onClick(View v) {
		
		// A front capture needs a chosen account. It starts the preview with request code 1040, or
		// shows the account_select message instead.
		if (v.getId() == R.id.layoutFrontView) {
			if (!selectedAccount.equalsIgnoreCase("")) {
				previousAccount = selectedAccount;
				Intent i = new Intent(this,
						DepositCheckCameraPreview.class);
				
				i.putExtra(StringDecoder.a("", 98),
						selectedAccount);
				i.putExtra(StringDecoder.a("", -2),
						StringDecoder.a("", 224));
				i.putExtra(StringDecoder.a("", -62),getString(R.string.camera_front));
				
				getDcsHelper().launch(i, 1040, this);
			} else {
				StringBuilder message = new StringBuilder();
				message.append(getString(R.string.account_select));
				showPage(message.toString(), false);
			}
		}
		
		// Runs for every click. handleAccountSelection acts only on the back layout and otherwise
		// returns previousAccount unchanged.
		previousAccount = handleAccountSelection(v,
				selectedAccount, previousAccount);
		
		if (v.getId() == R.id.action_button) {
			double amount = 0;
			try{
				// Text that does not parse leaves amount at 0, so an empty field falls into the
				// invalid-amount dialog below.
				amount=Double.parseDouble(amountInput.getText().toString());
			}catch(Exception ex){
				
			}
			if(amount<=0){
				
				String title=getString(R.string.app_appName_value);
				String message=getString(R.string.invalid_amount);
				String positiveText=getString(R.string.app_global_ok_text);
				String negativeText=null;
				
				OnDotDialogUtils.showDialog(this, null, title, message, positiveText, negativeText, null);
			}else{

				// With maxAmount 5000 and an entry of 6000, the dialog shows the max-amount text,
				// the currency symbol and formatAmount(5000); a maxAmount of 0 skips this check.
				if(maxAmount !=0 && amount > maxAmount){
					String title=getString(R.string.app_appName_value);
					StringBuilder message=new StringBuilder();
					message.append(getResources().getString(R.string.invalid_amount_max_amount));
					message.append("");
					message.append(currencySymbol);
					message.append(formatAmount(maxAmount));
					String positiveText = getString(R.string.app_global_ok_text);
					String negativeText=null;

					OnDotDialogUtils.showDialog(this, null, title, message.toString(), positiveText, negativeText, null);
				}else{
					// Hides the keyboard before the request is sent.
					InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.a("", 245));
					imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
					submitDeposit();
				}
			}
		}

		if (v.getId() == R.id.spinner_accounts) {
			// A click on the spinner view opens its dropdown.
			accountSpinner.performClick();
		}
	}

	private String formatAmount(double f) {
		return new DecimalFormat(StringLookup.a(513, "")).format(f);
	}

	/**
	 * Starts the back capture with request code 1041 when an account is set and returns that
	 * account, which the caller stores as previousAccount. Without an account it shows the
	 * account_select message and returns previousValue.
	 */
	private String handleAccountSelection(View v, String selectedAccountvalue, String previousValue) {
		if (v.getId() == R.id.layoutBackView) {
			if (!selectedAccountvalue.equalsIgnoreCase("")) {

				Intent i = new Intent(this,
						DepositCheckCameraPreview.class);
				
				i.putExtra(StringDecoder.a("", 4),
						StringDecoder.a("", 1457));
				
				i.putExtra(StringDecoder.a("", 3),
						StringDecoder.a("", 112));
				
				i.putExtra(StringDecoder.a("", 1829),getString(R.string.camera_back));
				
				getDcsHelper().launch(i, 1041, this);
				return selectedAccountvalue;

			} else {
				StringBuilder message = new StringBuilder();
				message.append(getString(R.string.account_select));
				showPage(message.toString(), false);
			}
		}

		return previousValue;
	}

	@Override
	public void onPostResume() {
		try {
			super.onPostResume();
			// Asks BaseActivity to move focus to its default view after 500 ms.
			super.scheduleFocusDefault(500L);
		} catch (NullPointerException npe) {

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// onPostResume is also called here directly, so the focus scheduling runs from onResume as
		// well as from the framework's own call.
		onPostResume();
		Intent intent = getIntent();
		// An int extra equal to 1 sends the user to the landing page, which clears the session and
		// finishes this screen.
		if (intent.getIntExtra(StringLookup.a(202, ""), -1) == 1) {
			navigateToLanding();
		}
	}
	
	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);

		// 1040: front of the check, 1041: back of the check
		if (requestCode == 1040) {
			// A successful front capture shows the check mark, enables the back capture and marks
			// the front image as captured, which updateCameraButtons then leaves alone.
			if (resultCode == Activity.RESULT_OK) {
				
				frontImageView.setImageResource(R.drawable.checkdeposit_check_mark_image);
				
				setBackCameraEnabled(true);
				
				frontImageView.setTag(OndotConstants.CAPTURED_TAG);

			} else if (resultCode == Activity.RESULT_CANCELED) {
				
				// A cancelled front capture replaces the captured tag, so updateCameraButtons and
				// the front button work again.
				frontImageView.setTag(StringDecoder.a("", 110));
				setFrontCameraEnabled(true);
				
				
				if (data != null) {
					if (data.getExtras() != null) {
						// The preview may return an account, which replaces selectedAccount.
						if (data.getExtras().containsKey(
								StringDecoder.a("", 163))) {
							selectedAccount = data
									.getExtras()
									.getString(
											StringDecoder.a("", 119));
							
							setFrontCameraEnabled(true);
						}
					}
					if (data.getExtras() != null) {
						if (data.getExtras().containsKey(
								StringDecoder.a("", 6))) {
							int extra=-1;
							String errorMessage=null;
							
							extra=data.getExtras().getInt(
									StringDecoder.a("", 55),-1);
							
							errorMessage=data.getExtras().getString(
									StringDecoder.a("", 943));
							
							// Code 3 shows the returned message only if it is non-empty and
							// restores the camera icon. Any other code shows the message with a
							// callback that re-enables the captures on OK.
							if (extra == 3) {

								if (errorMessage != null
										&& errorMessage.length() > 0) {
									String title = getString(R.string.app_appName_value);
									String message = errorMessage;
									String positiveText = getString(R.string.app_global_ok_text);
									String negativeText = null;
									OnDotDialogUtils.showDialog(this, null, title, message, positiveText, negativeText, null);
								}
								frontImageView
										.setImageResource(R.drawable.checkdeposit_camera_icon);
							} else {
								String title = getString(R.string.app_appName_value);
								String message = errorMessage;
								String positiveText = getString(R.string.app_global_ok_text);
								String negativeText = null;
								DialogCallback callback = new DialogCallback() {

									@Override
									public void onPrimaryClick() {

										try {
											resetFrontCamera();
										} catch (NullPointerException npe) {

										}
									}
								};

								OnDotDialogUtils.showDialog(this, callback, title, message, positiveText, negativeText, null);
							}

						}

					}
				}

			}
		} else if (requestCode == 1041) {
			if (resultCode == Activity.RESULT_OK) {
				backImageView
						.setImageResource(R.drawable.checkdeposit_check_mark_image);
				
				actionButton.setVisibility(View.VISIBLE);
				
				// The back capture is marked on backCameraLayout, not on backImageView; onError
				// and resetFrontCamera read it from there.
				backCameraLayout.setTag(OndotConstants.CAPTURED_TAG);
				

			} else if (resultCode == Activity.RESULT_CANCELED) {
				// Cancelling the back capture replaces that tag and re-enables the back button;
				// its error handling follows the same code-3 rule as the front.
				backCameraLayout.setTag(StringDecoder.a("", 3843));
				setBackCameraEnabled(true);
				
				if ((data != null)) {
					if (data.getExtras() != null) {
						if (data.getExtras().containsKey(
								StringDecoder.a("", 153))) {
							int extra=-1;
							String errorMessage=null;
							
							extra=(data.getExtras()
									.getInt(StringDecoder.a("", -94),-1));
							
							errorMessage=(data.getExtras().getString(StringDecoder.a("", 126)));
							
							if (extra == 3) {
								if (errorMessage != null
										&& errorMessage.length() > 0) {
									
									String title = getString(R.string.app_appName_value);
									String message = errorMessage;
									String positiveText = getString(R.string.app_global_ok_text);
									String negativeText = null;
									OnDotDialogUtils.showDialog(this, null, title, message, positiveText, negativeText, null);
								}
						
								backImageView
								.setImageResource(R.drawable.checkdeposit_camera_icon);
							} else {
								String title = getString(R.string.app_appName_value);
								String message = errorMessage;
								String positiveText = getString(R.string.app_global_ok_text);
								String negativeText = null;
								
								DialogCallback callback = new DialogCallback() {
									
									@Override
									public void onPrimaryClick() {
										
										try {
											resetFrontCamera();
										} catch (NullPointerException npe) {
											
										}
										
										
									}
								};
								
								OnDotDialogUtils.showDialog(this, callback, title, message, positiveText, negativeText, null);
							}

						}
					}
				}

			}
		}

	}
	

	@Override
	public void requestData() {
		// Creates the controller lazily; the account-list request has no parameters, and its
		// response arrives in onData.
		if (mController == null) {
			mController = new ResponseController2(
					this, this);
		}
		
		mController
				.handleAction(
						StringLookup.a(2107,
								""), null);

	}
	
	/**
	 * Sends the request to create a deposit check item from the entered amount
	 * and the selected account.
	 */
	private void submitDeposit( ) {

		if (mController == null) {
			mController = new ResponseController2(
					this, this);
		}
		
		Map<String, Object> params = collectCreateDepositCheckParams();
		// A null map means the amount failed to parse, and the field error has already been shown.
		if (params == null) {
			return;
		}
		
		mController
		.handleAction(
				StringLookup.a(-5, ""),
				params);

	}

	@SuppressLint("RestrictedApi")
	@Override
	public void onData(Map<String, Object> data) {
		// The command comes from the outer map and the status from the nested one;
		// handleSpecialCommand can consume the response before either command is checked.
		if (data == null) {
			return;
		}
		Map<String, Object> map=extractNestedMap(data);
		
		String cmd=getMapString(data);
		
		boolean isBackPressedHandled = handleSpecialCommand(cmd);

		if(isBackPressedHandled){
			return;
		}else if (map == null) {
			return;
		}
		
		int errCode;
		String errMessage;

		errCode = getIntValue(map);
		errMessage = getMapText(map, null);
		
		if (cmd.equals(StringDecoder.a("",-110))) {
			if (errCode == 0) {
				// The entry list is reused and cleared, while both name lists are replaced with
				// new instances each time.
				if (accountEntries == null) {
					accountEntries = new ArrayList<>();
				}
				accountEntries.clear();
				
				accountNames = new ArrayList<String>();
				accountIds = new ArrayList<>();
				
				List<?> values = (List<?>) data.get(StringDecoder.a("", 3));
				
				if (values != null && !values.isEmpty()) {
					
					for (Object object : values) {
						// Null items are skipped. Each label is the account name found by
						// queryAccountName followed directly by the id.
						if (object == null)
							continue;
						Map<?, ?> entry = (Map<?, ?>) object;
						String accountId = entry.get(StringDecoder.a("",9))
								.toString();
						String maskedNumber=queryAccountName(accountId);
						
						String accountLabel=new StringBuilder().append(maskedNumber).append("").append(accountId).toString();
						
						AccountEntry dataEntry=new AccountEntry(accountId, accountLabel);
						accountEntries.add(dataEntry);
					}
					
				} else {
					// An empty account list with a message disables the front capture and shows a
					// dialog whose OK closes this screen.
					if (errMessage.length() > 0) {
						setFrontCameraEnabled(false);
						DialogCallback callback = new DialogCallback() {
							
							@Override
							public void onPrimaryClick() {
								try {
									finish();
								} catch (NullPointerException npe) {

								}

							}
						};
						
						OnDotDialogUtils.showDialog(this, callback, getString(R.string.app_appName_value), errMessage, getString(R.string.app_global_ok_text), null, null);
					}
					
				}

				if (!accountEntries.isEmpty()) {
					// Sorting by label, ignoring case, runs before the lists are filled, so the
					// spinner order follows it.
					Collections.sort(accountEntries,
							(AccountEntry arg0, AccountEntry arg1) -> compareEntries(
                                    arg0, arg1));
					for (AccountEntry accountEntry : accountEntries) {
						accountNames.add(accountEntry.getAccountId());
						accountIds.add(accountEntry.getAccountLabel());
					}
				}

				// Appended after the loop, so accountNames is always one item longer than
				// accountIds; populateAccountSpinner chooses its branch from that difference.
				accountNames.add(StringDecoder.a("",-20 -31));
				
				populateAccountSpinner();

			} else if (errCode == -1 || (errCode == 2 && errMessage.length() > 0)) {
				
				setFrontCameraEnabled(false);
				OnDotDialogUtils.showDialog(
								this, null,
								getString(R.string.app_appName_value),
								errMessage, getString(R.string.app_global_ok_text),
								null,
								null);

			}
		} else if (cmd.equals(StringDecoder
				.a("", 71))) {

			try {
				
				// The action button is shown again whatever the result.
				actionButton
				.setVisibility(View.VISIBLE);
				
				Object o = map.get(StringDecoder
						.a("", 4));
				
				// A status that is not an Integer throws here; the catch below only logs it, and
				// no dialog appears.
				int errorCode = (Integer) o;
				if (errorCode == 0) {
					JSONArray errors = new JSONArray(
							(data.get(StringDecoder
									.a("", 819))).toString());
					String desc = errors.toString().trim();
					
					if (!desc
							.equalsIgnoreCase(StringDecoder
									.a("", 6))) {
						// Success needs both status 0 and a first error object whose code is 0;
						// the screen then returns RESULT_OK and closes.
						JSONObject errorDesc = (JSONObject) errors
								.get(0);

						if (errorDesc
								.optInt(StringDecoder
										.a("", 6)) == 0) {
							setResult(Activity.RESULT_OK);

							finish();
						} else {
							handleErrorResponse(data);

						}
					}
				} else if (errorCode == -1 || errorCode == 2
						|| errorCode == 3) {
					handleErrorResponse(data);
				}
			} catch (Exception ex) {
				logger.logDebug(StringDecoder.a("",104+110), ex.getMessage());
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void handleErrorResponse(Map<String, Object> data) {

		int errCode=-1;
		String errMessage=null;
		
		if (data.containsKey(StringDecoder
				.a("", 14))) {
			Map<String, Object> messageMap = (Map<String, Object>) data
					.get(StringDecoder.a("", 145));

			errCode = getIntValue(messageMap);

			if (errCode == 2) {

				if (messageMap.containsKey(StringDecoder
						.a("", 3))) {
					errMessage = getMapText(messageMap, null);

					if (errMessage != null && errMessage.length() > 0) {
						DialogCallback callback = new DialogCallback() {

							@Override
							public void onPrimaryClick() {
								try {
									resetFrontCamera();
								} catch (NullPointerException npe) {

								}

							}

						};

						OnDotDialogUtils.showDialog(this, callback,
								getString(R.string.app_appName_value), errMessage,
								getString(R.string.app_global_ok_text), null, null);

					}
				}
			} else if (errCode == 3) {
				if (messageMap.containsKey(StringDecoder
						.a("", 159))) {
					errMessage = getMapText(messageMap, null);
					JSONArray errors;
					try {
						errors = new JSONArray(
								data.get(StringDecoder
										.a("", 5)).toString());

						String desc = errors.toString().trim();
						if (!desc
								.equalsIgnoreCase(StringDecoder
										.a("", 47 * 57))) {
							JSONObject errorDesc = (JSONObject) errors
									.get(0);

							errorCode = errorDesc
									.optInt(StringDecoder
											.a("", 4));
						}
					} catch (JSONException ex) {
						logger.logDebug(StringDecoder.a("", 6), ex.getMessage());

					}

					if (errorCode == 0) {
						if (errMessage != null && errMessage.length() > 0) {
							DialogCallback callback = new DialogCallback() {

								@Override
								public void onPrimaryClick() {
									try {
										resetFrontCamera();
									} catch (NullPointerException npe) {
										
									}

								}

								@Override
								public void onSecondaryClick() { 
									// Confirmed: send the deposit again
									if (mController == null) {
										mController = new ResponseController2(
												DepositCheckCaptureHome.this, DepositCheckCaptureHome.this);
									}									
									Map<String, Object> dataMap = new HashMap<>();
									
									// The first value is sumPowersOfTwo of {3}, while the first
									// submit in collectCreateDepositCheckParams uses {2}.
									dataMap.put(StringDecoder
											.a("", -26),
											OnDotApiUtils.sumPowersOfTwo(new int[]{3}));
									
									dataMap.put(StringDecoder
											.a("", -40),
											selectedAccount);
									
									double doubleValue;
									try {
										// The amount is read again from the field when Confirm is
										// pressed; a parse failure is logged and 0.0 is sent
										// instead of the request being stopped.
										doubleValue = Double.parseDouble(replaceAllMatches(
												amountInput.getText()
														.toString(), StringDecoder.a("", 106), "").trim())
												;
									} catch (Exception ex) {
										logger.logDebug(StringDecoder
												.a("", 3), ex.getMessage());
										doubleValue = 0.0;

									}
									
									dataMap.put(StringDecoder
											.a("", 459),
											doubleValue);
									
									
									dataMap.put(StringDecoder
											.a("", 2835),
											getCachedValue());
									
									
									mController
									.handleAction(
											StringDecoder
													.a("", 3),
											dataMap);
								}
							};

							OnDotDialogUtils.showDialog(this, callback,
									getString(R.string.app_appName_value), errMessage,
									getString(R.string.app_global_cancel_text),
									getString(R.string.confirm), null);

						}
					} else {
						if (errMessage != null && errMessage.length() > 0) {
							DialogCallback callback = new DialogCallback() {

								@Override
								public void onPrimaryClick() {
									try {
										resetFrontCamera();
									} catch (NullPointerException npe) {

									}

								}
							};

							OnDotDialogUtils.showDialog(this, callback,
									getString(R.string.app_appName_value), errMessage,
									getString(R.string.app_global_ok_text), null, null);

						}

					}

				}
			}
		}

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			// The account and the trimmed amount are saved before super, so both are in the bundle
			// that onRestoreInstanceState reads.
			outState.putString(StringDecoder.a("", 235),
					selectedAccount);

			String amount = amountInput.getText().toString().trim();
			outState.putString(StringDecoder
					.a("", -46), amount);

			super.onSaveInstanceState(outState);
		} catch (NullPointerException npe) {

		}

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// The front capture is enabled only when the restored account differs from the looked-up
		// comparison value.
		selectedAccount = savedInstanceState.getString(
				StringLookup.a(3, ""),
				StringLookup.a(53, ""));

		if (!selectedAccount
				.equalsIgnoreCase(StringLookup
						.a(3, ""))) {
			setFrontCameraEnabled(true);
		}

		// setText runs the text watcher, so updateCameraButtons checks the camera state again
		// after the restore.
		amountInput
				.setText(savedInstanceState.getString(StringLookup.a(
						1221, "")));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		selectedAccount = null;
		// cachedValue is static and outlives this activity, so it is cleared here along with the
		// instance references.
		setCachedValue("");
		accountSpinner = null;
		accountNames = null;
		accountIds = null;
		mController = null;
	}

	/**
	 * Requires initViews to have assigned the layout and image; the disabled state uses the
	 * alpha58 text style and the disabled camera icon.
	 */
	private void setFrontCameraEnabled(boolean val) {

		frontCameraLayout.setEnabled(val);
		TextView textView=(TextView) findViewById(R.id.textView1);
		if (val) {
			frontImageView
					.setImageResource(R.drawable.checkdeposit_camera_icon);
			TextViewCompat.setTextAppearance(textView, R.style.text_medium);
		} else {
			frontImageView
					.setImageResource(R.drawable.checkdeposit_camera_disable_icon);
			TextViewCompat.setTextAppearance(textView, R.style.text_medium_alpha58);
		}
	}

	private void setBackCameraEnabled(boolean val) {
		
		backCameraLayout.setEnabled(val);
		TextView textView=(TextView) findViewById(R.id.textView2);
		if (val) {
			backImageView.setImageResource(R.drawable.checkdeposit_camera_icon);
			TextViewCompat.setTextAppearance(textView, R.style.text_medium);

		} else {
			backImageView
					.setImageResource(R.drawable.checkdeposit_camera_disable_icon);
			TextViewCompat.setTextAppearance(textView, R.style.text_medium_alpha58);
		}

	}

	@Override
	public void onError() {
		String title=null;
		String message=null;
		String positiveText=null;
		String negativeText=null;

		// Once the back is captured, OK on the server-unreachable dialog shows the action button
		// again if it was GONE so the user can retry; before that, only a plain dialog appears.
		if (backCameraLayout.getTag() != null
				&& backCameraLayout.getTag().equals(OndotConstants.CAPTURED_TAG)) {

			title=getString(R.string.app_appName_value);
			message=getString(R.string.app_global_serverUnreachable_text);
			positiveText=getString(R.string.app_global_ok_text);

			OnDotDialogUtils.showDialog(this, new DialogCallback() {

				@SuppressLint("RestrictedApi")
				@Override
				public void onPrimaryClick() {
					if (actionButton.getVisibility() == View.GONE) {
						actionButton
								.setVisibility(View.VISIBLE);
					}
				}
			}, title, message, positiveText, negativeText, null);

		} else {

			title=getString(R.string.app_appName_value);
			message=getString(R.string.app_global_serverUnreachable_text);
			positiveText=getString(R.string.app_global_ok_text);

			OnDotDialogUtils.showDialog(this, null, title, message, positiveText, negativeText, null);

		}

		super.onError();
	}

	/**
	 * Queries AccountProvider at CONTENT_URI with the given value appended directly. Each row
	 * overwrites the result, so the last row wins, and no rows gives "".
	 */
	private String queryAccountName(String accountMask) {

		String accountName = "";
		String account_label=null;
		String account_number=null;
		
		String[] projection = new String[5];
		
		projection[0]=StringDecoder
				.a("", 47);
		projection[1]=StringDecoder
				.a("", 153);
		projection[2]=StringDecoder
				.a("", 1887);
		projection[3]=StringDecoder
				.a("", 192);
		projection[4]=StringDecoder
				.a("", 567);
		
		StringBuilder builder=new StringBuilder();		
		builder.append(AccountProvider.CONTENT_URI);
		builder.append("");		
		builder.append(accountMask);		
		
		Uri uri=Uri.parse(builder.toString());
		
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		
		while (cursor.moveToNext()) {

			account_label = cursor.getString(cursor.getColumnIndex(StringDecoder.a("", -33)));
			account_number = cursor.getString(cursor.getColumnIndex(StringDecoder.a("", 6)));

			accountName = buildCheckTitle(getApplicationContext(), account_label, StringDecoder
					.a("", -55), StringDecoder
					.a("", -129), account_number);
			
		}

		// The cursor is closed before returning so the query does not keep its resources.
		if (!cursor.isClosed()) {
			cursor.close();
		}

		return accountName;
	}

	private static int compareEntries(AccountEntry a, AccountEntry b) {
		
		// Orders entries by label, ignoring case.
		return a.getAccountLabel().compareToIgnoreCase(b
				.getAccountLabel());
	}

	public void navigateToLanding() {

		// Resets the shared user model and the session before opening LandingPageActivity with
		// extra value 404, then finishes this screen.
		MCSUserModel.getSharedInstance(this).resetValues();
		clearSessionId();
		Intent intent = new Intent(this,
				LandingPageActivity.class);
		intent.putExtra(StringLookup.a(58,""),
				404);
		
		startActivity(intent);
		finish();

	}

	public static String buildCheckTitle(Context context, String label1, String label2, String check_num_label, String check_number) {

		return OnDotAppUtils.formatAccountTitle(context, label1, label2, check_num_label, check_number);

	}

	/**
	 * Inner class that pairs an account id with the display label built in onData.
	 */
	public class AccountEntry {
		private String accountId;
		private String accountLabel;

		public AccountEntry(String accountId, String accountLabel) {
			this.accountId = accountId;
			this.accountLabel = accountLabel;
		}

		/**
		 * @return the accountId
		 */
		public String getAccountId() {
			return accountId;
		}

		/**
		 * @return the accountLabel
		 */
		public String getAccountLabel() {
			return accountLabel;
		}

	}
	
	/**
	 * Collects the parameters of the create deposit check request.
	 *
	 * @return the request parameters, or null when the amount is not valid
	 */
	private Map<String, Object> collectCreateDepositCheckParams(){
		
		Map<String, Object> dataMap = new HashMap<String, Object>();
		
		dataMap.put(StringLookup.a(-97, ""),OnDotApiUtils.sumPowersOfTwo(new int[]{2}));
		
		String amount =replaceAllMatches(
				amountInput.getText().toString(), StringLookup.a(2223,""), "").trim();
		double doubleValue;
		try {
			doubleValue = OnDotAppUtils.parseAmount( amount);
		} catch (Exception ex) {
			OnDotAppUtils.showFieldError(
					DepositCheckCaptureHome.this,
					amountInput,
					getString(R.string.message_enter_valid_amount), true);
			return null;
		}
		dataMap.put(StringLookup.a(-81, ""),
				doubleValue);
		
		dataMap.put(StringLookup.a(58, ""),
				selectedAccount);
		
		dataMap.put(StringLookup.a(465, ""),
				getCachedValue());
		
		return dataMap;
		
	}

	/**
	 * Static, so every instance shares it; it is cleared in initViews and onDestroy and sent with
	 * both create requests.
	 */
	private static String cachedValue = "";

	/**
	 * @return the cachedValue
	 */
	public static String getCachedValue() {
		return cachedValue;
	}

	/**
	 * @param val the cachedValue to set
	 */
	public static void setCachedValue(String val) {
		cachedValue = val;
	}
	
	/**
	 * Always re-enables the front capture, and re-enables the back capture only when
	 * backCameraLayout already carries CAPTURED_TAG.
	 */
	private void resetFrontCamera(){
		setFrontCameraEnabled(true);
		
		if (backCameraLayout != null
				&& backCameraLayout.getTag() != null
				&& backCameraLayout.getTag().equals(OndotConstants.CAPTURED_TAG)) {
			setBackCameraEnabled(true);
		}
	}
	
	/**
	 * The front capture is enabled and the back disabled when the amount is non-empty, the spinner
	 * has a selection and the front is not captured. If the front is not captured but the first
	 * check fails, both are disabled. Once the front is captured, edits change nothing. For
	 * example, typing "5" with an account selected enables the front, and clearing it disables
	 * both.
	 */
	private void updateCameraButtons(){
		if (amountInput.getText().toString().length() > 0
				&& accountSpinner.getSelectedItem() != null
				&& (!(frontImageView.getTag() != null && frontImageView.getTag().toString()
						.equals(OndotConstants.CAPTURED_TAG)))) {

			enableFrontCamera();

		} else if ((frontImageView.getTag() == null || (!(frontImageView
				.getTag().toString().equals(OndotConstants.CAPTURED_TAG))))) {
			disableCameraButtons();

		}

	}
	
	private void enableFrontCamera(){
		try {
			setFrontCameraEnabled(true);
			setBackCameraEnabled(false);
		} catch (NullPointerException npe) {
			
		}

	}
	
	private void disableCameraButtons(){
		try {
			setBackCameraEnabled(false);
			setFrontCameraEnabled(false);
		} catch (NullPointerException npe) {
			
		}

	}
	
	/**
	 * Format amount field
	 */
	private void formatAmountField(boolean hasFocus){
		// Runs only when focus is lost and the field is non-empty; the text is reformatted and the
		// cursor moved to its end, and unparsable text is left as it is.
		if (!hasFocus && !TextUtils.isEmpty(amountInput.getText())) {
			try {
				double tmp = Double.parseDouble(amountInput.getText()
						.toString());
				amountInput.setText( new DecimalFormat(StringDecoder.a("", -17)).format(tmp));
				amountInput.setSelection(amountInput.getText().length());
			} catch (Exception e) {
				// DecimalFormat error
			}
		}
	}

	/**
	 * Package-level static accessors let other classes read accountIds, selectedAccount and
	 * previousAccount, set selectedAccount, and rerun resetFrontCamera.
	 */
	static ArrayList<String> getItemList(DepositCheckCaptureHome home) {
		return home.accountIds;
	}

	static void setSelectedItem(DepositCheckCaptureHome home, String account) {
		home.selectedAccount = account;
	}

	static String getSelectedItem(DepositCheckCaptureHome home) {
		return home.selectedAccount;
	}

	static String getPreviousItem(DepositCheckCaptureHome home) {
		return home.previousAccount;
	}

	static void refreshViews(DepositCheckCaptureHome home) {
		home.resetFrontCamera();
	}
}
