/*
 * Renders one step of a card workflow as a page of generated form widgets and moves the workflow
 * on when the user submits. initialize inflates the layout and makes sure a FormWidgetBuilder
 * exists. bindViews then finds the views, and bindState fills them from the inherited stateModel,
 * building one widget per state parameter into layoutContainer and the inherited formWidget model.
 * On submit the form is validated, the entered values are written back into stateModel, and an
 * ApiResponseController forwards that state while a loading indicator shows; cancel ends the
 * workflow. A NullPointerException thrown during click handling or teardown is caught and ignored.
 */
package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.FormStateCollector;
import com.beltera.mcs.dynamicworkflow.views.FormWidgetBuilder;
import com.beltera.mcs.dynamicworkflow.views.core.BaseCardWorkFlowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormLayoutModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffView;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PassExpiredInfoActivity extends BaseCardWorkFlowActivity implements PaymentPayoffView {

    private TextView titleView;
    private LinearLayout layoutContainer;

    private Button submitButton;
    private Button cancelButton;

    @Override
    public void onViewReady() {
        // Nothing to do here.
    }

    @Override
    public void initialize() {
        super.initialize();

        // The service name is decoded at run time, and the result is cast to LayoutInflater.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(StringDecoder.decode("", 11*17));
        View contentView = inflater.inflate(R.layout.activity_pass_expired, null);
        replaceContent(contentView);
        // Clears the title for now; bindState replaces it when the state has a non-empty page
        // title.
        configureTitleBarWithAction(false, false, "", null, null);

        // Must run before bindViews, because bindState calls workFlowHelper.createWidget for each
        // parameter.
        this.ensureWidgetFactory();
        bindViews();
    }

    private void addWidgetView(FormWidget formWidget){
        if (formWidget != null){
            layoutContainer.addView(formWidget.getView());
        }
    }

    private void bindState(StateModel stateModel){
        // Labels and listeners are set before the null check, so both buttons get text and click
        // handling even when stateModel is null.
        submitButton.setText(R.string.app_global_submitButton_text);
        submitButton.setAllCaps(false);
        submitButton.setOnClickListener(this);

        cancelButton.setText(R.string.app_global_cancel_text);
        cancelButton.setOnClickListener(this);
        cancelButton.setAllCaps(false);

        if (stateModel == null){
            return;
        }

        titleView.setText(stateModel.getPageTitle());

        // A new layout model replaces any earlier one, but nothing here removes views already
        // added to layoutContainer.
        formWidget = new FormLayoutModel();

        // title section
        if (!StringUtils.isEmpty(stateModel.getPageTitle())) {
            configureTitleBarWithAction(false, false, stateModel.getPageTitle(), null, null);
        }

        List<StateParameterModel> parameterModelList = stateModel.getStateParameterList();
        List<FormWidget> formWidgets = new ArrayList();
        if (parameterModelList != null) {
            for (StateParameterModel parameterModel : parameterModelList) {
                // A parameter of the SUBMIT_BUTTON type renames the submit button, and it still
                // gets a widget built like any other parameter.
                if (parameterModel.getParamType().equalsIgnoreCase(StateParameterType.SUBMIT_BUTTON.getType())) { // check the button label
                    submitButton.setText(parameterModel.getDisplayLabel());
                }
                FormWidget formWidget = workFlowHelper.createWidget(parameterModel);
                addWidgetView(formWidget);
                // The widget is added to the list even when it is null and addWidgetView skipped
                // it.
                formWidgets.add(formWidget);
            }
            // This formWidget is the inherited field again, because the loop variable of the same
            // name is out of scope here. The widget list is only set when the parameter list is
            // non-null.
            formWidget.setWidgets(formWidgets);
        }
    }

    private void ensureWidgetFactory(){
        if (this.workFlowHelper == null) {
            this.workFlowHelper = new FormWidgetBuilder(this);
        }
    }
    private void bindViews() {
        titleView = (TextView) this.findViewById(R.id.title);

        layoutContainer = (LinearLayout) this.findViewById(R.id.layout_container);

        submitButton = (Button) this.findViewById(R.id.buttonSubmit);
        cancelButton = (Button) this.findViewById(R.id.buttonCancel);

        // Runs last, because bindState writes into the views found above.
        bindState(this.stateModel);
    }

    private void onCancelClicked(){
        finishWorkFlow();
    }

    private void onSubmitClicked(){

        if (formWidget != null){
            // validate runs before isValid is read. Invalid input stops here, and nothing is sent.
            formWidget.validate();
            if (formWidget.isValid()){
                hideKeyboard();
                // Copies the widget values into stateModel before forwarding, so the forwarded
                // state carries the user's entries.
                FormStateCollector.collectParameters(this.formWidget, this.stateModel);
                // The controller is created on the first submit and reused by later ones.
                if (controller == null){
                    controller = new ApiResponseController(this, this);
                }
                showLoadingInBackground(this);
                ((ApiResponseController) controller).forwardState(this.stateModel);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Any click whose view id matches neither button is ignored.
            if (v.getId() == R.id.buttonCancel) {
                onCancelClicked();
            } else if (v.getId() == R.id.buttonSubmit) {
                onSubmitClicked();
            }
        } catch ( NullPointerException e ) {

        }
    }

    @Override
    public void onDestroy() {
        try {
            // If the base teardown throws a NullPointerException, the catch skips dismissDialog.
            super.onDestroy();
            dismissDialog();
        } catch ( NullPointerException e ) {

        }
    }
}
