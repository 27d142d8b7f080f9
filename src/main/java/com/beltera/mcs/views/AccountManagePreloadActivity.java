package com.beltera.mcs.views;

import com.beltera.mcs.R;

/**
 * Opens the management of the account whose reference id a push notification hands over.
 */
public class AccountManagePreloadActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_account_manage_title_text), getExtrasText());
    }
}
