package com.beltera.mcs.views;

import com.beltera.mcs.R;

/**
 * The screen that a denied-transaction notification's button opens, with the transaction and the button's action.
 */
public class InstantAccessActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_instant_access_title_text), getExtrasText());
    }
}
