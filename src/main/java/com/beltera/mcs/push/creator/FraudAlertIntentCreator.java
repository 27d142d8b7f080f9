/*
 * Builds the fraud alert notification through buildIntent, which callers use instead of the
 * inherited empty launch: a fixed message, a title read from the payload, and an intent for the
 * fraud alert workflow screen.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.fraudalert.FraudAlertWorkFlowActivity;

import java.util.Map;

public class FraudAlertIntentCreator extends BaseIntentCreator {

    public FraudAlertIntentCreator(Context context, Map<String, String> data){
        super(context, data);
    }

    public void buildIntent() {
        message = StringLookup.lookup(66, "");
        title = this.data.get(StringLookup.lookup(-22, ""));

        intent = new Intent(this.context, FraudAlertWorkFlowActivity.class);
        // Payload values are copied as String extras, and a key missing from the map gives a null
        // extra.
        intent.putExtra(StringLookup.lookup(118, ""), this.data.get(StringLookup.lookup(40, "")));
        intent.putExtra(StringLookup.lookup(28, ""), this.data.get(StringLookup.lookup(6, "")));
        intent.putExtra(StringLookup.lookup(29 * 19, ""), 500);
    }
}
