/*
 * Callback for the login state helper that reacts to a new login state. It records the state id on
 * the login activity, then takes one of two paths. For a specific response status it dispatches
 * data directly. Otherwise it walks the state's parameters, tagging the username, password and
 * fingerprint views and filling the activity's entry cache. If either of two particular keys
 * appears, the form is resubmitted at once; if not, an intent built for the state opens the next
 * screen. After the exchange completes, the form state is reset.
 */
package com.beltera.mcs.views;

import android.content.Intent;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateParameter;
import com.beltera.mcs.login.LoginChecks;
import com.beltera.mcs.login.LoginIntentFactory;
import com.beltera.mcs.login.LoginStateHelper;
import com.beltera.mcs.model.MCSUserModel;

import java.util.Iterator;
import java.util.Map;

class LoginStateCallback implements LoginStateHelper.StateCallback {
    final LoginActivity loginActivity;
    /**
     * Request parameters passed unchanged to the activity's data dispatch when the status is a
     * specific message.
     */
    final Map params;

    public LoginStateCallback(LoginActivity loginActivity, Map map) {
        this.loginActivity = loginActivity;
        this.params = map;
    }

    @Override
    public void onStateChanged(State state, McsResponseStatus status) {
        LoginActivity.setPendingLanguage(this.loginActivity, Integer.parseInt("") != 0 ? null : String.valueOf(state.getStateId()));
        if (LoginChecks.isSpecificMessage(status)) {
            LoginActivity.dispatchData(this.loginActivity, Integer.parseInt("") != 0 ? null : String.valueOf(state.getStateId()), this.params);
        } else {
            // Becomes true when a parameter matches either of the two keys in the final else
            // branch. It then causes an immediate resubmission instead of opening a new screen.
            boolean addedParam = false;
            Iterator it = state.getStateParameterList().iterator();
            while (it.hasNext()) {
                StateParameter param = (StateParameter) it.next();
                // The parameter id, as text, serves as both the view tag and the entry cache key
                // for this parameter.
                String paramId = String.valueOf(Integer.parseInt("") != 0 ? 1 : param.getStateParamId());
                // Keys are compared case-insensitively and in this order, so each parameter is
                // handled only by the first branch it matches.
                if (StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 2109).equalsIgnoreCase(param.getStateParamKey())) {
                    LoginActivity.getUsernameInput(this.loginActivity).setTag(paramId);
                } else if ((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 1161)).equalsIgnoreCase(param.getStateParamKey())) {
                    LoginActivity.getPasswordInput(this.loginActivity).setTag(paramId);
                } else if ((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 4)).equalsIgnoreCase(param.getStateParamKey())) {
                    LoginActivity.getFingerprintCheckBox(this.loginActivity).setTag(paramId);
                    this.loginActivity.entryCache.put(paramId, param.getValue());
                } else if ((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 51)).equalsIgnoreCase(param.getStateParamKey())) {
                    this.loginActivity.entryCache.put(paramId, LoginActivity.isStoredLoginVerified(this.loginActivity));
                } else if ((Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 945)).equalsIgnoreCase(param.getStateParamKey())) {
                    // The field named errorMessage receives this parameter's id here, not message
                    // text. The stored fingerprint auth token is cached under that id.
                    this.loginActivity.errorMessage = paramId;
                    this.loginActivity.entryCache.put(paramId, MCSUserModel.getSharedInstance(this.loginActivity).getFingerprintAuthToken());
                } else {
                    if (!(Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 3)).equalsIgnoreCase(param.getStateParamKey()) && !(Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", -5)).equalsIgnoreCase(param.getStateParamKey())) {
                        // Parameters that match none of the named keys are cached only when their
                        // type equals the decoded type string; all others are dropped.
                        if (StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 225).equalsIgnoreCase(param.getParamType())) {
                            this.loginActivity.entryCache.put(paramId, param.getValue());
                        }
                    } else {
                        (Integer.parseInt("") != 0 ? null : this.loginActivity.entryCache).put(paramId, param.getValue());
                        addedParam = true;
                    }
                }
            }
            if (addedParam) {
                // Resubmits with the trimmed username, the attempted subscriber id and the filled
                // entry cache, then returns so no new screen is started.
                LoginActivity.dispatchSelection(this.loginActivity, (Integer.parseInt("") != 0 ? null : LoginActivity.getUsernameInput(this.loginActivity).getText().toString()).trim(), Integer.parseInt("") != 0 ? null : LoginActivity.getAttemptedSubscriberId(this.loginActivity), this.loginActivity.entryCache, 0);
                return;
            }
            Intent intent = LoginIntentFactory.buildLoginIntent(this.loginActivity, state, null);
            if (intent != null) {
                // A page reference that matches the decoded value turns fingerprint login on
                // before the flag is copied into the intent.
                if ((Integer.parseInt("") == 0 ? StringDecoder.decode("", 49) : "").equalsIgnoreCase(state.getPageReference())) {
                    LoginActivity.setFingerprintEnabled(this.loginActivity, true);
                }
                intent.putExtra(StringDecoder.decode("", 4), LoginActivity.getUsernameInput(this.loginActivity).getText().toString().trim());
                if (Integer.parseInt("") == 0) {
                    intent.putExtra(StringDecoder.decode("", 1989), LoginActivity.isFingerprintEnabled(this.loginActivity));
                }
                this.loginActivity.startActivity(intent);
            } else if (LoginChecks.isSpecialState(state)) {
                this.loginActivity.dismissDialog();
            }
        }
    }

    @Override
    public void onFailure(McsResponseStatus status) {
    }

    @Override
    public void onCompleted() {
        try {
            // Resets the login form once the state exchange ends; an exception of the caught type
            // is ignored.
            LoginActivity.resetFormState(this.loginActivity);
        } catch (LoginActivity$NullPointerException e) {
        }
    }
}
