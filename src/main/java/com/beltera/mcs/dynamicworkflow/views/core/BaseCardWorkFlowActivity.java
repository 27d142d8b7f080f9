/*
 * Base activity for card workflow screens. It reads the workflow state from the launching intent,
 * shows a card summary header, and validates form widgets before passing them to the credit
 * wellness presenter. Back and cancel both pop the workflow instance before closing. The error,
 * response and state-progression callbacks defined here all dismiss the loading indicator.
 * registerRequest starts an API action and registers a broadcast receiver that forwards the stored
 * request parameters to the workflow controller on its first broadcast, then unregisters itself.
 */
package com.beltera.mcs.dynamicworkflow.views.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowIntents;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.FormStateCollector;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetBuilder;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormLayoutModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ImeEditText;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.creditwellness.CreditWellnessPresenter;
import com.beltera.mcs.views.creditwellness.CreditWellnessView;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffView;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffWorkflowHandler;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * formWidget and creditWellnessView are never assigned in this class, so a subclass must set them
 * before the submit button is used.
 */
public abstract class BaseCardWorkFlowActivity extends BaseActivity implements WorkflowListener, View.OnClickListener, CreditWellnessView {

    protected String currencySymbol;
    protected FormWidgetBuilder workFlowHelper;
    protected PaymentPayoffWorkflowHandler paymentPayoffHelper;
    protected CreditWellnessPresenter creditWellnessView;
    protected FormLayoutModel formWidget;
    protected StateModel stateModel;
    /**
     * When true, onStop wipes the entered form values. A subclass sets it to false to keep the
     * values across a stop.
     */
    protected boolean releaseOnStop = true;
    private BroadcastReceiver responseReceiver;
    /**
     * Holds the parameters from the latest registerRequest call. The receiver reads this field
     * when the broadcast arrives, so a second call before then changes what gets forwarded.
     */
    private Map<String, Object> requestParams;
    private ApiResponseController requestController;

    /**
     * The form builder is replaced on each call, but the payoff handler is created only once. A
     * later call with a different view keeps the first handler.
     */
    public void initPaymentPayoff(PaymentPayoffView payoffView) {
        workFlowHelper = new FormWidgetBuilder(this);
        if (paymentPayoffHelper == null) {
            paymentPayoffHelper = new PaymentPayoffWorkflowHandler(this, payoffView);
        }
    }

    @Override
    public void onError(McsApiResponse<?> p) {
        // Every error variant funnels into onError(), so loading is dismissed and the base error
        // handling runs exactly once.
        onError();
    }

    @Override
    public void onError() {
        dismissLoading();
        super.onError();
    }

    @Override
    public void onError(int type, String message) {
        onError();
    }

    @Override
    public void progressedToNextState(String nextState) {
        dismissLoading();
    }

