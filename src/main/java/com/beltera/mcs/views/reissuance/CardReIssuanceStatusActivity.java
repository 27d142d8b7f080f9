package com.beltera.mcs.views.reissuance;

import com.beltera.mcs.R;
import com.beltera.mcs.views.SimpleScreenActivity;

/**
 * The screen that the card reissuance workflow opens to show the reissue request's status.
 */
public class CardReIssuanceStatusActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_cards_reissueCard_text), getExtrasText());
    }
}
