/*
 * PushClickActivity variant that reads its action label, operation id, send-location flag and
 * denied-transaction alert from the intent, and uses the instant access text as its default title.
 */
package com.beltera.mcs.views;

import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

public class InstantAccessActivity extends PushClickActivity {

    @Override
    protected void readExtras(Intent intent) {
        actionLabel = intent.getStringExtra(StringDecoder.decode(62, ""));
        actionOpId = intent.getStringExtra(StringDecoder.decode(105, ""));
        // A second key is tried only when the first one holds no operation id.
        if (actionOpId == null) {
            actionOpId = intent.getStringExtra(StringDecoder.decode(6, ""));
        }
        sendLocation = intent.getBooleanExtra(StringDecoder.decode(1475, ""), false);
        // The cast throws ClassCastException if a Serializable of another type is stored under
        // this key; a missing extra gives null.
        alert = (DeniedTransactionAlertModel) intent.getSerializableExtra(StringDecoder.decode(-71, ""));
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_instant_access_title_text);
    }
}
