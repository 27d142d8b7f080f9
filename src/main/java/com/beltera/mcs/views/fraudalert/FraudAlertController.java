/*
 * Turns view actions into API requests and relays their results back to a PaymentPayoffView.
 * handleAction shows the loading indicator and sends a query or context request, with this object
 * as the listener. Each listener callback then hides the indicator and forwards a message, a data
 * map or an error to the view. showState pushes a state model through a workflow controller that
 * already exists and shows loading until a callback arrives. Exceptions thrown by the view inside
 * any callback are swallowed.
 */
package com.beltera.mcs.views.fraudalert;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffView;

import java.util.Map;

public class FraudAlertController extends BaseActionController implements WorkflowListener {
    private final PaymentPayoffView view;

    public FraudAlertController(Activity activity, PaymentPayoffView view) {
        super(activity, view, StringLookup.lookup(61,""));
        this.view = view;
    }

    @Override
    public void handleAction(String action, Map<String, Object> params) {
        view.showLoading();

        // The action is matched case-insensitively against decoded names. The two checks are
        // independent ifs, and an action matching neither sends no request.
        if (action.equalsIgnoreCase(StringDecoder.decode("", 6))) {
            apiClient.sendQueryRequest(getActionName(), activity, this, params);
        }

        if (action.equalsIgnoreCase(StringDecoder.decode("", 4))) {
            apiClient.sendContextRequest(getActionName(), activity, this, params);
        }
    }

    @Override
    public void progressedToNextState(String nextState) {
        try {
            view.hideLoading();
        } catch (Exception e) {
        }
    }

    @Override
    public void onMessage(String response) {
        try {
            view.hideLoading();
            view.onUpdateComplete(response);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        try {
            view.hideLoading();
            view.onData(response);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(int statusCode, String statusMessage) {
        try {
            view.hideLoading();
            view.onError();
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(McsApiResponse<?> response) {
        try {
            view.hideLoading();
            view.onError();
        } catch (Exception e) {
        }
    }


    public void showState(StateModel stateModel) {
        try {
            // Nothing happens unless a workflow controller has already been created, for example
            // by FraudAlertWorkFlowActivity.launchWorkflow. The cast throws if the activity is not
            // a FragmentActivity, and that exception is silently caught.
            if (WorkflowController.hasInstance()) {
                Activity activity = this.activity;
                WorkflowController wfc = WorkflowController.getInstance((FragmentActivity) activity, this);
                wfc.sendStateRequest(stateModel);
                view.showLoading();
            }
        } catch (Exception e) {
        }
    }
}
