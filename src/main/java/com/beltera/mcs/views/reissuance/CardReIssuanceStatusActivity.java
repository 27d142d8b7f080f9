/*
 * A workflow status screen that differs from its base only in the title it returns from
 * getDefaultTitle, which comes from a string resource.
 */
package com.beltera.mcs.views.reissuance;

import com.beltera.mcs.R;
import com.beltera.mcs.views.WorkflowStatusActivity;

public class CardReIssuanceStatusActivity extends WorkflowStatusActivity {

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_cards_reissueCard_text);
    }
}
