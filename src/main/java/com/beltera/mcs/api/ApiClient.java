package com.beltera.mcs.api;

import android.content.Context;

import com.beltera.mcs.R;
import com.beltera.mcs.api.connector.ApiConnector;
import com.beltera.mcs.api.connector.ApiConnector2;
import com.beltera.mcs.api.connector.ConnectorId;
import com.beltera.mcs.api.connector.ConnectorRequest;
import com.beltera.mcs.api.connector.DatabaseDispatcher;
import com.beltera.mcs.exception.OndotBlankValueError;
import com.beltera.mcs.exception.OndotConnectorIdNullException;
import com.beltera.mcs.interfaces.CompletionCallback;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.sdk.SessionManager;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's server calls: each call hands its params to the connector layer under the caller's name, and
 * the answer comes back to the caller's {@link ResponseListener}.
 */
public class ApiClient {

    private static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Posts the params under the given name to the service, or to the asset templates when stub data is on. */
    public void sendRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        ConnectorId connectorId = context.getResources().getBoolean(R.bool.app_isStubData_enabled) ? ConnectorId.e : ConnectorId.b;
        execute(connectorId, name, name, getServiceUrl(), context, listener, params);
    }

    /** Downloads the file at the given URL; the answer is broadcast under the given name. */
    public void sendRequest(String name, Context context, ResponseListener listener, String url, Map<String, Object> headers) {
        execute(ConnectorId.c, name, name, url, context, listener, headers);
    }

    public void request(String name, Context context, ResponseListener listener, String url, Map<String, Object> headers) {
        sendRequest(name, context, listener, url, headers);
    }

    public void dispatch(String name, Context context, ResponseListener listener, String url, Map<String, Object> headers) {
        sendRequest(name, context, listener, url, headers);
    }

    /** Posts the params as the given request, broadcasting the answer under the caller's name. */
    public void dispatchActivityPair(String name, String requestName, Context context, ResponseListener listener, Map<String, Object> params) {
        ConnectorId connectorId = context.getResources().getBoolean(R.bool.app_isStubData_enabled) ? ConnectorId.e : ConnectorId.b;
        execute(connectorId, name, requestName, getServiceUrl(), context, listener, params);
    }

    /** Posts the params to the given path of the service. */
    public void requestWithUrl(String name, String path, Context context, ResponseListener listener, Map<String, Object> params) {
        ConnectorId connectorId = context.getResources().getBoolean(R.bool.app_isStubData_enabled) ? ConnectorId.e : ConnectorId.b;
        execute(connectorId, name, name, getServiceUrl() + path, context, listener, params);
    }

    /** Posts the body to the service and hands the parsed answer to the callback. */
    public void requestWithCallback(Context context, String body, CompletionCallback callback) {
        try {
            ApiConnector.getInstance().connect(context, getServiceUrl(), body, callback);
        } catch (OndotBlankValueError e) {
            callback.onFailure(body, e.getMessage());
        }
    }

    public void sendWithDefaultParams(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        Map<String, Object> request = OnDotApiUtils.getDeviceInfo(context);
        if (params != null) {
            request.putAll(params);
        }
        sendRequest(name, context, listener, request);
    }

    public void dispatchActivityStatus(String name, Context context, ResponseListener listener, Map<String, Object> params) throws IOException {
        sendRequest(name, context, listener, params);
    }

    public void dispatchContextRequestSafely(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendSafely(name, context, listener, params);
    }

    public void startSessionSafely(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendSafely(name, context, listener, params);
    }

    public void sendMessageSafely(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendSafely(name, context, listener, params);
    }

    public void beginSession(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void dispatchActivityNotify(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void dispatchActivityRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void dispatchContextRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void dispatchEvent(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void dispatchPrimary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void dispatchSecondary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void notifyActivity(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void notifyActivityFailure(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void notifyActivityWarning(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void notifyContext(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void notifyContextFailure(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void notifyContextWarning(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void requestActivity(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void requestAssets(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void requestStatus(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void resumeSession(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActionRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityAlert(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityEvent(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityEvent2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityMessage(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityNotice(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityRequest3(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityRequest4(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityUpdate(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendActivityUpdate2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendAlert(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendAuthRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextEvent(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextMessage(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextNotice(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextNotice2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextRequest2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextRequest3(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextStatus(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendContextUpdate(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendCrashReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendErrorReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendEvent(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendEventReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendEventWithActivity(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendEventWithContext(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendFromContext(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendLogin(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendLogout(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendLogout2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendPerformanceReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendPrimary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendPurchase(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendQuaternary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendQuaternary2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendQuery(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendQueryRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendQuinary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendQuinary2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendSecondary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendSenary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendSenary2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendStatus(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendStatusReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendStatusUpdate(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendTertiary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendUpdate(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendUpdate2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendUpdate3(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendUploadRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void sendUsageReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    public void startSession(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendRequest(name, context, listener, params);
    }

    private void sendSafely(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        try {
            sendRequest(name, context, listener, params);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
        }
    }

    private String getServiceUrl() {
        return SdkConfig.getInstance().getBaseUrl() + SdkConfig.getInstance().getUrlSuffix();
    }

    private void execute(ConnectorId connectorId, String name, String requestName, String url, Context context, ResponseListener listener, Map<String, Object> params) {
        Map<String, Object> request = params != null ? params : new HashMap<>();
        Context appContext = context.getApplicationContext();
        ConnectorRequest connectorRequest = new ConnectorRequest(connectorId, request, null, name, requestName);
        try {
            ApiConnector.getInstance().execute(connectorRequest, url, appContext, context.getString(R.string.app_server_deploymentType_value), new ResponseRelay(appContext, requestName, listener));
        } catch (OndotConnectorIdNullException e) {
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * Hands the connector's answer to the listener, and has the database store what the request returned.
     */
    private static class ResponseRelay implements ApiConnector2 {
        private final Context context;
        private final String requestName;
        private final ResponseListener listener;

        ResponseRelay(Context context, String requestName, ResponseListener listener) {
            this.context = context;
            this.requestName = requestName;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Map<String, Object> request, Map<String, Object> response) {
            if (OnDotAppUtils.isSdkMode()) {
                // inside a host app the answers carry the session that the host hands over
                SessionManager.getInstance().update(response);
            }
            if (listener != null) {
                listener.onResponse(response);
            }
            if (request != null && requestName != null) {
                DatabaseDispatcher.getInstance().dispatchOperation(context, request, response, requestName, this);
            }
        }

        @Override
        public void onResult(String result) {
            if (listener != null) {
                listener.onMessage(result);
            }
        }

        @Override
        public void onError(int statusCode, String message) {
            if (listener != null) {
                listener.onError(statusCode, message);
            }
        }
    }
}
