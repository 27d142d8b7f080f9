package com.beltera.mcs.views;

import com.beltera.mcs.R;

public class AppSettingsActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.settings_title), getExtrasText());
    }
}
