/*
 * Connects the payment payoff screen to the workflow layer. sendState forwards a state model to
 * the shared WorkflowController, and handleAction routes one named action to the inherited API
 * client with this handler as the callback. sendState and handleAction show the view's loading
 * indicator. Each WorkflowListener callback hides it before passing an error, message or data map
 * on to the view. The view is set once in the constructor and used by every method.
 */
package com.beltera.mcs.views.paymentpayoff.support;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;

import java.util.Map;

/**
 * This class will handle workflow call backs
 */

public class PaymentPayoffWorkflowHandler extends BaseActionController implements WorkflowListener {
    private PaymentPayoffView view;

    /**
     * Send {@link StateModel} to process
     *
     * @param stateModel
     */
    public void sendState(StateModel stateModel) {
        // If no WorkflowController instance exists, the method returns without sending anything or
        // showing the loading indicator.
        if (!WorkflowController.hasInstance())
            return;

        // The inherited activity must be a FragmentActivity, otherwise this cast throws
        // ClassCastException.
        WorkflowController
                .getInstance((FragmentActivity) activity, this)
                .sendStateRequest(stateModel);
        this.view.showLoading();
    }

    @Override
    public void handleAction(String actionName, Map<String, Object> props) {
        this.view.showLoading();
        if (actionName.equalsIgnoreCase(StringDecoder.decode("", 185))) {
            // Only an action name that matches the StringDecoder string, ignoring case, sends a
            // request, and it uses getActionName() rather than the actionName argument.
            apiClient.sendRequest(this.getActionName(), activity, this, props);
        }
    }

    /**
     * Create constructor
     *
     * @param activity
     * @param view
     */
    public PaymentPayoffWorkflowHandler(Activity activity, PaymentPayoffView view) {
        super(activity, view, StringLookup.lookup(583, ""));
        this.view = view;
    }

    @Override
    public void onError(McsApiResponse<?> response) {
        try {
            this.view.hideLoading();
            // Both onError overloads behave the same way: they hide loading and signal a generic
            // error with no details.
            this.view.onError();
        } catch (PaymentPayoffViewController.ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        try {
            this.view.hideLoading();
            this.view.onError();
        } catch (PaymentPayoffViewController.ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onMessage(String msg) {
        try {
            this.view.hideLoading();
            // The message is passed to the view as the completed update.
            this.view.onUpdateComplete(msg);
        } catch (PaymentPayoffViewController.ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onResponse(Map<String, Object> _data) {
        try {
            this.view.hideLoading();
            // The response map goes to the view unchanged.
            this.view.onData(_data);
        } catch (PaymentPayoffViewController.ArrayOutOfBoundsException ex) {
        }
    }


    @Override
    public void progressedToNextState(String responseBody) {
        try {
            // Moving to the next state only clears the loading indicator and sends nothing on to
            // the view.
            this.view.hideLoading();
        } catch (PaymentPayoffViewController.ArrayOutOfBoundsException ex) {
        }
    }
}
