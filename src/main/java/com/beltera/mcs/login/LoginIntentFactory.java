/*
 * Chooses the screen to open for a login workflow state. A state whose page reference matches a
 * decoded name goes to the onboarding value-prop activity. Otherwise the state's parameters are
 * turned into a map by LoginStateHelper.buildParameterMap, and if the state asks for a fingerprint
 * step, LoginFingerprint is started with the state id and that map as extras. Any other state
 * yields null, as does a LoginMultiStepNavHelper$NullPointerException thrown while building.
 */
package com.beltera.mcs.login;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.sdk.internal.api.request.ApiRequestParams;
import com.beltera.mcs.views.LoginFingerprint;
import com.beltera.mcs.views.aow.OnboardValuePropFragmentActivity;

import java.util.HashMap;

public final class LoginIntentFactory {
    /**
     * state must be non-null, because getPageReference is called before any check; the parameter
     * map is built even when the method then returns null.
     */
    public static Intent buildLoginIntent(Context context, State state, ApiRequestParams apiRequestParams) {
        try {
            if ((Integer.parseInt("") == 0 ? StringDecoder.decode("", 129) : "").equalsIgnoreCase(state.getPageReference())) {
                return OnboardValuePropFragmentActivity.createIntent(context, state);
            }
            HashMap<String, Object> parameterValues = LoginStateHelper.buildParameterMap(context, state.getStateParameterList(), apiRequestParams);

            if (requiresFingerprint(state)) {
                Intent intent = new Intent(context, LoginFingerprint.class);
                if (Integer.parseInt("") != 0) {
                    intent = null;
                } else {
                    String parameterName = "";
                    int xorKey = -9;
                    // The state id is sent as a String, so the receiving activity must read it as
                    // a string extra, while the parameter map travels as a Serializable HashMap.
                    intent.putExtra(StringDecoder.decode(parameterName, xorKey), String.valueOf(state.getStateId()));
                }
                int parameterName2 = 2107;
                intent.putExtra(StringDecoder.decode("", parameterName2), parameterValues);
                return intent;
            }

        } catch (LoginMultiStepNavHelper$NullPointerException exception) {

        }
        return null;
    }

    /**
     * Returns true at the first parameter whose key matches either of two StringLookup values,
     * case-insensitively; the first lookup key is 965 / 209 = 4 by integer division, and the
     * second is 29. A null state or parameter list gives false.
     */
    public static boolean requiresFingerprint(State state) {
        if (state == null) {
            return false;
        }
        if (state.getStateParameterList() == null) {
            return false;
        }

        for (StateParameter entry : state.getStateParameterList()) {
            int predicate = Integer.parseInt("");
            String targetConstant = null;
            int step;
            int lookupKey;
            StateParameter parameter;
            if (predicate != 0) {
                step = 7;
                lookupKey = 256;
                parameter = null;
            } else {
                parameter = entry;
                step = 2;
                lookupKey = 965;
            }
            int lookupLookupKey;
            String stringConstant;
            if (step != 0) {
                lookupLookupKey = lookupKey / 209;
                stringConstant = "";
            } else {
                stringConstant = null;
                lookupLookupKey = 1;
            }
            if (!StringLookup.lookup(lookupLookupKey, stringConstant).equalsIgnoreCase(parameter.getStateParamKey())) {
                int targetKey;
                if (Integer.parseInt("") != 0) {
                    targetKey = 1;
                } else {
                    targetKey = 29;
                    targetConstant = "";
                }
                if (!StringLookup.lookup(targetKey, targetConstant).equalsIgnoreCase(parameter.getStateParamKey())) {
                    continue;
                }
            }
            return true;
        }

        return false;
    }
}
