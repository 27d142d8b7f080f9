/*
 * Shows the parameters of a workflow state, read from the launching intent, as a scrolling
 * vertical list. Each parameter becomes a transaction view through FraudAlertsViewCreator or, when
 * that gives null, a plain text label.
 */
package com.beltera.mcs.views.fraudalert;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.core.WorkflowIntents;
import com.beltera.mcs.dynamicworkflow.views.creator.FraudAlertsViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.views.BaseActivity;

public class FraudAlertStatusActivity extends BaseActivity {

    @Override
    public void setupContent() {
        StateModel state = WorkflowIntents.readStateFromIntent(getIntent());
        // The state's page title wins when present; a missing state or a missing title falls back
        // to the fixed string resource.
        String title = state != null && state.getPageTitle() != null ? state.getPageTitle() : getString(R.string.fraud_alert_status_title);
        configureTitleBar(true, false, true, title);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is converted to pixels so the padding looks the same across screen densities.
        int padding = (int) dpToPx(this, 16);
        rows.setPadding(padding, padding, padding, padding);
        if (state != null && state.getStateParameterList() != null) {
            FraudAlertsViewCreator creator = new FraudAlertsViewCreator(this);
            for (StateParameterModel parameter : state.getStateParameterList()) {
                View transactions = creator.createView(parameter);
                if (transactions != null) {
                    rows.addView(transactions);
                } else if (!TextUtils.isEmpty(parameter.getDisplayLabel())) {
                    TextView label = new TextView(this);
                    label.setText(parameter.getDisplayLabel());
                    rows.addView(label);
                }
            }
        }
        // The list is wrapped in a ScrollView so a long list of parameters can scroll past the
        // screen height.
        ScrollView content = new ScrollView(this);
        content.addView(rows);
        replaceContent(content);
    }
}
