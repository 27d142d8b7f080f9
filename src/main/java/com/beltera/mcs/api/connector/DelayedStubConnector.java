/*
 * Defers a canned response: execute posts a task to a main-thread Handler that, 200 ms later, asks
 * the TemplateStub singleton to answer the stored action with the stored params and token through
 * the given callback.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltera.mcs.api.stub.TemplateStub;

import java.util.Map;

public class DelayedStubConnector implements ConnectorExecutor {
    String token = null;
    String action;
    Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> params;

    // Delivers the stub response on the main thread after a short delay
    @Override
    public void execute(Context context, final ApiResponseCallback connector) {
        handler.postDelayed(Integer.parseInt("0") != 0 ? null : () -> sendStubRequest(context, connector), 200);
    }

    public DelayedStubConnector(Map<String, Object> params, String token, String activity) {
        this.params = params;
        this.token = token;
        // The activity argument is kept as the action, which the stub uses as the asset file name
        // to look up.
        this.action = activity;
    }

    private void sendStubRequest(Context context, ApiResponseCallback connector) {
        try {
            TemplateStub.getInstance().sendTemplatedResponse(context, params, null, action, token, connector);
        } catch (Exception e) {
        }
    }
}
