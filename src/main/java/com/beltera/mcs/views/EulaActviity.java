package com.beltera.mcs.views;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

public class EulaActviity extends BaseActivity implements View.OnClickListener {

	Button nextButton, cancelButton;
	WebView webView;
	private String accountKey = "";
	private SharedPreferences preferences;

	@Override
	public void initViews() {
		// inflate the layout to use as content page
		LayoutInflater inflator = (LayoutInflater) getSystemService(StringDecoder.decode(
				"w}dqj4\u001e+-\")'3-;", 315));
		final View view = inflator.inflate(R.layout.layout_eula_ui, null);

		replaceContent(view);
		// show the title for this activity
		configureTitleBar(true, false, false,
				getResources().getString(R.string.eula_page_title));

		if (getIntent().hasExtra(StringDecoder.decode("|yu", 2703))) {
			Bundle bundle = getIntent().getExtras();
			accountKey = bundle.getString(StringDecoder.decode("e~|", 54), null);
		}

		preferences = getSharedPreferences(StringDecoder.decode(
				">64><2/2$$\u001c/ #7\u0017&$'#*!:$", 89), MODE_PRIVATE);
		// initialize the views
		cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setText(getResources().getString(R.string.eula_label_cancel));
		cancelButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.button_login_next);
		nextButton.setText(getResources().getString(R.string.eula_label_agree));
		nextButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(StringDecoder
				.decode(";73%{mlk$(#:&#/\u0013,=<5%}6!97x=,6:r5*2l", 93));

	}

	@Override
	public void onContentReady() {
		// Do nothing.
	}

	public void showCancelDialog() {
		showAlertDialog(
				null,
				getString(R.string.app_appName_value),
				getString(R.string.eula_canclation_msg),
				getString(R.string.eula_dialog_back), null, null);
	}

	@Override
	public void onBackPressed() {
		// disable return capability; means you can not
		// return to last screen with back arrow
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_cancel) {
			/* if cancel button is pressed */
			showCancelDialog();
		} else if (v.getId() == R.id.button_login_next) {
			/* if accept button is pressed */
			preferences.edit()
					.putBoolean(StringLookup.decode(1749, "&>8/\u0006?.0<"), false)
					.commit();
			if (accountKey != null && accountKey.length() > 0) {
				int eulaVersion = getResources().getInteger(
						R.integer.app_eulaVersion_value);
				preferences
						.edit()
						.putBoolean(
								StringLookup.decode(46, "kz|pM") + eulaVersion
										+ accountKey, true).commit();
			} else {
				preferences
						.edit()
						.putBoolean(
								StringLookup.decode(777, "l\u007fgmRolstbgqqIymuv"),
								true).commit();
				preferences.edit().putBoolean(StringLookup.decode(2867, "vaywH~k\u007fhtBr~5/!+"), false).commit();
			}
			setResult(Activity.RESULT_OK, null);
			finish();
		}

	}
}
