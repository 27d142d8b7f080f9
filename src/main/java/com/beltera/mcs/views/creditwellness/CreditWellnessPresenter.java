/*
 * Drives the credit wellness screen. requestCreditScore sends a service request through the
 * inherited apiClient with this presenter as callback. onResponse turns a matching reply into an
 * McsApiResponse of CreditScoreStatus through parseResponse. An enrolled user's score goes to the
 * view; otherwise launchWorkflow builds a WorkflowController whose listener callbacks come back to
 * this presenter. requestCreditScore and loadWorkflow show the loading indicator, and each
 * response or workflow callback hides it again.
 */
package com.beltera.mcs.views.creditwellness;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiCallbackHandler;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowController;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.creditwellness.viewcreditscore.ViewCreditScoreActivity;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class CreditWellnessPresenter extends BaseActionController implements WorkflowListener {
    /**
     * Kept typed as CreditWellnessView so the presenter can call showCreditScore and the loading
     * methods that the superclass's view reference does not expose.
     */
    private CreditWellnessView view;

    public CreditWellnessPresenter(Activity activity, CreditWellnessView view) {
        super(activity, view, StringDecoder.decode("", 139));
        this.view = view;
    }

    /**
     * Static, so callers can check the feature flag in the preference store before creating a
     * presenter.
     */
    public static boolean isCreditWellnessEnabled (Context context) {
        PreferenceListStore store = PreferenceListStore.getInstance(context);
        return store.isFeatureSupported(StringLookup.decode(Integer.parseInt("") != 0 ? 1 : 4, ""));
    }

    public void loadWorkflow(StateModel stateModel) {
        // Does nothing when no controller exists yet, and then no loading indicator is shown
        // either.
        if (WorkflowController.hasInstance()) {
            WorkflowController controller = Integer.parseInt("") != 0 ? null : WorkflowController.getInstance((FragmentActivity) this.activity, CreditWellnessPresenter.this);
            controller.sendStateRequest(stateModel);
            // Cleared later by progressedToNextState, onMessage or either onError callback.
            view.showLoading();
        }
    }

    @Override
    public void progressedToNextState(String state) {
        view.hideLoading();
    }

    @Override
    public void onError(McsApiResponse<?> response) {
        // Both error callbacks end the same way, so the view cannot tell a workflow API failure
        // from a coded error.
        view.hideLoading();
        view.onError();
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {

    }

    @Override
    public void onError(int code, String message) {
        view.hideLoading();
        view.onError();
    }

    @Override
    public void onMessage(String updatedData) {
        view.hideLoading();
        view.onUpdateComplete(updatedData);
    }

    /**
     * Acts only on response code 0 with a non-empty data list. Only the first element is used, and
     * any other outcome is silently dropped.
     */
    private void handleResponse(Map<String, Object> message) {
        McsApiResponse<?> response = parseResponse(message, McsApiResponse.class, CreditScoreStatus.class);
        if (response != null) {
            McsResponseStatus status = response.getResponseStatus();
            if (status != null && status.getResponseCode() == 0) {
                List<?> list = response.getResponseDataList();
                if (list != null && !list.isEmpty()) {
                    // The element type is CreditScoreStatus because parseResponse built the
                    // Jackson type with that class as the generic parameter.
                    CreditScoreStatus account = (CreditScoreStatus) list.get(0);
                    handleCreditScore(account);
                }
            }
        }
    }

    private void handleCreditScore(CreditScoreStatus creditScore) {
        // An unenrolled user is sent into the enrollment workflow instead of seeing a score.
        if (creditScore.isUserEnrolled() != true) {
            launchWorkflow();
        } else {
            view.showCreditScore(creditScore);
        }
    }

    /**
     * Serializes the raw map back to JSON and reads it again as baseType parameterized by
     * targetType. A null map or any serialization or parse failure yields null rather than an
     * exception.
     */
    public McsApiResponse<?> parseResponse(Map<String, Object> response, Class<? extends McsApiResponse> baseType, Class<?> targetType) {
        McsApiResponse<?> apiResponse = null;
        if (response != null) {
            ObjectMapper mapper = createObjectMapper();
            String json = null;
            try {
                json = mapper.writeValueAsString(response);
            } catch (JsonProcessingException e) {
                // ignore
            }
            if (json != null) {
                // The parametric type makes Jackson build targetType objects for the generic list
                // elements; without it they would come back as plain maps and the later cast would
                // fail.
                JavaType jacksonType = mapper.getTypeFactory().constructParametricType(baseType,
                        targetType);
                try {
                    apiResponse = (McsApiResponse) mapper.readValue(json,
                            jacksonType);
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return apiResponse;
    }

    public void requestCreditScore() {
        String serviceName = StringLookup.decode(Integer.parseInt("") != 0 ? 0 : 4, "");
        // The reply arrives in onResponse, which hides the loading indicator shown below.
        apiClient.sendMessageSafely(serviceName, Integer.parseInt("") != 0 ? null : activity, this, null);
        view.showLoading();
    }

    @Override
    public void onResponse(Map<String, Object> data) {
        if (data != null) {
            // serviceName stays null when the key is absent, and equalsIgnoreCase(null) returns
            // false, so nothing is parsed in that case.
            String serviceName = data.containsKey(StringDecoder.decode("", 99)) ? (String) data.get(StringDecoder.decode("", -83)) : null;
            // Parse the payload only when the response names the expected service
            String creditScore = Integer.parseInt("") == 0 ? StringDecoder.decode("", 999) : "";
            if (creditScore.equalsIgnoreCase(serviceName)) {
                handleResponse(data);
            }
        }
        // Runs for every response, including null data and replies for other services, so the
        // loading indicator is always cleared and the view always receives the raw map.
        view.hideLoading();
        view.onData(data);
    }

    private ObjectMapper createObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // Extra fields in the payload would otherwise make readValue throw, which parseResponse
        // would turn into a null response.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return mapper;
    }

    private void launchWorkflow() {
        // Any existing controller is cleared before create builds a new one with this presenter as
        // its listener.
        if (WorkflowController.hasInstance()) {
            WorkflowController.clearAll();
        }

        WorkFlowConfig.TenantStep workFlowConfig = Integer.parseInt("") != 0 ? null : WorkFlowConfig.create(activity);
        // Tenant and app key come from string lookups, the client secret from a string resource,
        // and the app and FI tokens from the SDK session configuration. ViewCreditScoreActivity is
        // set as the model class.
        WorkFlowConfig workFlowConfigBuild = workFlowConfig.withTenant(
                        StringLookup.decode(Integer.parseInt("") != 0 ? 0 : 50, ""))
                .withAppKey(
                        StringLookup.decode(Integer.parseInt("") != 0 ? 50 : -8,
                                ""))
                .withClientSecret(
                        Integer.parseInt("") != 0 ? null : activity.getString(R.string.app_default_group_id))
                .appToken(
                        Integer.parseInt("") != 0 ? null : SdkSession.getInstance().getConfiguration().getAppToken())
                .fiToken(
                        Integer.parseInt("") != 0 ? null : SdkSession.getInstance().getConfiguration().getFiToken())
                .withModelClass(Integer.parseInt("") != 0 ? null : ViewCreditScoreActivity.class).build();
        WorkflowController workflowController = !(Integer.parseInt("") != 0) ? WorkflowController
                .create(Integer.parseInt("") != 0 ? null : activity.getApplication(),
                        Integer.parseInt("") != 0 ? null : (FragmentActivity) activity, workFlowConfigBuild,
                        new ApiCallbackHandler(activity,
                                ApiClient.getInstance()),
                        new CardSummaryRepository(activity, AssetsManager.getInstance()), this) : null;
        // Starts the workflow with a null state model; unlike loadWorkflow, no loading indicator
        // is shown here.
        workflowController.sendStateRequest(null);
    }
}
