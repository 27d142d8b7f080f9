package com.beltera.mcs.views.activatecard;

import com.beltera.mcs.R;
import com.beltera.mcs.views.SimpleScreenActivity;

/**
 * The screen that the activate card workflow opens to show the card's activation status.
 */
public class ActivateCardStatusActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_cards_activateCard_text), getExtrasText());
    }
}
