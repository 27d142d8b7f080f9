package com.beltera.mcs.views.reissuance;

import com.beltera.mcs.R;
import com.beltera.mcs.views.WorkflowStatusActivity;

/**
 * The screen that the card reissuance workflow opens to show the reissue request's status.
 */
public class CardReIssuanceStatusActivity extends WorkflowStatusActivity {

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_cards_reissueCard_text);
    }
}
