package com.beltera.mcs.views;

import android.content.Intent;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

/**
 * Opens the management of the account whose reference id a push notification hands over: the account's
 * settings screen (AccountThresholdActivity), in place of this screen.
 */
public class AccountManagePreloadActivity extends BaseActivity {

    @Override
    public void setupContent() {
        handlePushIntent(getIntent());
        Intent intent = new Intent(this, AccountThresholdActivity.class);
        intent.putExtra(StringLookup.decode(6, ""), getIntent().getStringExtra(StringDecoder.decode("", 3)));
        startActivity(intent);
        finish();
    }
}
