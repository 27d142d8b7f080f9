package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;

import com.beltera.mcs.R;

/**
 * The pre-sign-in page, the app's launcher: its sign-in action opens the sign-in screen; its bottom
 * bar opens the branch finder, the contact page and the app information.
 */
public class LandingPageActivity extends BaseActivity {

    @Override
    public void setupContent() {
        View content = getLayoutInflater().inflate(R.layout.layout_landing_page, null);
        replaceContent(content);
        configureTitleBar(false, false, true, getString(R.string.app_appName_value));
        content.findViewById(R.id.button_landing_login).setOnClickListener(v -> openSignIn());
        content.findViewById(R.id.button_landing_find_us_button).setOnClickListener(
                v -> startActivity(new Intent(this, FindUsActivity.class)));
        content.findViewById(R.id.button_landing_contact_us_button).setOnClickListener(
                v -> startActivity(new Intent(this, ContactUs.class)));
        content.findViewById(R.id.button_landing_info).setOnClickListener(
                v -> startActivity(new Intent(this, AppInfo.class)));
    }

    private void openSignIn() {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
