package com.beltera.mcs.views.account;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.views.SimpleScreenActivity;

/**
 * Tells the user that the account is disabled.
 */
public class AccountDisabledActivity extends SimpleScreenActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, AccountDisabledActivity.class);
    }

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_appName_value), getString(R.string.account_disabled_message));
    }
}
