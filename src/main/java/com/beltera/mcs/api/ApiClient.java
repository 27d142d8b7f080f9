/*
 * Sends every network call through ApiConnector and relays its answers to a ResponseListener. Most
 * public methods go through post, which targets the service URL from getServiceUrl and picks
 * ConnectorId.e or ConnectorId.b from the stub-data resource flag; sendRequest with a URL, request
 * and dispatch go through download to a caller-given URL with ConnectorId.c; requestWithUrl
 * appends a path to the service URL; requestWithCallback alone posts a body to the cloud URL.
 * execute wraps each call in a ConnectorRequest and hands a ResponseRelay to the connector, which
 * forwards results to the listener after any session update and database dispatch.
 */
package com.beltera.mcs.api;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiConnector;
import com.beltera.mcs.api.connector.ApiResponseCallback;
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
 * Each method sends its own operation: its request name tags the HTTP request, names the stub template and picks the
 * database operation.
 */
public class ApiClient {

    /**
     * Lazily created on first getInstance; the client itself holds no state between calls.
     */
    private static ApiClient instance;

    /**
     * Synchronized, so concurrent first calls still create only one client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Post overload tagged with operation "sendRequest"; the URL overload below uses
     * "sendRequest(url)", so ConnectorRequest and the relay see different operations.
     */
    public void sendRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendRequest", name, context, listener, params);
    }

    /**
     * The headers map travels as the request map of the ConnectorRequest, because download passes
     * it where post passes params.
     */
    public void sendRequest(String name, Context context, ResponseListener listener, String url, Map<String, Object> headers) {
        download("sendRequest(url)", name, context, listener, url, headers);
    }

    /**
     * request and dispatch differ from the URL form of sendRequest only in their operation
     * literal.
     */
    public void request(String name, Context context, ResponseListener listener, String url, Map<String, Object> headers) {
        download("request", name, context, listener, url, headers);
    }

    public void dispatch(String name, Context context, ResponseListener listener, String url, Map<String, Object> headers) {
        download("dispatch", name, context, listener, url, headers);
    }

    /**
     * The only caller-chosen operation: requestName becomes the operation and name the request
     * name, e.g. ApiCallbackHandler passes the same string for both.
     */
    public void dispatchActivityPair(String name, String requestName, Context context, ResponseListener listener, Map<String, Object> params) {
        post(requestName, name, context, listener, params);
    }

    public void requestWithUrl(String name, String path, Context context, ResponseListener listener, Map<String, Object> params) {
        ConnectorId connectorId = context.getResources().getBoolean(R.bool.app_isStubData_enabled) ? ConnectorId.e : ConnectorId.b;
        // The operation stays "requestWithUrl" whatever path is given, so different paths share
        // one operation name.
        execute(connectorId, name, "requestWithUrl", getServiceUrl(context) + path, context, listener, params);
    }

    /**
     * Bypasses execute and ResponseRelay: the body goes straight to ApiConnector.connect at the
     * cloud URL, and the CompletionCallback gets the outcome.
     */
    public void requestWithCallback(Context context, String body, CompletionCallback callback) {
        try {
            ApiConnector.getInstance().connect(context, getCloudUrl(context), body, callback);
        } catch (OndotBlankValueError e) {
            // A blank-value error is reported through onFailure with the same body; other
            // exceptions propagate to the caller.
            callback.onFailure(body, e.getMessage());
        }
    }

    public void sendWithDefaultParams(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        // Device info forms the base map; putAll runs afterwards, so on a duplicate key the
        // caller's value replaces the device value.
        Map<String, Object> request = OnDotApiUtils.getDeviceInfo(context);
        // Null params send the device info alone.
        if (params != null) {
            request.putAll(params);
        }
        post("sendWithDefaultParams", name, context, listener, request);
    }

    /**
     * The throws clause makes callers handle IOException although post declares no checked
     * exception.
     */
    public void dispatchActivityStatus(String name, Context context, ResponseListener listener, Map<String, Object> params) throws IOException {
        post("dispatchActivityStatus", name, context, listener, params);
    }

    /**
     * The three Safely methods turn a RuntimeException thrown while the request is being set up
     * into onError(-1, message) instead of an exception at the caller.
     */
    public void dispatchContextRequestSafely(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendSafely("dispatchContextRequestSafely", name, context, listener, params);
    }

    /**
     * startSessionSafely and sendMessageSafely share sendSafely with dispatchContextRequestSafely;
     * only the operation literal differs.
     */
    public void startSessionSafely(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendSafely("startSessionSafely", name, context, listener, params);
    }

    public void sendMessageSafely(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        sendSafely("sendMessageSafely", name, context, listener, params);
    }

    /**
     * beginSession, startSession and resumeSession share the post path and differ only in the
     * operation literal passed on.
     */
    public void beginSession(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("beginSession", name, context, listener, params);
    }

    /**
     * The dispatchActivity and dispatchContext families differ only in operation text; the context
     * argument is used the same way whether it is an Activity or not.
     */
    public void dispatchActivityNotify(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("dispatchActivityNotify", name, context, listener, params);
    }

    public void dispatchActivityRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("dispatchActivityRequest", name, context, listener, params);
    }

    public void dispatchContextRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("dispatchContextRequest", name, context, listener, params);
    }

    public void dispatchEvent(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("dispatchEvent", name, context, listener, params);
    }

    /**
     * dispatchPrimary and dispatchSecondary, like the send ordinal methods further down, differ
     * only in operation text; the params are passed through unchanged.
     */
    public void dispatchPrimary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("dispatchPrimary", name, context, listener, params);
    }

    public void dispatchSecondary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("dispatchSecondary", name, context, listener, params);
    }

    public void notifyActivity(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("notifyActivity", name, context, listener, params);
    }

    /**
     * The Failure and Warning variants post the caller's params as given; failure or warning
     * status is carried only by the operation name.
     */
    public void notifyActivityFailure(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("notifyActivityFailure", name, context, listener, params);
    }

    public void notifyActivityWarning(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("notifyActivityWarning", name, context, listener, params);
    }

    public void notifyContext(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("notifyContext", name, context, listener, params);
    }

    public void notifyContextFailure(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("notifyContextFailure", name, context, listener, params);
    }

    public void notifyContextWarning(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("notifyContextWarning", name, context, listener, params);
    }

    public void requestActivity(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("requestActivity", name, context, listener, params);
    }

    /**
     * Unlike request and dispatch, requestAssets posts to the service URL rather than a
     * caller-given URL.
     */
    public void requestAssets(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("requestAssets", name, context, listener, params);
    }

    public void requestStatus(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("requestStatus", name, context, listener, params);
    }

    public void resumeSession(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("resumeSession", name, context, listener, params);
    }

    public void sendActionRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActionRequest", name, context, listener, params);
    }

    public void sendActivityAlert(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityAlert", name, context, listener, params);
    }

    public void sendActivityEvent(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityEvent", name, context, listener, params);
    }

    /**
     * Numbered variants such as sendActivityEvent2 are separate operations to the connector and
     * DatabaseDispatcher, each with its own literal.
     */
    public void sendActivityEvent2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityEvent2", name, context, listener, params);
    }

    public void sendActivityMessage(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityMessage", name, context, listener, params);
    }

    public void sendActivityNotice(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityNotice", name, context, listener, params);
    }

    public void sendActivityRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityRequest", name, context, listener, params);
    }

    /**
     * sendActivityRequest3 and sendActivityRequest4 post under their own literals and share
     * nothing else with sendActivityRequest.
     */
    public void sendActivityRequest3(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityRequest3", name, context, listener, params);
    }

    public void sendActivityRequest4(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityRequest4", name, context, listener, params);
    }

    public void sendActivityUpdate(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityUpdate", name, context, listener, params);
    }

    public void sendActivityUpdate2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendActivityUpdate2", name, context, listener, params);
    }

    public void sendAlert(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendAlert", name, context, listener, params);
    }

    /**
     * Authentication params are posted like any other request; nothing here adds credentials or
     * headers.
     */
    public void sendAuthRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendAuthRequest", name, context, listener, params);
    }

    public void sendContextEvent(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextEvent", name, context, listener, params);
    }

    public void sendContextMessage(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextMessage", name, context, listener, params);
    }

    public void sendContextNotice(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextNotice", name, context, listener, params);
    }

    /**
     * sendContextNotice2 is distinct from sendContextNotice only by the trailing digit in its
     * operation name.
     */
    public void sendContextNotice2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextNotice2", name, context, listener, params);
    }

    public void sendContextReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextReport", name, context, listener, params);
    }

    public void sendContextRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextRequest", name, context, listener, params);
    }

    public void sendContextRequest2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextRequest2", name, context, listener, params);
    }

    public void sendContextRequest3(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextRequest3", name, context, listener, params);
    }

    public void sendContextStatus(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextStatus", name, context, listener, params);
    }

    public void sendContextUpdate(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendContextUpdate", name, context, listener, params);
    }

    /**
     * Reports go out through the same post path, so they also reach DatabaseDispatcher under their
     * operation name after a successful response.
     */
    public void sendCrashReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendCrashReport", name, context, listener, params);
    }

    public void sendErrorReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendErrorReport", name, context, listener, params);
    }

    /**
     * sendEvent, sendEventReport and the WithActivity and WithContext forms post the same way; the
     * suffixes do not change which context is used.
     */
    public void sendEvent(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendEvent", name, context, listener, params);
    }

    public void sendEventReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendEventReport", name, context, listener, params);
    }

    public void sendEventWithActivity(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendEventWithActivity", name, context, listener, params);
    }

    public void sendEventWithContext(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendEventWithContext", name, context, listener, params);
    }

    public void sendFromContext(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendFromContext", name, context, listener, params);
    }

    /**
     * sendLogin, sendLogout and sendLogout2 touch no local session state here; any session update
     * happens in ResponseRelay, only in SDK mode.
     */
    public void sendLogin(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendLogin", name, context, listener, params);
    }

    public void sendLogout(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendLogout", name, context, listener, params);
    }

    public void sendLogout2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendLogout2", name, context, listener, params);
    }

    public void sendPerformanceReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendPerformanceReport", name, context, listener, params);
    }

    public void sendPrimary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendPrimary", name, context, listener, params);
    }

    public void sendPurchase(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendPurchase", name, context, listener, params);
    }

    /**
     * The ordinal names carry no ordering; each is a separate post with its own operation literal.
     */
    public void sendQuaternary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendQuaternary", name, context, listener, params);
    }

    public void sendQuaternary2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendQuaternary2", name, context, listener, params);
    }

    /**
     * Queries go through post as well; params are not appended to the URL here.
     */
    public void sendQuery(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendQuery", name, context, listener, params);
    }

    public void sendQueryRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendQueryRequest", name, context, listener, params);
    }

    public void sendQuinary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendQuinary", name, context, listener, params);
    }

    public void sendQuinary2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendQuinary2", name, context, listener, params);
    }

    public void sendReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendReport", name, context, listener, params);
    }

    public void sendSecondary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendSecondary", name, context, listener, params);
    }

    public void sendSenary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendSenary", name, context, listener, params);
    }

    public void sendSenary2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendSenary2", name, context, listener, params);
    }

    /**
     * Status, status report and status update are three separate operations on the same post path.
     */
    public void sendStatus(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendStatus", name, context, listener, params);
    }

    public void sendStatusReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendStatusReport", name, context, listener, params);
    }

    public void sendStatusUpdate(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendStatusUpdate", name, context, listener, params);
    }

    /**
     * sendTertiary sits with sendPrimary, sendSecondary and the others; no shared counter or
     * sequence links them.
     */
    public void sendTertiary(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendTertiary", name, context, listener, params);
    }

    public void sendUpdate(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendUpdate", name, context, listener, params);
    }

    /**
     * sendUpdate2 and sendUpdate3 post the same params as sendUpdate would, under their own
     * operation names.
     */
    public void sendUpdate2(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendUpdate2", name, context, listener, params);
    }

    public void sendUpdate3(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendUpdate3", name, context, listener, params);
    }

    /**
     * Upload requests send the params map the same way; no stream or file handling happens in this
     * client.
     */
    public void sendUploadRequest(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendUploadRequest", name, context, listener, params);
    }

    /**
     * Usage, performance, crash and error reports follow the stub flag like every post, so in stub
     * mode they use ConnectorId.e too.
     */
    public void sendUsageReport(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("sendUsageReport", name, context, listener, params);
    }

    /**
     * Renaming any of these operation literals changes the operation that DatabaseDispatcher and
     * ConnectorRequest receive.
     */
    public void startSession(String name, Context context, ResponseListener listener, Map<String, Object> params) {
        post("startSession", name, context, listener, params);
    }

    /**
     * Only exceptions thrown synchronously by post are caught; failures reported later arrive
     * through ResponseRelay.onError as usual.
     */
    private void sendSafely(String operation, String name, Context context, ResponseListener listener, Map<String, Object> params) {
        try {
            post(operation, name, context, listener, params);
        } catch (RuntimeException e) {
            // A null listener means such an exception is swallowed with no report.
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
        }
    }

    private void post(String operation, String name, Context context, ResponseListener listener, Map<String, Object> params) {
        // The boolean resource app_isStubData_enabled picks ConnectorId.e when true and
        // ConnectorId.b otherwise, for post and requestWithUrl alike.
        ConnectorId connectorId = context.getResources().getBoolean(R.bool.app_isStubData_enabled) ? ConnectorId.e : ConnectorId.b;
        execute(connectorId, name, operation, getServiceUrl(context), context, listener, params);
    }

    private void download(String operation, String name, Context context, ResponseListener listener, String url, Map<String, Object> headers) {
        // Download calls always use ConnectorId.c, whatever the stub flag says, and skip
        // getServiceUrl.
        execute(ConnectorId.c, name, operation, url, context, listener, headers);
    }

    private String getServiceUrl(Context context) {
        // A stored environment wins over SdkConfig's base URL; the file and key names come from
        // StringDecoder.decode calls.
        String environment = context.getSharedPreferences(StringDecoder.decode("", 55), Context.MODE_PRIVATE)
                .getString(StringDecoder.decode("", 22), SdkConfig.getInstance().getBaseUrl());
        // A second preference file holds an optional endpoint whose default is empty.
        String endpoint = context.getSharedPreferences(StringLookup.decode(1173, ""), Context.MODE_PRIVATE)
                .getString(StringLookup.decode(185, ""), "");
        return environment + (TextUtils.isEmpty(endpoint) ? SdkConfig.getInstance().getUrlSuffix() : endpoint);
    }

    private String getCloudUrl(Context context) {
        // Read from a string resource on each call; only requestWithCallback uses it.
        return context.getString(R.string.app_mde_cloud_url);
    }

    private void execute(ConnectorId connectorId, String name, String operation, String url, Context context, ResponseListener listener, Map<String, Object> params) {
        // A null params map becomes an empty HashMap, so the connector never receives null.
        Map<String, Object> request = params != null ? params : new HashMap<>();
        // The connector gets the application context, while ResponseRelay keeps the caller's
        // context for DatabaseDispatcher.
        Context appContext = context.getApplicationContext();
        // The third constructor argument is always null from this client.
        ConnectorRequest connectorRequest = new ConnectorRequest(connectorId, request, null, name, operation);
        try {
            // The deployment type comes from a string resource on every call.
            ApiConnector.getInstance().execute(connectorRequest, url, appContext, context.getString(R.string.app_server_deploymentType_value), new ResponseRelay(context, operation, listener));
        } catch (OndotConnectorIdNullException e) {
            // Only OndotConnectorIdNullException is turned into onError(-1, message); other
            // exceptions reach the caller.
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
        }
    }

    /**
     * An operation's hand-back of the answer it stored (no request) is not handed on again: the listener has it
     * already; its completion message is.
     */
    private static class ResponseRelay implements ApiResponseCallback {
        private final Context context;
        /**
         * Holds the operation string, not the request name, since execute passes operation here.
         */
        private final String requestName;
        private final ResponseListener listener;

        ResponseRelay(Context context, String requestName, ResponseListener listener) {
            this.context = context;
            this.requestName = requestName;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Map<String, Object> request, Map<String, Object> response) {
            if (request == null) {
                return;
            }
            // In SDK mode the session is updated from the response before the database dispatch
            // and before the listener sees it.
            if (OnDotAppUtils.isSdkMode()) {
                SessionManager.getInstance().update(response);
            }
            // The relay passes itself as the dispatcher's callback, so any callback the dispatcher
            // makes lands in this same relay.
            DatabaseDispatcher.getInstance().dispatchOperation(context, request, response, requestName, this);
            if (listener != null) {
                // The listener gets the response only after dispatchOperation returns.
                listener.onResponse(response);
            }
        }

        @Override
        public void onResult(String result) {
            if (listener != null) {
                // Result strings reach the listener as messages; ApiCallbackHandler ignores them.
                listener.onMessage(result);
            }
        }

        @Override
        public void onError(int statusCode, String message) {
            if (listener != null) {
                // Errors pass through unchanged; every listener call is guarded, so a null
                // listener makes the request fire-and-forget.
                listener.onError(statusCode, message);
            }
        }
    }
}
