package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;

import com.beltera.mcs.R;

/**
 * The pre-sign-in page, the app's launcher: its sign-in action opens the sign-in screen.
 */
public class LandingPageActivity extends BaseActivity {

    @Override
    public void setupContent() {
        View content = getLayoutInflater().inflate(R.layout.layout_landing_page, null);
        replaceContent(content);
        configureTitleBar(false, false, true, getString(R.string.app_appName_value));
        content.findViewById(R.id.button_landing_login).setOnClickListener(v -> openSignIn());
    }

    private void openSignIn() {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
