/*
 * Drives a server-directed multi-step workflow by posting state requests through ApiService and
 * reacting to each reply. A static stack holds every live controller; the newest is the current
 * instance that getInstance hands out, and onFinish/onStart pop it. Each reply arrives in
 * onResponse, which parses the map and branches on the response code. It then resolves the next
 * State and navigates with WorkflowNavigator, re-posts the state with refreshed parameters,
 * broadcasts an OTP error, or finishes. create must run before getInstance returns anything but
 * null, and getInstance rebinds the activity and listener that later replies use.
 */
package com.beltera.mcs.dynamicworkflow.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.data.DataStore;
import com.beltera.mcs.dynamicworkflow.data.StateModelConverter;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineRequest;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineResponseData;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.dynamicworkflow.network.ApiService;
import com.beltera.mcs.dynamicworkflow.network.DismissListener;
import com.beltera.mcs.dynamicworkflow.views.core.BaseCardWorkFlowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.CardAppSDKAPIManager;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The type Work flow interactor.
 */
public class WorkflowController implements DismissListener, StepCallback {
    /**
     * Stack of controllers, newest on top; create pushes, popInstance pops, and the head is kept
     * equal to instance. Created on the first call to create.
     */
    private static Deque<WorkflowController> instanceStack;
    /**
     * The current controller, or null before create, after clearAll, or after the last one is
     * popped.
     */
    private static WorkflowController instance;
    private final StateResolver stateResolver;
    private final ApiService apiService;
    private final WorkflowNavigator pageNavigator;
    /**
     * Fixed at construction; isSameActivity compares it with activityRef to decide whether this
     * controller should end itself on a terminal reply.
     */
    private final WeakReference<FragmentActivity> initialActivityRef;
    private final WorkFlowConfig params;
    /**
     * Replaced by getInstance and create, so replies act on whichever activity most recently
     * attached.
     */
    private WeakReference<FragmentActivity> activityRef;
    private WorkflowListener listener;
    AppLogger logger;

    private WorkflowController(Application context, FragmentActivity activity, WorkFlowConfig parameters, ApiService apiService, DataStore dataStore) {
        logger = new AppLogger();
        logger.logMessage(StringDecoder.decode("", 4), context.toString());
        activityRef = new WeakReference<FragmentActivity>(activity);
        initialActivityRef = new WeakReference<FragmentActivity>(activity);
        stateResolver = new StateResolver(dataStore, parameters);
        this.apiService = apiService;
        params = parameters;
        // The navigator is built with the starting activity and this controller as its step
        // callback, so navigator events reach onStart and onFinish here.
        pageNavigator = new WorkflowNavigator(initialActivityRef.get(), parameters, this);
    }


    /**
     * Gets instance.
     *
     * @param activity the activity
     * @param listener the listener
     * @return the instance
     */
    public static WorkflowController getInstance(final FragmentActivity activity, WorkflowListener listener) {
        // Returns null when no controller exists; otherwise rebinds the current one to the
        // caller's activity and listener, so a flow resumed in a new activity delivers its
        // callbacks there.
        if (instance != null) {
            instance.setActivityRef(new WeakReference<FragmentActivity>(activity));
            instance.setListener(listener);
        }
        return instance;
    }

    /**
     * Create work flow interactor.
     *
     * @param context           the context
     * @param activity          the activity
     * @param parameters        the parameters
     * @param apiService        the api service
     * @param dataStore         the data store
     * @param workflowListener the callback
     * @return the workflow controller
     */
    public static WorkflowController create(final Application context, FragmentActivity activity, WorkFlowConfig parameters, ApiService apiService, DataStore dataStore, WorkflowListener workflowListener) {
        // A new controller is always built and pushed; the previous one stays underneath. Example:
        // create A, then create B gives stack [B, A] with instance B; one popInstance makes A
        // current again.
        if (instanceStack == null) {
            instanceStack = new LinkedList<WorkflowController>();
        }
        WorkflowController controller = new WorkflowController(context, activity, parameters, apiService, dataStore);
        instance = controller;
        instance.setActivityRef(new WeakReference<FragmentActivity>(activity));
        instance.setListener(workflowListener);
        instanceStack.push(instance);
        return instance;
    }

    private void setActivityRef(WeakReference<FragmentActivity> activityRef) {
        try {
            this.activityRef = activityRef;
        } catch (WorkFlowInteractor$NullPointerException ex) {
        }
    }

    public void setListener(WorkflowListener workFlowListener) {
        try {
            listener = workFlowListener;
        } catch (WorkFlowInteractor$NullPointerException ex) {
        }
    }


