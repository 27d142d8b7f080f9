package com.beltera.mcs.views;

import com.beltera.mcs.R;

/** The screen of a card's spend limit controls or alerts. */
public class ThresholdAlertActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.control_spend_limits), getExtrasText());
    }
}
