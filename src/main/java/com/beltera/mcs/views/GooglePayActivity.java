package com.beltera.mcs.views;

import com.beltera.mcs.R;

/** The screen that adds a card to Google Pay; shows the card it was handed. */
public class GooglePayActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.push_provisioning_google_pay), getExtrasText());
    }
}
