/*
 * Builds request payloads for the login state machine and interprets its replies.
 * buildStateRequest wraps a state's id and its parameter map under two decoded keys.
 * buildParameterMap fills each parameter, keyed by its numeric id, with a value drawn from
 * ApiRequestParams, the stored credentials or the device id, or else with the parameter's own
 * value. submitState assembles a WorkFlowConfig through a chain of builder steps, from tenant and
 * app key through client secret, app token and FI token to model class. It then uses a
 * StateResolver to parse the server response and resolve the next state, and reports the outcome
 * to a StateCallback.
 */
package com.beltera.mcs.login;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.assets.CardSummaryRepository;
import com.beltera.mcs.dynamicworkflow.core.StateResolver;
import com.beltera.mcs.dynamicworkflow.core.model.WorkFlowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineResponseData;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.sdk.internal.api.request.ApiRequestParams;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.CardDetailFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginStateHelper {
    /**
     * A null state produces a single entry whose value is null; otherwise there are two entries,
     * the state id and the parameter map, and that map can itself be null if buildParameterMap
     * caught its exception.
     */
    public static HashMap<String, Object> buildStateRequest(Context context, State state, ApiRequestParams apiRequestParams) {
        HashMap<String, Object> stateParams = new HashMap<String, Object>();

        if (state == null) {
            String parameterName="";
            int xorKey=1891;
            stateParams.put(StringDecoder.decode(parameterName,xorKey), null);
        } else {
            String parameterName="";
            int xorKey= -75;
            stateParams.put(StringDecoder.decode(parameterName,xorKey), state.getStateId());
            int parameterName2= -51;
            stateParams.put(StringDecoder.decode("",parameterName2), buildParameterMap(context, state.getStateParameterList(), apiRequestParams));
        }

        return stateParams;
    }

    /**
     * Returns an empty map for a null list and null on LoginMultiStepHelper$ParseException. Keys
     * are stringified parameter ids, so id 7 becomes "7", and a repeated id overwrites the earlier
     * entry because HashMap.put replaces it.
     */
    public static HashMap<String, Object> buildParameterMap(Context context, List<StateParameter> stateParameters, ApiRequestParams apiRequestParams) {
        try {
            HashMap<String, Object> parameterMap = new HashMap<String, Object>();

            if (stateParameters == null) {
                return parameterMap;
            }

            for (StateParameter entry : stateParameters) {
                int step;
                StateParameter parameter;
                String key;
                if (Integer.parseInt("") != 0) {
                    step = 10;
                    parameter = null;
                    key = null;
                } else {
                    parameter = entry;
                    key = parameter.getStateParamKey();
                    step = 3;
                }
                int stateParamId;
                if (step != 0) {
                    stateParamId = parameter.getStateParamId();
                } else {
                    key = null;
                    stateParamId = 1;
                }
                String keyId = String.valueOf(stateParamId);
                // Without request params, every parameter keeps its own value and no credential
                // substitution happens.
                if (apiRequestParams == null) {
                    parameterMap.put(keyId, parameter.getValue());
                    continue;
                }

                // Each branch compares a looked-up name with the parameter key, ignoring case; the
                // first match wins, and a key that matches none falls through to its own value.
                if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(23, "")).equalsIgnoreCase(key)) {
                    // Uses the shared MCSUserModel's stored subscriber credentials, decoded
                    // through OnDotApiUtils.
                    parameterMap.put(keyId, OnDotApiUtils.decodeCredentials(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials()));
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(627, "")).equalsIgnoreCase(key)) {
                    parameterMap.put(keyId, apiRequestParams.getUserName());
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(5, "")).equalsIgnoreCase(key)) {
                    parameterMap.put(keyId, apiRequestParams.getPassword());
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(5, "")).equalsIgnoreCase(key)) {
                    // The device id is added only when a password is present; otherwise no entry
                    // is written for this parameter id.
                    if (!TextUtils.isEmpty(apiRequestParams.getPassword())) {
                        parameterMap.put(keyId, OnDotApiUtils.getDeviceId(context));
                    }

                } else if (StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 146, Integer.parseInt("") != 0 ? null : "").equalsIgnoreCase(key)) {
                    // The OTP branch matches StringLookup index 146.
                    parameterMap.put(keyId, apiRequestParams.getOtp());
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(91, "")).equalsIgnoreCase(key)) {
                    parameterMap.put(keyId, apiRequestParams.getAuthToken());
                } else {
                    parameterMap.put(keyId, parameter.getValue());
                }
            }
            return parameterMap;
        } catch (LoginMultiStepHelper$ParseException e) {
            return null;
        }
    }

    /**
     * Each builder stage is guarded by an integer or flag check; the branch that calls the builder
     * feeds the next stage, and the other branch leaves that stage null. The stages must run in
     * order, because each call returns the next step type.
     */
    public static void submitState(Context context, Map<String, Object> responseMap, StateCallback stateCallback) {
        WorkFlowConfig.TenantStep tenantStep = WorkFlowConfig.create(context);
        int predicate = Integer.parseInt("");
        int appKeyIndex = 1;
        String finalFlag = "";
        String stepFlag;
        int tenantIndex;
        int step;
        if (predicate != 0) {
            stepFlag = "";
            tenantIndex = 1;
            step = 4;
        } else {
            tenantIndex = 18;
            step = 14;
            stepFlag = "";
        }
        int tokenStep = 0;
        State state = null;
        String tenant;
        if (step != 0) {
            // The tenant name comes from StringLookup index 18.
            tenant = StringLookup.lookup(tenantIndex, "");
            stepFlag = "";
            step = 0;
        } else {
            step += 5;
            tenant = null;
        }
        int indexOffset;
        WorkFlowConfig.AppKeyStep appKeyStep;
        if (Integer.parseInt(stepFlag) != 0) {
            step += 10;
            indexOffset = 0;
            appKeyStep = null;
        } else {
            appKeyStep = tenantStep.withTenant(tenant);
            step += 7;
            stepFlag = "";
            indexOffset = 11;
        }
        String appKeySeed;
        if (step != 0) {
            // The app key index becomes 1 + 11 = 12, and that index is passed to StringLookup to
            // fetch the key.
            appKeyIndex = 1 + indexOffset;
            appKeySeed = "";
            stepFlag = "";
            step = 0;
        } else {
            step += 8;
            appKeySeed = null;
        }
        WorkFlowConfig.ClientSecretStep clientSecretStep;
        if (Integer.parseInt(stepFlag) != 0) {
            step += 10;
            clientSecretStep = null;
        } else {
            clientSecretStep = appKeyStep.withAppKey(StringLookup.lookup(appKeyIndex, appKeySeed));
            step += 4;
            stepFlag = "";
        }
        String groupId;
        int configStep;
        if (step != 0) {
            // The client-secret slot is filled with the app's default group id string resource.
            groupId = context.getString(R.string.app_default_group_id);
            stepFlag = "";
            configStep = 0;
        } else {
            configStep = step + 11;
            groupId = null;
        }
        WorkFlowConfig.AppTokenStep appTokenStep;
        CardAppDeploymentConfiguration deploymentConfiguration;
        if (Integer.parseInt(stepFlag) != 0) {
            configStep += 15;
            appTokenStep = null;
            deploymentConfiguration = null;
        } else {
            appTokenStep = clientSecretStep.withClientSecret(groupId);
            // The app token and FI token both come from the SDK session's deployment
            // configuration, so SdkSession must already hold one; a null configuration throws
            // further on.
            deploymentConfiguration = SdkSession.getInstance().getDeploymentConfiguration();
            configStep += 11;
            stepFlag = "";
        }
        WorkFlowConfig.FiTokenStep fiTokenStep;
        SdkSession sdkSession;
        if (configStep != 0) {
            fiTokenStep = appTokenStep.appToken(deploymentConfiguration.getAppToken());
            sdkSession = SdkSession.getInstance();
            stepFlag = "";
        } else {
            tokenStep = configStep + 15;
            fiTokenStep = null;
            sdkSession = null;
        }
        WorkFlowConfig.ModelClassStep modelClassStep;
        if (Integer.parseInt(stepFlag) != 0) {
            tokenStep += 13;
            finalFlag = stepFlag;
            modelClassStep = null;
        } else {
            modelClassStep = fiTokenStep.fiToken(sdkSession.getDeploymentConfiguration().getFiToken());
            tokenStep += 3;
        }
        WorkFlowConfig.OptionsStep optionsStep;
        if (tokenStep != 0) {
            // CardDetailFragmentActivity is supplied as the model class.
            optionsStep = modelClassStep.withModelClass(CardDetailFragmentActivity.class);
            finalFlag = "";
        } else {
            optionsStep = null;
        }
        WorkFlowConfig workFlowConfig;
        StateResolver stateResolver;
        if (Integer.parseInt(finalFlag) != 0) {
            workFlowConfig = null;
            stateResolver = null;
        } else {
            workFlowConfig = optionsStep.build();
            // The resolver is backed by a CardSummaryRepository over the shared AssetsManager.
            stateResolver = new StateResolver(new CardSummaryRepository(context, AssetsManager.getInstance()), workFlowConfig);
        }
        // The raw response map is parsed into McsApiResponse with StateMachineResponseData as its
        // data type; a null result or a null status means no callback fires at all.
        McsApiResponse mcsApiResponse = stateResolver.parseResponse(responseMap, McsApiResponse.class, StateMachineResponseData.class);

        if (mcsApiResponse != null) {
            McsResponseStatus responseStatus = mcsApiResponse.getResponseStatus();
            if (responseStatus != null) {
                // Response code 0 means success; any other code goes to onFailure with the status.
                if (responseStatus.getResponseCode() == 0) {
                    if (Integer.parseInt("") == 0) {
                        // resolveState receives the FI token and client secret from the built
                        // config along with the response data list.
                        state = stateResolver.resolveState(mcsApiResponse.getResponseDataList(), workFlowConfig.getFiToken(), workFlowConfig.getClientSecret());
                    }

                    // resolveState must return a state here, because it is dereferenced without a
                    // check.
                    if (state.isOperationCompleted()) {
                        if (stateCallback != null) {
                            stateCallback.onCompleted();
                        }
                    } else {
                        if (stateCallback != null) {
                            stateCallback.onStateChanged(state, responseStatus);
                        }
                    }
                } else {
                    if (stateCallback != null) {
                        stateCallback.onFailure(responseStatus);
                    }
                }
            }
        }
    }

    /**
     * When a status is parsed, submitState calls exactly one of these methods; passing a null
     * callback discards the outcome.
     */
    public interface StateCallback {
        void onCompleted();

        void onStateChanged(State state, McsResponseStatus responseStatus);

        void onFailure(McsResponseStatus responseStatus);
    }
}
