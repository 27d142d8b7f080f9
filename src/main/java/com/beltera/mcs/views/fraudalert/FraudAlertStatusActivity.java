package com.beltera.mcs.views.fraudalert;

import com.beltera.mcs.R;
import com.beltera.mcs.views.SimpleScreenActivity;

/**
 * The screen that the fraud alert workflow opens to show the alert's status.
 */
public class FraudAlertStatusActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.fraud_alert_status_title), getExtrasText());
    }
}
