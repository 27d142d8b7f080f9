/*
 * Starts a fraud-alert workflow when created and closes itself once the workflow moves on.
 * onCreate handles the push intent, and then launchWorkflow discards any existing workflow
 * controller. It builds a WorkFlowConfig step by step from looked-up strings, a string resource,
 * SDK session tokens and intent extras, and creates a new controller with this activity as
 * listener. The first state request is sent right away while a loading dialog shows.
 * progressedToNextState dismisses the dialog and finishes the activity, and errors fall back to
 * the base error handling.
 */
package com.beltera.mcs.views.fraudalert;

import android.os.Bundle;

import com.beltera.mcs.R;
import com.beltera.mcs.api.ApiCallbackHandler;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.views.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class FraudAlertWorkFlowActivity extends BaseActivity implements WorkflowListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushIntent(getIntent());
        launchWorkflow();
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        dismissDialog();
    }

    @Override
    public void onError(McsApiResponse<?> response) {
        onError();
    }

    private void launchWorkflow() {
        // Any earlier workflow controller is cleared before a new one is created below.
        // FraudAlertController.showState acts only while an instance exists.
        if (WorkflowController.hasInstance()) {
            WorkflowController.clearAll();
        }
        HashMap<String, Object> ctx = new HashMap<>();
        // The options map carries one entry. Its value comes from an intent extra and is null when
        // that extra is absent.
        ctx.put(StringLookup.lookup(4,""), getIntent().getStringExtra(StringLookup.lookup(110,"")));
        WorkFlowConfig.TenantStep tenantStep = WorkFlowConfig.create(this);
        WorkFlowConfig.AppKeyStep appKeyStep = tenantStep.withTenant(StringLookup.lookup(5,""));
        WorkFlowConfig.ClientSecretStep clientSecretStep = appKeyStep.withAppKey(StringLookup.lookup(149,""));
        WorkFlowConfig.AppTokenStep appTokenStep = clientSecretStep.withClientSecret(getString(R.string.app_default_group_id));
        WorkFlowConfig.FiTokenStep fiTokenStep = appTokenStep.appToken(SdkSession.getInstance().getConfiguration().getAppToken());
        WorkFlowConfig.ModelClassStep modelClassStep = fiTokenStep.fiToken(SdkSession.getInstance().getConfiguration().getFiToken());
        WorkFlowConfig.OptionsStep optionsStep = modelClassStep.withModelClass(FraudAlertStatusActivity.class).withBaseUrl(getIntent().getStringExtra(StringLookup.lookup(30,""))).withOptions(ctx);
        WorkFlowConfig config = optionsStep.build();
        WorkflowController wfc = WorkflowController.create(getApplication(), this, config, new ApiCallbackHandler(this, ApiClient.getInstance()), new CardSummaryRepository(this, AssetsManager.getInstance()), this);
        // A null state model is sent for this first request, and loading shows until a callback
        // dismisses it.
        wfc.sendStateRequest(null);
        showLoadingInBackground(this);
    }

    @Override
    public void onError(int statusCode, String statusMessage) {
        try {
            dismissDialog();
            super.onError();
        } catch (Exception e) {
        }
    }

    @Override
    public void onWorkflowStarted() {

    }

    @Override
    public void progressedToNextState(String state) {
        try {
            dismissDialog();
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onWorkflowFinished() {

    }
}
