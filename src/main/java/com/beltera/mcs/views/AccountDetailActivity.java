package com.beltera.mcs.views;

import com.beltera.mcs.R;

/**
 * The details of the accounts whose ids a push notification hands over.
 */
public class AccountDetailActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_account_detail_title_text), getExtrasText());
    }
}
