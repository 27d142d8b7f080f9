/*
 * Abstract base for screens that show one step of a dynamic workflow read from the intent as a
 * StateModel. setupContent inflates a fixed layout, picks the title from the state or from the
 * subclass's getDefaultTitle, and calls renderState. renderState shows the description and turns
 * each parameter either into the button label or into a line of the details text. Tapping the
 * button forwards an incomplete state through an ApiResponseController; a completed or missing
 * state finishes the screen with RESULT_OK.
 */
package com.beltera.mcs.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.controller.ApiResponseController;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.core.WorkflowIntents;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

public abstract class WorkflowStatusActivity extends BaseActivity implements View.OnClickListener {

    protected StateModel stateModel;
    protected Button actionView;
    protected TextView infoView;
    protected TextView detailsView;

    /**
     * Title used when the state is missing or has no page title.
     */
    protected abstract String getDefaultTitle();

    @Override
    public void setupContent() {
        stateModel = WorkflowIntents.readStateFromIntent(getIntent());
        replaceContent(getLayoutInflater().inflate(R.layout.activity_forgotpass_completion, null));
        actionView = findViewById(R.id.back_to_sign_btn);
        infoView = findViewById(R.id.review_info);
        detailsView = findViewById(R.id.review_info_details);
        actionView.setAllCaps(false);
        actionView.setOnClickListener(this);
        String title = stateModel != null && stateModel.getPageTitle() != null ? stateModel.getPageTitle() : getDefaultTitle();
        configureTitleBar(true, false, true, title);
        renderState();
    }

    protected void renderState() {
        // The OK label is set before the null check, so a screen without a state still has a
        // labelled button, and a submit parameter below can replace it.
        actionView.setText(getString(R.string.app_global_ok_text));
        if (stateModel == null) {
            return;
        }
        infoView.setText(stateModel.getDescription());
        StringBuilder details = new StringBuilder();
        if (stateModel.getStateParameterList() != null) {
            for (StateParameterModel param : stateModel.getStateParameterList()) {
                // A submit button parameter relabels the action button, and its label also becomes
                // the content description. Any other parameter with a label becomes one line of
                // the details text.
                if (StateParameterType.SUBMIT_BUTTON.getType().equalsIgnoreCase(param.getParamType())) {
                    actionView.setText(param.getDisplayLabel());
                    actionView.setContentDescription(param.getDisplayLabel());
                } else if (param.getDisplayLabel() != null) {
                    details.append(param.getDisplayLabel()).append('\n');
                }
            }
        }
        // trim drops the trailing newline left by the last appended line.
        detailsView.setText(details.toString().trim());
    }

    @Override
    public void onClick(View v) {
        if (v != actionView) {
            return;
        }
        // Only an unfinished operation is forwarded, with a loading indicator and a controller
        // that is created once and then reused.
        if (stateModel != null && !stateModel.isOperationCompleted()) {
            if (controller == null) {
                controller = new ApiResponseController(this, this);
            }
            showLoadingInBackground(this);
            ((ApiResponseController) controller).forwardState(stateModel);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
