package com.beltera.mcs.views;

import com.beltera.mcs.R;

/**
 * The screen of the users that the card is shared with, for the card that the caller names.
 */
public class ShareCardUsersListActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_cards_sharedCardUsers_text), getExtrasText());
    }
}
