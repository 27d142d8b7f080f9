/*
 * Builds the Legal and Help menu. setupContent puts the menu layout into the shared content frame,
 * sets the title bar and sends taps on all five rows to onClick. onClick starts one screen for the
 * tapped row. The two web rows open WebViewActivity on a page address that buildAuthString builds.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

public class AppHelpMenuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each id must exist in the inflated layout, because setupContent calls setOnClickListener on
     * whatever findViewById returns.
     */
    private static final int[] ROWS = {R.id.help_privacy_policy, R.id.help_terms, R.id.help_app_tour,
            R.id.help_contact_us, R.id.help_app_info};

    @Override
    public void setupContent() {
        replaceContent(getLayoutInflater().inflate(R.layout.activity_app_help_menu, null));
        configureTitleBar(true, false, true, getString(R.string.legal_and_help_title));
        for (int row : ROWS) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        if (id == R.id.help_privacy_policy) {
            // The page path comes from StringDecoder, and buildAuthString puts the SDK base URL,
            // its suffix and a slash in front of it.
            intent = WebViewActivity.createIntent(this, buildAuthString(StringDecoder.decode("", -8)),
                    getString(R.string.app_privacypolicy_privacyPolicyTitle_text), null, null, null, null);
        } else if (id == R.id.help_terms) {
            intent = WebViewActivity.createIntent(this, buildAuthString(StringDecoder.decode("", 23)),
                    getString(R.string.app_terms_termsAndConditionTitle_text), null, null, null, null);
        } else if (id == R.id.help_app_tour) {
            intent = new Intent(this, AppTourActivity.class);
        } else if (id == R.id.help_contact_us) {
            intent = new Intent(this, ContactUs.class);
        } else {
            intent = new Intent(this, AppInfo.class);
        }
        startActivity(intent);
    }
}
