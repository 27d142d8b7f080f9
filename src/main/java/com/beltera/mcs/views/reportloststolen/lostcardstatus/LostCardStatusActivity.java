package com.beltera.mcs.views.reportloststolen.lostcardstatus;

import com.beltera.mcs.R;
import com.beltera.mcs.views.SimpleScreenActivity;

/**
 * The screen that shows the status of a card reported lost or stolen; the lost card workflow opens it too.
 */
public class LostCardStatusActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        showScreen(getString(R.string.app_cards_reportLost_text), getExtrasText());
    }
}
