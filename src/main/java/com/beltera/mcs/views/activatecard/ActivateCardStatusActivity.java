/*
 * Reuses WorkflowStatusActivity unchanged, except that its default title is the activate-card
 * string resource.
 */
package com.beltera.mcs.views.activatecard;

import com.beltera.mcs.R;
import com.beltera.mcs.views.WorkflowStatusActivity;

public class ActivateCardStatusActivity extends WorkflowStatusActivity {

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.app_cards_activateCard_text);
    }
}
