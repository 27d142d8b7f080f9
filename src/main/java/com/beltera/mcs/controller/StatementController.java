/*
 * Connects a workflow engine to the app's state listener and also opens the statement list screen.
 * startWorkflow builds a workflow configuration from session tokens and the given base URL,
 * creates a workflow controller with this object as its listener, and sends the first state
 * request. The engine then calls progressedToNextState, onResponse or one of the onError variants,
 * and each forwards to the inherited listener. handleAction sends two action codes to failure or
 * warning notifications on the API client. openStatementList works apart from the workflow and
 * packs account and user data into an intent.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiCallbackHandler;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.views.statements.StatementListActivity;

import java.io.Serializable;
import java.util.Map;

public class StatementController extends BaseActionController implements WorkflowListener {


    @Override
    public void progressedToNextState(String s) {

        try{
            // A state change carries no payload, so the listener only hears that the update
            // completed, with null data.
            listener.onUpdateComplete(null);
        }catch (StatementViewController.NullPointerException e){

        }
    }

    @Override
    public void onError(McsApiResponse<?> mcsApiResponse) {
        try{
            listener.onError();
        }catch (StatementViewController.NullPointerException e){

        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        try{
            listener.onError();
        }catch (StatementViewController.NullPointerException e){

        }
    }

    @Override
    public void onResponse(Map<String, Object> data) {
        try{
            listener.onData(data);
        }catch (StatementViewController.NullPointerException e){

        }
    }

    @Override
    public void handleAction(String action, Map<String, Object> extraData) {
        // Only these two decoded action codes are handled, and any other action is ignored.
        if (action.equals(StringDecoder.decode("", 32))) {
            apiClient.notifyActivityFailure(getActionName(), activity, this, extraData);
        } else if (action.equals(StringDecoder.decode("", 147))) {
            apiClient.notifyActivityWarning(getActionName(), activity, this, extraData);
        }

    }

    public StatementController(final Activity activity, AppStateListener listener, String cons) {
        super(activity, listener, cons);
    }

    public void openStatementList(Activity currentActivity, Map<String,Object> accountData, Map<String,Object> user, String userName){
        Intent i = new Intent(currentActivity.getApplicationContext(), StatementListActivity.class);
        i.putExtra(StringLookup.decode(6,""),userName);
        // The maps are cast to Serializable so they can be intent extras, and a map type that does
        // not implement it throws ClassCastException here.
        i.putExtra(StringLookup.decode(3,""),(Serializable)user);
        i.putExtra(StringLookup.decode(84,""),(Serializable)accountData);
        // The same decoded key both reads the value from accountData and names the extra, so that
        // value also travels as its own String extra.
        i.putExtra(StringDecoder.decode("", -25), (String) accountData.get(StringDecoder.decode("", -25)));
        currentActivity.startActivity(i);
    }

    public void startWorkflow(Context context,final String publicUrl) {
        // With a null context nothing is configured or started.
        if(context == null){
            return;
        }

        // Any existing workflow controller state is cleared before a new controller is created.
        if(WorkflowController.hasInstance()){
            WorkflowController.clearAll();
        }

        // The builder stages run in a fixed order: tenant step, then options step, then build.
        final WorkFlowConfig.TenantStep tenantStep = WorkFlowConfig.create(context);
        final WorkFlowConfig.OptionsStep optionsStep = tenantStep.withTenant(StringLookup.decode( 5,""))
                .withAppKey(StringLookup.decode(33-14,""))
                .withClientSecret(context.getString( R.string.app_default_group_id))
                .appToken(SdkSession.getInstance().getConfiguration().getAppToken())
                .fiToken(SdkSession.getInstance().getConfiguration().getFiToken())
                .withModelClass(StatementListActivity.class);

        final WorkFlowConfig workFlowConfig = optionsStep.withDebugEnabled(true)
                .withBaseUrl(publicUrl)
                .build();

        final CardSummaryRepository cardSummaryRepository=new CardSummaryRepository(context, AssetsManager.getInstance());
        // The context is cast to Activity and FragmentActivity, so callers must pass a
        // FragmentActivity or a ClassCastException is thrown.
        WorkflowController workflowController = WorkflowController.create(((Activity)(context)).getApplication(), (FragmentActivity) context, workFlowConfig, new ApiCallbackHandler((Activity) context, ApiClient.getInstance()), cardSummaryRepository, this);
        // The first request is sent with no payload, and its results come back through the
        // callbacks above.
        workflowController.sendStateRequest(null);

    }
}
