package com.beltera.mcs.views.aow;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.views.BaseActivity;

/**
 * Shows the onboarding page of a sign-in state: its title and its description.
 */
public class OnboardValuePropFragmentActivity extends BaseActivity {

    public static final String EXTRA_STATE = "state";

    public static Intent createIntent(Context context, State state) {
        return new Intent(context, OnboardValuePropFragmentActivity.class).putExtra(EXTRA_STATE, state);
    }

    @Override
    public void setupContent() {
        State state = (State) getIntent().getSerializableExtra(EXTRA_STATE);
        TextView description = new TextView(this);
        replaceContent(description);
        if (state != null) {
            configureTitleBar(true, false, true, state.getPageTitle());
            description.setText(state.getDescription());
        }
    }
}
