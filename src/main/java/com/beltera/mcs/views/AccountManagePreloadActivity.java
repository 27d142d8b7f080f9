/*
 * Passes one string extra on to AccountThresholdActivity under a different key and finishes
 * straight away, so this screen never stays on the back stack.
 */
package com.beltera.mcs.views;

import android.content.Intent;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

public class AccountManagePreloadActivity extends BaseActivity {

    @Override
    public void setupContent() {
        handlePushIntent(getIntent());
        Intent intent = new Intent(this, AccountThresholdActivity.class);
        intent.putExtra(StringLookup.decode(6, ""), getIntent().getStringExtra(StringDecoder.decode("", 3)));
        startActivity(intent);
        // Finishing right after startActivity means Back from the threshold screen skips this
        // activity.
        finish();
    }
}
