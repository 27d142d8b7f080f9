package com.beltera.mcs.views.activatecard;

import com.beltera.mcs.R;
import com.beltera.mcs.views.WorkflowStatusActivity;

/**
 * The screen that the activate card workflow opens to show the card's activation status.
 */
public class ActivateCardStatusActivity extends WorkflowStatusActivity {

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_cards_activateCard_text);
    }
}
