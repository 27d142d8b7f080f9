/*
 * Shows the account_disabled_message text on the layout used for forgotten-password completion,
 * with a tappable contact line and an OK button. Tapping the contact line opens ContactUs. The OK
 * button and the Back key both call openLandingPage, so Back never runs the default behaviour of
 * leaving this activity.
 */
package com.beltera.mcs.views.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.ContactUs;

public class AccountDisabledActivity extends BaseActivity implements View.OnClickListener {

    private TextView contactView;

    public static Intent newIntent(Context context) {
        return new Intent(context, AccountDisabledActivity.class);
    }

    @Override
    public void setupContent() {
        replaceContent(getLayoutInflater().inflate(R.layout.activity_forgotpass_completion, null));
        configureTitleBar(false, false, true, getString(R.string.app_appName_value));
        ((TextView) findViewById(R.id.review_info)).setText(R.string.account_disabled_message);
        contactView = findViewById(R.id.review_info_details);
        contactView.setText(R.string.app_global_contactUs_text);
        contactView.setOnClickListener(this);
        TextView okView = findViewById(R.id.back_to_sign_btn);
        okView.setText(R.string.app_global_ok_text);
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The check compares references, so only the contact view opens ContactUs. Every other
        // clicked view, which here can only be the OK button, goes to the landing page.
        if (view == contactView) {
            startActivity(new Intent(this, ContactUs.class));
        } else {
            openLandingPage();
        }
    }

    @Override
    public void onBackPressed() {
        openLandingPage();
    }
}