    @Override
    public void showLoading() {
        showLoadingInBackground(this);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showCreditScore(CreditScoreStatus scoreStatus) {
    }

    public void showCardSummary() {
        AssetsManager assetsManager = AssetsManager.getInstance();
        CardSummaryRepository repository = new CardSummaryRepository(this, assetsManager);
        // Looks up the summary by the card reference and group id in stateModel, so stateModel
        // must already be set. If no summary is found, the header is left as is and currencySymbol
        // keeps the default from onCreate.
        CardSummaryModel model = (CardSummaryModel) repository.loadCardSummary(stateModel.getCardReferenceId(), stateModel.getGroupId());
        if (model == null)
            return;
        String username = model.getUsername();
        OnDotAppUtils.setupUserNameFlipper(this, username, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
        ((TextView) findViewById(R.id.txtCardNumber)).setText(model.getCrdTypeWithNo1());
        currencySymbol = model.getCurrencySymbol();
    }

    public void finishWorkFlow() {
        // The workflow instance is popped before the activity closes, which keeps the controller's
        // stack in step with the screens.
        WorkflowController.popInstance();
        super.onBackPressed();
    }

    private void cancelAndGoBack() {
        finishWorkFlow();
    }

    private void submitForm() {
        if (formWidget != null) {
            // validate runs before isValid is read. Invalid input stops here; valid input is
            // copied into stateModel, and the presenter loads the next workflow step from that
            // state.
            formWidget.validate();
            if (formWidget.isValid()) {
                hideKeyboard();
                FormStateCollector.collectParameters(formWidget, stateModel);
                creditWellnessView.loadWorkflow(stateModel);
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onPrepareContent() {
        if (stateModel == null) {
            // Reads the intent state only if none exists yet, so a state model already set by
            // onCreate or a subclass is kept.
            stateModel = WorkflowIntents.readStateFromIntent(getIntent());
        }
    }

    public void setImeActionOnLastField(List<FormWidget> formFields) {
        // Walks from the end so that only the last ImeEditText gets the Done action. For example,
        // in [edit A, spinner B, edit C, label D], only C gets Done. An empty list, or one with no
        // ImeEditText, is left unchanged.
        ListIterator<FormWidget> li = formFields.listIterator(formFields.size());

        // Iterate in reverse.
        while (li.hasPrevious()) {
            FormWidget w = li.previous();
            if (w instanceof ImeEditText) {
                ((ImeEditText) w).setSoftKeyboardImeOptions(EditorInfo.IME_ACTION_DONE);
                return;
            }
        }
    }

    public void showServerUnreachableDialog() {
        OnDotDialogUtils.showAlertDialog(this, new DialogCallback() {
            @Override
            public void onPositiveClick() {
                // Only the positive button acts. It calls finish directly, so unlike
                // finishWorkFlow it does not pop the workflow instance.
                finish();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onNeutralClick() {

            }
        }, getString(R.string.app_appName_value),
                getString(R.string.app_global_serverUnreachable_text),
                getString(R.string.app_global_ok_text), null, null);
    }

    public void registerRequest(Map<String, Object> params) {
        requestParams = params;
        if (requestController == null) {
            // The controller is created once and then reused by later calls.
            requestController = new ApiResponseController(this, this);
        }
        requestController.handleAction(StringDecoder.decode("bcs}zoyech`", 5), null);
        // A receiver is registered only when none is pending, so repeated calls do not stack
        // receivers. The parameters are still updated.
        if (responseReceiver == null) {
            responseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    WorkflowController.getInstance(BaseCardWorkFlowActivity.this, BaseCardWorkFlowActivity.this).onResponse(requestParams);
                    try {
                        // Unregistering on the first broadcast makes the receiver fire only once.
                        // Clearing the field afterward lets the next registerRequest register a
                        // new one.
                        unregisterReceiver(responseReceiver);
                    } catch (Exception e) {

                    }
                    responseReceiver = null;
                }
            };

            IntentFilter intentFilter = new IntentFilter(StringDecoder.decode("dgd$dbia{chagqxe9zk{uxtpx_`qpaquX}ynjxhj", 3591));
            StringBuilder sb = new StringBuilder();
            sb.append(getPackageName());
            sb.append(StringDecoder.decode("-t`tjazybcc MB^SWWTEC", 3));

            // The permission string, built from the package name plus a suffix, limits which
            // senders can deliver this broadcast.
            registerReceiver(responseReceiver, intentFilter, sb.toString(), null);
        }

    }

    @Override
    public void onBackPressed() {
        // The back button always ends the whole workflow, not just this screen.
        finishWorkFlow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonSubmit) {
            submitForm();
        } else if (v.getId() == R.id.buttonCancel) {
            cancelAndGoBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default currency is in place before any card summary replaces it.
        currencySymbol = getString(R.string.default_currency);
        if (stateModel == null) {
            stateModel = WorkflowIntents.readStateFromIntent(getIntent());
        }
    }

    @Override
    public void onData(Map<String, Object> p) {
        Map<String, Object> data = extractNestedMap(p);
        int code = getIntValue(data);
        // Special commands are checked first, and a handled command stops processing. A zero code
        // does nothing. A non-zero code goes to handleForgotUsername, but only when a non-empty
        // message is present.
        if (handleSpecialCommand(getMapString(p))) return;
        if (code != 0) {
            String message = extractMessage(data);
            if (!TextUtils.isEmpty(message)) {
                handleForgotUsername(getStringValue(data), message, false);
            }
        }
    }

    private String extractMessage(Map<String, Object> p) {
        return getMapText(p, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases a receiver whose broadcast never arrived before the activity was destroyed.
            if (responseReceiver != null) {
                unregisterReceiver(responseReceiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponse(Map<String, Object> params) {
        dismissLoading();
    }

    public void onFiTokenUpdated(Map<String, Object> response) {
        // Loading is dismissed, then the token response is processed the same way as ordinary
        // data.
        dismissLoading();
        onData(response);
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissLoading();
        if (releaseOnStop) {
            // Clears the values held by formWidget when the screen stops, unless releaseOnStop was
            // turned off.
            FormWidgetBuilder.clearValues(formWidget);
        }
    }

    protected boolean authenticated;

    public void onCancelled() {
    }

    public void updateMessage(String msg) {
    }
}
