package com.beltera.mcs.views;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.core.WorkflowIntents;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

/**
 * The screen that the forgot-username workflow opens to show its outcome: the state's title and texts.
 */
public class ForgotUsernameStatusActivity extends SimpleScreenActivity {

    @Override
    public void setupContent() {
        StateModel state = WorkflowIntents.readStateFromIntent(getIntent());
        String title = getString(R.string.app_login_forgotUsername_text);
        StringBuilder text = new StringBuilder();
        if (state != null) {
            if (state.getPageTitle() != null) {
                title = state.getPageTitle();
            }
            if (state.getDescription() != null) {
                text.append(state.getDescription()).append('\n');
            }
            if (state.getStateParameterList() != null) {
                for (StateParameterModel param : state.getStateParameterList()) {
                    if (param.getDisplayLabel() != null) {
                        text.append(param.getDisplayLabel()).append('\n');
                    }
                }
            }
        }
        showScreen(title, text.toString().trim());
    }
}