    /**
     * Send state request.
     *
     * @param postStateModel the post state model
     */
    public void sendStateRequest(StateModel postStateModel) {
        String appKey = params.getAppKey();
        // The request is built from the model plus the config's base URL and options, and this
        // controller is the callback, so the reply comes back through onResponse or onError.
        apiService.sendRequest(appKey, StateMachineRequest.create(postStateModel, params.getBaseUrl(), params.getOptions()), this);
    }

    /**
     * Resolves the next State from the reply, stamps it with config values and, when present, the
     * reply's additional info. An empty page reference or an unmatched reference navigates; three
     * fixed references re-post the state through updateStateParameters instead. Returns false when
     * no state resolves. onResponse uses the result as its success flag.
     */
    private boolean handlePageReference(FragmentActivity activity, McsApiResponse<StateMachineResponseData> dataList, StateResolver stateResolver,
                                        WorkFlowConfig parameters, WorkflowNavigator pageNavigator) {
        State state = stateResolver.resolveState(dataList.getResponseDataList(),
                parameters.getFiToken(), parameters.getClientSecret());
        if (state != null) {
            state.setCardReferenceId(parameters.getBaseUrl());
            if (Integer.parseInt("") == 0) {
                state.setOptionalParam(parameters.getOptions());
            }
            // The response status may be absent; additional info is copied only when it exists.
            if(dataList.getResponseStatus() != null){
                state.setAdditionalInfo(dataList.getResponseStatus().getAdditionalInfo());
            }
            state.setGroupId(parameters.getClientSecret());
            if (TextUtils.isEmpty(state.getPageReference())) {
                return pageNavigator.navigate(activity, state, parameters);
            } else {
                if (state.getPageReference().equalsIgnoreCase(StringDecoder.decode("", 188 / 45))
                        || state.getPageReference().equalsIgnoreCase(StringDecoder.decode("", 653 / 155))
                        || state.getPageReference().equalsIgnoreCase(StringDecoder.decode("", 51 * 53))) {
                    return updateStateParameters(state, parameters);

                } else {
                    return pageNavigator.navigate(activity, state, parameters);
                }
            }
        }
        return false;
    }

