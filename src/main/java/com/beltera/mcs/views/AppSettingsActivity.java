/*
 * Shows the four settings rows and makes this activity the click listener of each one. onClick
 * maps the tapped row to the class of the screen it opens and starts that screen with a plain
 * intent.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.multilingual.LanguagePreferenceActivity;

public class AppSettingsActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] ROWS = {R.id.settings_personal_info, R.id.settings_email_notifications,
            R.id.settings_do_not_disturb, R.id.settings_language};

    @Override
    public void setupContent() {
        replaceContent(getLayoutInflater().inflate(R.layout.activity_app_settings, null));
        configureTitleBar(true, false, true, getString(R.string.settings_title));
        for (int row : ROWS) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Class<?> screen;
        if (id == R.id.settings_personal_info) {
            screen = ContactInfo.class;
        } else if (id == R.id.settings_email_notifications) {
            screen = EmailNotificationSettings.class;
        } else if (id == R.id.settings_do_not_disturb) {
            screen = DonotDisturbActivity.class;
        } else {
            screen = LanguagePreferenceActivity.class;
        }
        startActivity(new Intent(this, screen));
    }
}
