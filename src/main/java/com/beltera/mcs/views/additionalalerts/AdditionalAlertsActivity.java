package com.beltera.mcs.views.additionalalerts;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.views.SimpleScreenActivity;

/** The screen of a card's additional alerts. */
public class AdditionalAlertsActivity extends SimpleScreenActivity {

    private static final String EXTRA_CARD_ID = "cardId";

    public static Intent createIntent(Context context, String cardId) {
        return new Intent(context, AdditionalAlertsActivity.class).putExtra(EXTRA_CARD_ID, cardId);
    }

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_cards_additionalAlerts_text), getExtrasText());
    }
}
