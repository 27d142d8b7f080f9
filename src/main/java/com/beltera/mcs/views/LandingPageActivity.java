/*
 * Shows the landing layout, adds a headless LandingPageFragment that receives this screen's intent
 * extras, and opens LoginActivity from the login button with those same extras forwarded, so
 * values given to this screen reach the sign-in screen too.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.views.fragment.LandingPageFragment;

public class LandingPageActivity extends BaseActivity {

    private static final String LANDING_FRAGMENT = "landing";

    @Override
    public void setupContent() {
        View content = getLayoutInflater().inflate(R.layout.layout_landing_page, null);
        replaceContent(content);
        configureTitleBar(false, false, true, getString(R.string.app_appName_value));
        content.findViewById(R.id.button_landing_login).setOnClickListener(v -> openSignIn());
        // The tag check keeps a recreated activity, whose fragment manager restores the earlier
        // fragment, from adding a second copy.
        if (getSupportFragmentManager().findFragmentByTag(LANDING_FRAGMENT) == null) {
            LandingPageFragment fragment = new LandingPageFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(fragment, LANDING_FRAGMENT).commit();
        }
    }

    private void openSignIn() {
        Intent signIn = new Intent(this, LoginActivity.class);
        if (getIntent().getExtras() != null) {
            signIn.putExtras(getIntent().getExtras());
        }
        startActivity(signIn);
    }
}
