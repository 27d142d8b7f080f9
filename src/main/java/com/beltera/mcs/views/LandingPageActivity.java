package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.views.fragment.LandingPageFragment;

/**
 * The pre-sign-in page, the app's launcher: its sign-in action opens the sign-in screen with this
 * page's extras; it hosts the LandingPageFragment, whose BaseMcsFragment logic handles the bottom bar
 * (branch finder, contact page, app information).
 */
public class LandingPageActivity extends BaseActivity {

    private static final String LANDING_FRAGMENT = "landing";

    @Override
    public void setupContent() {
        View content = getLayoutInflater().inflate(R.layout.layout_landing_page, null);
        replaceContent(content);
        configureTitleBar(false, false, true, getString(R.string.app_appName_value));
        content.findViewById(R.id.button_landing_login).setOnClickListener(v -> openSignIn());
        if (getSupportFragmentManager().findFragmentByTag(LANDING_FRAGMENT) == null) {
            LandingPageFragment fragment = new LandingPageFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(fragment, LANDING_FRAGMENT).commit();
        }
    }

    /** Opens the sign-in, handing on the extras that notifications and MCSAppService put on this page. */
    private void openSignIn() {
        Intent signIn = new Intent(this, LoginActivity.class);
        if (getIntent().getExtras() != null) {
            signIn.putExtras(getIntent().getExtras());
        }
        startActivity(signIn);
    }
}
