package com.beltera.mcs.views;

import com.beltera.mcs.R;

/**
 * The screen that a PayPal deep link opens to add a card to PayPal, with the link's token.
 */
public class PaypalPushProvisioningActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_paypal_provisioning_title_text), getExtrasText());
    }
}
