package com.beltera.mcs.views;

import com.beltera.mcs.R;

public class AppHelpMenuActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.legal_and_help_title), getExtrasText());
    }
}
