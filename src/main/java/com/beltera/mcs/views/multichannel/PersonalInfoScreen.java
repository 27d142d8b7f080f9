/*
 * Lets a dynamic-fields flow screen be reused for a new intent: it stores the intent with
 * setIntent before calling recreate, so the rebuilt screen reads the new intent rather than the
 * old one.
 */
package com.beltera.mcs.views.multichannel;

import android.content.Intent;

import com.beltera.mcs.dynamicworkflow.views.dynamicfieldflow.DynamicFieldsFlowActivity;

public class PersonalInfoScreen extends DynamicFieldsFlowActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        recreate();
    }
}
