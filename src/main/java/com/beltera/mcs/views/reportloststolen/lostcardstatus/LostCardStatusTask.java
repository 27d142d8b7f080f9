/*
 * Controller for the lost-card status action: it sends one of four API requests, chosen by action
 * name, and relays the outcome to an AppStateListener. handleAction shows a loading indicator and
 * passes this object to the API client as the callback. Each callback method then dismisses the
 * dialog before notifying the listener.
 */
package com.beltera.mcs.views.reportloststolen.lostcardstatus;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.controller.BaseActionController;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.views.BaseActivity;

import java.util.Map;

public class LostCardStatusTask extends BaseActionController {
    public LostCardStatusTask(Activity activity, AppStateListener listener) {
        super(activity, listener, StringLookup.get(3, "OKVRXKHXOS^ZNDDALUVB^WWE_]I_@RDAFMSCC"));
    }

    @Override
    public void onMessage(String referenceNumber) {
        ((BaseActivity) this.activity).dismissDialog();
        // Like notifyUpdateComplete, this signals completion with a null payload; the reference
        // number it receives is not forwarded.
        this.listener.onUpdateComplete(null);
    }

    @Override
    public void onResponse(Map<String, Object> data) {
        ((BaseActivity) this.activity).dismissDialog();
        // The response map goes to the listener unchanged.
        this.listener.onData(data);
    }

    @Override
    public void onError(int status, String message) {
        // Any exception from dismissing or notifying is swallowed, so a failure here does not
        // propagate out of the error callback.
        try {
            ((BaseActivity) this.activity).dismissDialog();
            this.listener.onError();
        } catch (Exception ex) {
        }
    }

    @Override
    public void notifyUpdateComplete() {
        ((BaseActivity) this.activity).dismissDialog();
        this.listener.onUpdateComplete(null);
    }

    @Override
    public void handleAction(String action, Map<String, Object> data) {
        ((BaseActivity) (Integer.parseInt("0") != 0 ? null : this.activity)).showLoadingInBackground(this.activity);
        // Action names are compared case-insensitively and the first match wins; an action that
        // matches none of the four sends no request.
        if (action.equalsIgnoreCase(StringLookup.get(671, "sorv@ewbT|h~~\u007f"))) {
            this.apiClient.sendActivityEvent(Integer.parseInt("0") != 0 ? null : getActionName(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(StringLookup.get(4, "c`rCmec}i\u007fwNtu`vgf"))) {
            this.apiClient.sendStatusUpdate(Integer.parseInt("0") != 0 ? null : getActionName(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(StringLookup.get(8, "khxo\u007fAg|d"))) {
            this.apiClient.sendContextUpdate(Integer.parseInt("0") != 0 ? null : getActionName(), this.activity, this, data);
        } else if (action.equalsIgnoreCase(StringLookup.get(891, "6%\u0010;-cicmpv"))) {
            this.apiClient.sendActivityUpdate(getActionName(), this.activity, this, data);
        }
    }
}