    private boolean isCompletedResponse(McsApiResponse<?> dataList) {
        // True only when the op id matches a fixed value, the data list is non-empty, and its
        // first item reports the operation completed.
        return dataList.getOpId().equalsIgnoreCase(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : -15)) && !dataList.getResponseDataList().isEmpty() && ((StateMachineResponseData) dataList.getResponseDataList().get(0)).isOperationCompleted();
    }

    private boolean showOtpErrorIfPresent(FragmentActivity useActivity, McsApiResponse<StateMachineResponseData> dataList, StateResolver stateResolver,
                                          WorkFlowConfig parameters, WorkflowNavigator pageNavigator) {
        State state = stateResolver.resolveState(dataList.getResponseDataList(),
                parameters.getFiToken(), parameters.getClientSecret());
        // Only the first parameter with the OTP-invalid popup key decides. A non-empty value is
        // broadcast and yields true. An empty value yields false without looking further, and so
        // does a missing state or parameter list.
        if (state != null && state.getStateParameterList() != null) {
            for (StateParameter stateParameter : state.getStateParameterList()) {
                String stateParamKey = StateParameterName.OTP_INVALID_ERROR_POPUP.getName();
                if (stateParamKey != null && stateParamKey.equalsIgnoreCase(stateParameter.getStateParamKey())) {
                    String message = String.valueOf(stateParameter.getValue());
                    if (!TextUtils.isEmpty(message)) {
                        broadcastMessage(useActivity, message);
                        return true;
                    }
                    // Only the first matching parameter is considered
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onFinish() {
        // Pops whichever controller is on top of the static stack and makes the one beneath it
        // current.
        popInstance();
    }

    private void broadcastMessage(Context context, String message) {
        Intent intent = new Intent(StringLookup.lookup(32, ""));
        if (Integer.parseInt("") == 0) {
            intent.putExtra(StringLookup.lookup(-11, ""), message);
        }
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // that action get the message.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * On success the listener gets the page reference of the state resolved from the reply. That
     * reference stays at its default when any input is null or no state resolves. On failure the
     * listener gets the parsed response through onError.
     */
    private void notifyResult(McsApiResponse<?> dataList, boolean success) {
        if (success) {
            if (listener != null) {
                String pageRef = Integer.parseInt("") != 0 ? null : "";
                if (params != null && stateResolver != null && dataList != null) {
                    List<StateMachineResponseData> dataList1 = Integer.parseInt("") != 0 ? null : (List<StateMachineResponseData>) dataList.getResponseDataList();
                    String muxedActivity = Integer.parseInt("") != 0 ? null : params.getFiToken();
                    State state = stateResolver.resolveState(dataList1, muxedActivity, this.params.getClientSecret());
                    if (state != null) {
                        pageRef = state.getPageReference();
                    }
                }
                listener.progressedToNextState(pageRef);
            }
        } else {
            if (listener != null) {
                listener.onError(dataList);
            }
        }
    }

    /**
     * Overwrites the value of every parameter whose key matches a fixed name with the config's
     * access token and marks the result true. Two page references count as updated even without
     * such a key. The state is always re-posted, so its reply runs onResponse again.
     */
    private boolean updateStateParameters(State state, WorkFlowConfig baseUrl) {
        boolean isAccessTokenUpdated = false;
        for (StateParameter stateParameter : state.getStateParameterList()) {
            String key = stateParameter.getStateParamKey();
            if (key.equalsIgnoreCase(StringDecoder.decode("", 108 - 26))) {
                stateParameter.setValue(baseUrl.getAccessToken());
                isAccessTokenUpdated = true;
            }
        }
        if (state.getPageReference().equalsIgnoreCase(StringDecoder.decode("", 776 / 154))
                || state.getPageReference().equalsIgnoreCase(StringDecoder.decode("", 94 + 58))) {
            isAccessTokenUpdated = true;
        }
        sendStateRequest(StateModelConverter.toStateModel(state));
        return isAccessTokenUpdated;
    }

    private McsApiResponse<?> parseResponse(Map<String, Object> responseMap) {
        try {
            // A null result sends onResponse down its fallback path, which finishes on the initial
            // activity and forwards the raw map.
            return stateResolver.parseResponse(responseMap, McsApiResponse.class,
                    StateMachineResponseData.class);
        } catch (WorkFlowInteractor$NullPointerException ex) {
        }
        return null;
    }

    /**
     * Pop instance.
     */
    public static void popInstance() {
        // Removes the head and promotes the next controller. Emptying the stack leaves instance
        // null, so getInstance then returns null.
        try {
            if (instanceStack != null && !instanceStack.isEmpty()) {
                instanceStack.pop();
                instance = null;
                if (!instanceStack.isEmpty()) {
                    instance = instanceStack.peek();
                }
            }
        } catch (WorkFlowInteractor$NullPointerException ex) {
        }
    }

    /**
     * Clear all.
     */
    public static void clearAll() {
        // Drops every controller at once without calling back into any of them.
        if (instanceStack != null) {
            instanceStack.clear();
        }
        instance = null;
    }

    /**
     * Has instance boolean.
     *
     * @return the boolean
     */
    public static boolean hasInstance() {
        try {
            return instance != null;
        } catch (WorkFlowInteractor$NullPointerException ex) {
        }
        return false;
    }


    private boolean isSameActivity() {
        try {
            // True when the attached activity is still the starting one; also true when both
            // references have been cleared, since null equals null.
            return activityRef.get() == initialActivityRef.get();
        } catch (WorkFlowInteractor$NullPointerException ex) {
        }
        return false;
    }

    /**
     * Is target flow boolean.
     *
     * @return the boolean
     */
    private boolean isTargetFlow() {
        String[] myFlowArray = new String[2];
        myFlowArray[0] = StringDecoder.decode("", 4);
        myFlowArray[1] = StringDecoder.decode("", 16);
        // True only when the config's app key is one of the two fixed flow keys.
        return Arrays.asList(myFlowArray).contains(params.getAppKey());
    }

    @Override
    public void onError(int responseCode, String message) {
        // Ends the controller only if still on its starting activity; the listener hears the error
        // either way.
        if (isSameActivity()) {
            onFinish();
        }
        if (listener != null) {
            listener.onError(responseCode, message);
        }
    }

    @Override
    public void onResponse(Map<String, Object> responseMap) {
        if (responseMap != null) {
            McsApiResponse<?> parsedResponse = parseResponse(responseMap);
            if (parsedResponse != null && parsedResponse.getResponseStatus() != null) {
                // Code 0 continues the flow, 1 and 2 carry message-code special cases, and any
                // other code finishes and forwards the raw map.
                switch (parsedResponse.getResponseStatus().getResponseCode()) {
                    case 0:
                        // In the two target flows hosted by a BaseCardWorkFlowActivity, a token in
                        // the first data item that differs from the stored one is saved. The map
                        // is flagged and handed to the activity, and processing stops with no
                        // navigation and no listener call.
                        if (isTargetFlow() && activityRef.get() instanceof BaseCardWorkFlowActivity) {
                            boolean isFiTokenUpdate = parsedResponse.getResponseDataList() != null && parsedResponse.getResponseDataList().get(0) != null &&
                                    ((StateMachineResponseData) parsedResponse.getResponseDataList().get(0)).getFiToken() != null &&
                                    !MCSUserModel.getSharedInstance(activityRef.get()).getFiToken().
                                            equals(((StateMachineResponseData) parsedResponse.getResponseDataList().get(0)).getFiToken());

                            if (isFiTokenUpdate) {
                                MCSUserModel.getSharedInstance(activityRef.get()).
                                        setFiToken(Integer.parseInt("") != 0 ? null : ((StateMachineResponseData) parsedResponse.getResponseDataList().get(0)).getFiToken());
                                responseMap.put(StringLookup.lookup(167, ""), true);
                                ((BaseCardWorkFlowActivity) activityRef.get()).
                                        onFiTokenUpdated(responseMap);
                                return;
                            }
                        }

                        // Success means a state resolved and was either navigated to or re-posted.
                        boolean isSuccess = Integer.parseInt("") != 0 ? false : handlePageReference(activityRef.get(), (McsApiResponse<StateMachineResponseData>) parsedResponse, stateResolver, params, pageNavigator);
                        // The listener gets the raw response when navigation failed or the operation is completed
                        boolean notifyListener = !isSuccess || isCompletedResponse(parsedResponse);
                        // Progress or error is reported before the controller may finish.
                        notifyResult(parsedResponse, isSuccess);
                        // A failed step on the starting activity ends this controller.
                        if (!isSuccess && isSameActivity()) {
                            onFinish();
                        }
                        if (notifyListener && listener != null) {
                            listener.onResponse(responseMap);
                        }
                        break;

                    case 1:
                        // For one fixed message code the flow ends silently: in SDK mode an error
                        // screen is queued, and the listener is not given the map.
                        if (parsedResponse.getResponseStatus().getMessageCode() != null &&
                                (Integer.parseInt("") != 0 ? null : StringLookup.lookup(6, "")).
                                        equalsIgnoreCase(parsedResponse.getResponseStatus().getMessageCode())) {
                            if (OnDotAppUtils.isSdkMode()) {
                                CardAppSDKAPIManager.getInstance(activityRef.get()).setPendingScreen(CardAppSDKAPIManager.PendingScreensToShow.ERROR_SCREEN);
                            }
                            if (isSameActivity()) {
                                onFinish();
                            }
                            break;
                        }
                        // Any other code-1 reply finishes on the starting activity and forwards
                        // the raw map.
                        if (isSameActivity()) {
                            onFinish();
                        }
                        if (listener != null) {
                            listener.onResponse(responseMap);
                        }
                        break;


                    case 2:
                        // When the message code matches and an OTP error popup was broadcast, the
                        // step counts as success and the controller stays, so the user can retry.
                        if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(4, "")).
                                equalsIgnoreCase(parsedResponse.getResponseStatus().getMessageCode()) &&
                                (showOtpErrorIfPresent(Integer.parseInt("") != 0 ? null : activityRef.get(), (McsApiResponse<StateMachineResponseData>) parsedResponse,
                                        stateResolver, params, pageNavigator))) {
                            notifyResult(parsedResponse, true);
                            break;
                        }
                        // Other code-2 replies end the step like the default case.
                        if (isSameActivity()) {
                            onFinish();
                        }
                        if (listener != null) {
                            listener.onResponse(responseMap);
                        }
                        break;

                    default:
                        if (isSameActivity()) {
                            onFinish();
                        }
                        if (listener != null) {
                            listener.onResponse(responseMap);
                        }
                        break;
                }
            } else {
                // A reply without a parsed status is treated as terminal.
                if (isSameActivity()) {
                    onFinish();
                }
                if (listener != null) {
                    listener.onResponse(responseMap);
                }
            }
        } else {
            // A null reply map is still forwarded to the listener after finishing.
            if (isSameActivity()) {
                onFinish();
            }
            if (listener != null) {
                listener.onResponse(responseMap);
            }
        }

    }

    @Override
    public void onStart() {
        // Start from the navigator also pops the current controller off the stack.
        popInstance();
    }
}
