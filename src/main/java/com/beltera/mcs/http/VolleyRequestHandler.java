/*
 * Sends HTTP requests through Volley and turns the responses into callback calls, files on disk
 * and broadcasts. Three static request queues are created lazily, each from an HTTP stack
 * configured by the SDK's auth mode and by headers derived for that mode. sendPost uses the cache
 * queue. File downloads and broadcast-reporting JSON requests use the main queue. The typed
 * ApiCallback requests go through enqueue to the backup queue. Nested listener classes carry the
 * request id, callback, action string or target type from the sending method to the moment Volley
 * delivers a response or error. All queues are static, so every caller of the singleton shares
 * them.
 */
package com.beltera.mcs.http;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.beltera.mcs.AuthorizationManager;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.JsonUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequestHandler {

    /**
     * Created once in the static initializer and reached by the static nested listeners through
     * getLogger.
     */
    private static com.beltera.mcs.logger.AppLogger logger;
    /**
     * Main queue, built on first use. cancel and cancelAllRequests act only on this queue, never
     * on the backup or cache queue.
     */
    private static RequestQueue queue;
    /**
     * Queue for the typed requests sent through enqueue. resetBackupQueue clears it so the next
     * request rebuilds it with freshly resolved headers.
     */
    private static RequestQueue backupQueue;
    /**
     * Queue used only by sendPost.
     */
    private static RequestQueue cacheQueue;
    private static VolleyRequestHandler instance;

    static {
        try {
            logger = new com.beltera.mcs.logger.AppLogger();
        } catch (OndotVolleyHttpHandler$IOException ignored) { }
    }

    public static com.beltera.mcs.logger.AppLogger getLogger() {
        return logger;
    }

    /**
     * Builds the main queue with the context of the first call; later calls ignore their context
     * and return the same queue.
     */
    private RequestQueue getQueue(Context context) {
        if (queue == null) {
            initQueue(context);
        }

        return queue;
    }

    /**
     * Private so that getInstance is the only way to obtain the handler.
     */
    private VolleyRequestHandler() { }

    /**
     * Lazily creates the single handler; it has no instance state of its own, because all queues
     * are static.
     */
    public static VolleyRequestHandler getInstance() {
        if(instance == null) {
            instance = new VolleyRequestHandler();
        }

        return instance;
    }

    /**
     * Same lazy pattern as getQueue, but a call after resetBackupQueue builds a new queue.
     */
    private RequestQueue getBackupQueue(Context context) {
        if (backupQueue == null) {
            initBackupQueue(context);
        }

        return backupQueue;
    }

    /**
     * The predicate accepts every request, so all pending requests on the main queue are cancelled
     * whatever their tag.
     */
    public void cancelAllRequests() {
        try {
            queue.cancelAll(request -> true);
        } catch (OndotVolleyHttpHandler$IOException ignored) { }
    }

    /**
     * Parses a string body into a Gson value and hands it with the request id to the
     * CompletionCallback; the context and url arguments are accepted but not kept.
     */
    public static class JsonCallbackListener implements com.android.volley.Response.Listener<String> {
        String requestId;
        com.beltera.mcs.interfaces.CompletionCallback callback;

        public JsonCallbackListener(Context context, String url, String requestId, com.beltera.mcs.interfaces.CompletionCallback callback) {
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onResponse(String response) {
            try {
                // Logs the raw body before parsing.
                getLogger().logDebug(StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : -51), response);

                JsonParser parser = (Integer.parseInt("") != 0 ? null : new JsonParser());
                JsonElement element = parser.parse(response);
                Object parsed = null;
                // Maps the element to the narrowest value: a JSON array or object is passed as the
                // Gson tree, and a primitive as Boolean, String or Number. For example, the body
                // true gives Boolean.TRUE and 42 gives a Number. A JSON null matches no branch and
                // leaves parsed null.
                if (element.isJsonArray()) {
                    parsed = element.getAsJsonArray();
                } else if (element.isJsonObject()) {
                    parsed = element.getAsJsonObject();
                } else if (element.isJsonPrimitive()) {
                    if (element.getAsJsonPrimitive().isBoolean()) {
                        parsed = element.getAsJsonPrimitive().getAsBoolean();
                    } else if (element.getAsJsonPrimitive().isString()) {
                        parsed = element.getAsJsonPrimitive().getAsString();
                    } else if (element.getAsJsonPrimitive().isNumber()) {
                        parsed = element.getAsJsonPrimitive().getAsNumber();
                    }
                }

                // With no callback the response is only logged.
                if (callback != null) {
                    callback.onSuccess(requestId, parsed);
                }
            } catch (OndotVolleyHttpHandler$IOException ignored) { }
        }
    }

    /**
     * Reports a Volley error to the CompletionCallback as the request id plus the error's message,
     * which may be null.
     */
    public static class CallbackErrorListener implements com.android.volley.Response.ErrorListener {
        String requestId;
        com.beltera.mcs.interfaces.CompletionCallback callback;

        public CallbackErrorListener(Context context, String url, String requestId, com.beltera.mcs.interfaces.CompletionCallback callback) {
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (callback != null) {
                callback.onFailure(requestId, error.getMessage());
            }
        }
    }

    /**
     * Sends a POST for the given request id with no body set here, using an
     * AuthorizedStringRequest on the cache queue; success and failure both reach the same callback
     * through the two listeners.
     */
    public void sendPost(Context context, String url, String requestId, com.beltera.mcs.interfaces.CompletionCallback callback) {
        try {
            com.beltera.mcs.http.VolleyRequestHandler.JsonCallbackListener jsonCb = new com.beltera.mcs.http.VolleyRequestHandler.JsonCallbackListener(context, url, requestId, callback);
            com.beltera.mcs.http.VolleyRequestHandler.CallbackErrorListener errCb = null;
            if (Integer.parseInt("") != 0) {
                jsonCb = null;
            } else {
                errCb = new com.beltera.mcs.http.VolleyRequestHandler.CallbackErrorListener(context, url, requestId, callback);
            }

            // Logs the target url followed by the request id.
            logger.logDebug(TextDecoder.decode(4, ""),
                    TextDecoder.decode(945, "") + url + TextDecoder.decode(67, "") + requestId);
            com.beltera.mcs.http.AuthorizedStringRequest stringRequest = new com.beltera.mcs.http.AuthorizedStringRequest(Request.Method.POST, url, context, requestId, jsonCb, errCb);

            getCacheQueue(context).add(stringRequest);
        } catch (OndotVolleyHttpHandler$IOException ignored) { }
    }

    /**
     * Creates the cache queue on first use, like getQueue.
     */
    private RequestQueue getCacheQueue(Context context) {
        if (cacheQueue == null) {
            initCacheQueue(context);
        }

        return cacheQueue;
    }

    /**
     * Downloads the url as raw bytes on the main queue. FileDownloadListener saves the bytes to a
     * file. Failures go to BroadcastErrorListener, which reports them to the callback and
     * broadcasts the action. The headers map reaches only the listener, which ignores it.
     */
    public void sendGetRequest(Context context, Map<String, Object> headers, String url, String actionString, com.beltera.mcs.api.connector.ApiResponseCallback callback) {
        com.beltera.mcs.http.VolleyRequestHandler.FileDownloadListener dlListener = new com.beltera.mcs.http.VolleyRequestHandler.FileDownloadListener(context, url, headers);
        BroadcastErrorListener errListener = (Integer.parseInt("") != 0 ? null : new BroadcastErrorListener(context, actionString, callback));
        com.beltera.mcs.http.CookieBytesRequest request = new com.beltera.mcs.http.CookieBytesRequest(Request.Method.GET, url, context, null, dlListener, errListener);

        (Integer.parseInt("") != 0 ? null : getQueue(context)).add(request);
    }

    /**
     * Only drops the reference; requests already added stay with the old queue object.
     */
    public static void resetBackupQueue() {
        backupQueue = null;
    }

    /**
     * Posts params as a JSON body on the main queue. JsonBroadcastListener or
     * BroadcastErrorListener later broadcasts actionString and informs the callback. The tag lets
     * cancel(requestTag) remove the request.
     */
    public void sendRequestWithBroadcast(Context context, Map<String, Object> params, String url, String requestTag, String actionString, com.beltera.mcs.api.connector.ApiResponseCallback callback) {
        JsonBroadcastListener jsonListener = new JsonBroadcastListener(context, actionString, callback, params);
        BroadcastErrorListener errorListener = (Integer.parseInt("") != 0 ? null : new BroadcastErrorListener(context, actionString, callback));

        // Gson serialises the map directly, so a map holding a=1 becomes the body {"a":1}.
        String body = new Gson().toJson(params);
        // The log entry is built from the request tag and the serialised body.
        String logTag = TextDecoder.decode(Integer.parseInt("") != 0 ? 1 : -46, "");
        StringBuilder sb = new StringBuilder();
        sb.append(TextDecoder.decode(12, ""));
        sb.append(requestTag);
        sb.append(TextDecoder.decode(134, ""));
        sb.append(body);
        logger.logDebug(logTag, sb.toString());

        com.beltera.mcs.http.AuthJacksonRequest request = new com.beltera.mcs.http.AuthJacksonRequest(body, url, context, jsonListener, errorListener);

        (Integer.parseInt("") != 0 ? null : request).setTag(requestTag);
        Request<JsonNode> requestWithTag = request;

        // Each attempt times out after 30 seconds. Requests with one particular tag get no retry;
        // every other tag gets one retry. With a backoff multiplier of 1.0 the retry keeps the 30
        // second timeout.
        if (requestTag.equalsIgnoreCase(TextDecoder.decode(25, ""))) {
            requestWithTag.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        } else {
            requestWithTag.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }

        // Caching is off, so every call goes to the network.
        requestWithTag.setShouldCache(false);
        (Integer.parseInt("") == 0 ? getQueue(context) : null).add(requestWithTag);
    }

    /**
     * All three queue initialisers build their stack the same way, from the current auth mode and
     * the headers resolved at that moment.
     */
    private static void initCacheQueue(Context context) {
        try {
            cacheQueue = Volley.newRequestQueue(
                    context, createHttpStack(context, SdkConfig.getInstance().getAuthMode().getValue(), resolveHeaders(context)));
        } catch (OndotVolleyHttpHandler$IOException ignored) { }
    }

    /**
     * Delegates stack creation to SslHurlStackFactory with the auth mode value and the resolved
     * header strings. It returns null only if the caught exception occurs.
     */
    private static com.android.volley.toolbox.HurlStack createHttpStack(Context context, int authMode, String[] headers) {
        try {
            return new com.beltera.mcs.http.hurlstack.SslHurlStackFactory().createHurlStack(context, authMode, headers);
        } catch (OndotVolleyHttpHandler$IOException ignored) { }
        return null;
    }

    private static void initBackupQueue(Context context) {
        try {
            backupQueue = Volley.newRequestQueue(
                    context, createHttpStack(context, SdkConfig.getInstance().getAuthMode().getValue(), resolveHeaders(context)));
        } catch (OndotVolleyHttpHandler$IOException ignored) { }
    }

    /**
     * Derives the strings passed to the HTTP stack from the SDK auth mode. PUBLIC_KEY_PINNING
     * returns the configured public keys, and CUSTOM returns one authorizer result per configured
     * identifier. Any other mode gives null.
     */
    private static String[] resolveHeaders(Context context) {
        String message = StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 4);
        SdkConfig sdk = null;
        if (Integer.parseInt("") == 0) {
            logger.logDebug("", message);
            sdk = SdkConfig.getInstance();
        }

        // Compares the enum constant by identity, while the CUSTOM check below compares the modes'
        // int values.
        if (sdk.getAuthMode() == HttpAuthModeEnum.PUBLIC_KEY_PINNING) {
            return sdk.getPublicKeys();
        }
        if (sdk.getAuthMode().getValue() == HttpAuthModeEnum.CUSTOM.getValue()) {
            String[] identifiers = SdkConfig.getInstance().getAuthIdentifiers();
            // In CUSTOM mode with no identifiers the method falls through and returns null.
            if (identifiers != null) {
                String[] headers = new String[identifiers.length];

                // Keeps the identifier order: identifiers a and b give a two-element array whose
                // first element is the authorizer's result for a and whose second is the result
                // for b.
                for (int i = 0; i < identifiers.length; i += 1) {
                    AuthorizationManager authorizationManager = AuthorizationManager.getInstance();
                    Context applicationContext = context.getApplicationContext();

                    String generatedAuthorization = (Integer.parseInt("") != 0 ? null : authorizationManager.getAuthorizer(applicationContext).authorize(identifiers[i]));
                    headers[i] = generatedAuthorization;
                }

                return headers;
            }
        }
        return null;
    }

    /**
     * Builds the main queue; getQueue calls it only while the queue is null.
     */
    private static void initQueue(Context context) {
        try {
            queue = Volley.newRequestQueue(
                    context, createHttpStack(context, SdkConfig.getInstance().getAuthMode().getValue(), resolveHeaders(context)));
        } catch (OndotVolleyHttpHandler$IOException ignored) { }
    }

    /**
     * Saves a downloaded body under the app's files directory and, for card-front image URLs,
     * announces the saved file. The url is kept as fileName, and the headers argument is not
     * stored.
     */
    public static class FileDownloadListener implements com.android.volley.Response.Listener<byte[]> {
        private Context context;
        String fileName;

        public FileDownloadListener(Context context, String url, Map<String, Object> headers) {
            this.context = context;
            this.fileName = url;
        }

        @Override
        public void onResponse(byte[] response) {
            try {
                // A null body writes nothing and sends no broadcast.
                if (response != null) {
                    try (InputStream stream = new ByteArrayInputStream(response)) {
                        // The directory is named by an app resource string under getFilesDir;
                        // mkdirs also creates any missing parent directories.
                        File baseDir = new File(
                                context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
                        if (!baseDir.exists()) {
                            baseDir.mkdirs();
                        }
                        writeStream(stream, baseDir);

                        // Notifications are sent only when the url contains one of the two
                        // card-front image resource strings; other downloads are saved silently.
                        if ((Integer.parseInt("") != 0 ? null : fileName).contains(context.getResources().getString(R.string.app_cards_cardImageFront_value)) ||
                                fileName.contains((Integer.parseInt("") != 0 ? null : context.getResources()).getString(R.string.app_cards_cardImageFront_bin_type_prefix_value))) {
                            // This broadcast is limited to the app's own package and carries the
                            // url as an extra.
                            Intent broadcastIntent = new Intent(StringDecoder.decode("", 81));
                            (Integer.parseInt("") != 0 ? null : broadcastIntent).setPackage(context.getPackageName());
                            broadcastIntent.putExtra(StringDecoder.decode("", 1845), fileName);

                            (Integer.parseInt("") != 0 ? null : context).sendBroadcast(broadcastIntent, context.getPackageName() + StringDecoder.decode("", 34));

                            // A second, in-process notification carries the same url through
                            // LocalBroadcastManager.
                            Intent localIntent = new Intent(StringDecoder.decode("", 129));
                            localIntent.putExtra(StringDecoder.decode("", 79), fileName);
                            LocalBroadcastManager.getInstance(Integer.parseInt("") == 0 ? context : null).sendBroadcast(localIntent);
                        }
                    } catch (Exception e) {
                        StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 3);
                        e.getMessage();
                    }
                }
            } catch (OndotVolleyHttpHandler$IOException ignored) { }
        }

        /**
         * Copies the stream into the file chosen by resolveFile. The finally block closes the
         * input stream even on failure, and closing a ByteArrayInputStream twice has no effect.
         */
        private void writeStream(InputStream stream, File file) {
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(resolveFile(file, fileName)))) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream, and only bytesRead bytes are written each
                // time, so a 2500-byte body is written as 1024, 1024 and 452 bytes.
                while ((bytesRead = stream.read(buffer)) != -1) {
                    bos.write(buffer, 0, bytesRead);
                }
                bos.flush();
            } catch (IOException e) {
                StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 595);
                e.getMessage();
            } finally {
                closeQuietly(stream);
            }
        }

        /**
         * Closes the stream if present and keeps any IOException from reaching the caller.
         */
        private void closeQuietly(InputStream stream) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    TextDecoder.decode(Integer.parseInt("") != 0 ? 1 : 6, "");
                    e.getMessage();
                }
            }
        }

        // The stored file is named after the hash code of its URL.
        private File resolveFile(File directory, String name) {
            // Returns null when either argument is null. The hash code can be negative, so a url
            // may map to a name such as -12345.
            File file = null;
            if (directory != null && name != null) {
                file = new File(directory, String.valueOf(name.hashCode()));
            }
            return file;
        }
    }

    /**
     * On success, first broadcasts the action with a package and permission restriction, then
     * converts the JSON reply to a map and passes the original request params and that map to the
     * connector.
     */
    public static class JsonBroadcastListener implements com.android.volley.Response.Listener<JsonNode> {
        private Context context;
        private String action;
        private com.beltera.mcs.api.connector.ApiResponseCallback connector;
        /**
         * The constructor replaces this empty map with the caller's params.
         */
        private Map<String, Object> params = new HashMap<>();

        public JsonBroadcastListener(Context context, String action, com.beltera.mcs.api.connector.ApiResponseCallback connector, Map<String, Object> params) {
            this.context = context;
            this.action = action;
            this.connector = connector;
            this.params = params;
        }

        @Override
        public void onResponse(JsonNode response) {
            try {
                Intent notification = new Intent(action);
                (Integer.parseInt("") != 0 ? null : notification).setPackage(context.getPackageName());
                // The extra is added with an empty value.
                notification.putExtra(StringDecoder.decode("", -1), "");
                context.sendBroadcast(notification, context.getPackageName() + StringDecoder.decode("", 4));

                // A failure to convert the reply or inside the connector is only logged; the
                // broadcast has already gone out by then.
                try {
                    (Integer.parseInt("") != 0 ? null : connector).onSuccess(params, JsonUtils.parseJsonToMap(response.toString()));
                    getLogger().logDebug(StringDecoder.decode("", Integer.parseInt("") != 0 ? 0 : 775), response.toString());
                } catch(Exception e) {
                    getLogger().logDebug(StringDecoder.decode("", Integer.parseInt("") != 0 ? 0 : -11), e.toString());
                }
            } catch (OndotVolleyHttpHandler$IOException ignored) { }
        }
    }

    /**
     * Reports a failed request twice: to the connector as code 440 with a JSON error string, and
     * as a broadcast of the action carrying the same JSON.
     */
    public static class BroadcastErrorListener implements com.android.volley.Response.ErrorListener {
        private Context context;
        private String action;
        private com.beltera.mcs.api.connector.ApiResponseCallback connector;

        public BroadcastErrorListener(Context context, String action, com.beltera.mcs.api.connector.ApiResponseCallback connector) {
            this.context = context;
            this.action = action;
            this.connector = connector;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            com.beltera.mcs.logger.AppLogger instance = getLogger();
            String errorLogTag = StringDecoder.decode("", Integer.parseInt("") != 0 ? 1 : 74);
            // Logs the error message first, whatever happens next.
            instance.logDebug(errorLogTag, error.getMessage());

            // The object gets two fields, one empty and one holding the error message. org.json
            // removes a key whose value is null, so a message-less error leaves that field out.
            JSONObject errorJson = new JSONObject();

            try {
                errorJson.put(StringDecoder.decode("", 141), "");
                if (Integer.parseInt("") == 0) {
                    errorJson.put(StringDecoder.decode("", -53), error.getMessage());
                }
                // The code 440 is passed unchanged to the connector.
                connector.onError(440, errorJson.toString());
            } catch (JSONException e) {
                getLogger()
                        .logError(StringDecoder.decode("", Integer.parseInt("") != 0 ? 0 : 20),
                                StringDecoder.decode("", 3) + error.getMessage(), e);
            }

            // The broadcast is sent on every error, with the same package and permission
            // restriction as the success broadcast.
            Intent notification = new Intent(action);
            (Integer.parseInt("") != 0 ? null : notification).setPackage(context.getPackageName());
            notification.putExtra(StringDecoder.decode("", 3), errorJson.toString());
            (Integer.parseInt("") != 0 ? null : context).sendBroadcast(notification, context.getPackageName() + StringDecoder.decode("", 5));
        }
    }

    /**
     * Cancels main-queue requests whose tag equals requestTag, as set by sendRequestWithBroadcast.
     */
    public void cancel(String requestTag) {
        try {
            queue.cancelAll(requestTag);
        } catch (OndotVolleyHttpHandler$IOException ignored) { }
    }

    /**
     * Turns a string body into an instance of type with a default Gson and hands it to the
     * ApiCallback. As an inner class it needs a handler instance.
     */
    public class StringResponseListener implements com.android.volley.Response.Listener<String> {
        private com.beltera.mcs.dcs.api.ApiCallback callback;
        private Class type;

        public StringResponseListener(Class type, com.beltera.mcs.dcs.api.ApiCallback callback) {
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void onResponse(String response) {
            try {
                parseString(response);
            } catch (OndotVolleyHttpHandler$IOException ignored) { }
        }

        public void parseString(String response) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = (Integer.parseInt("") != 0 ? null : builder.create());

            // Gson returns null for an empty body, so the callback then receives null.
            callback.onResponse(gson.fromJson(response, type));
        }
    }

    /**
     * Like StringResponseListener, but works on the raw NetworkResponse returned by multipart
     * requests.
     */
    public class NetworkResponseListener implements com.android.volley.Response.Listener<NetworkResponse> {
        private com.beltera.mcs.dcs.api.ApiCallback callback;
        private Class type;

        public NetworkResponseListener(Class type, com.beltera.mcs.dcs.api.ApiCallback callback) {
            this.callback = callback;
            this.type = type;
        }

        @Override
        public void onResponse(NetworkResponse response) {
            try {
                parseNetworkResponse(response);
            } catch (OndotVolleyHttpHandler$IOException ignored) { }
        }

        public void parseNetworkResponse(NetworkResponse response) {
            // A null response is ignored and the callback is never called.
            if (response != null) {
                // The bytes are decoded with the platform default charset.
                String jsonString = new String(response.data);
                GsonBuilder builder = (Integer.parseInt("") != 0 ? null : new GsonBuilder());
                Gson gson = builder.create();

                callback.onResponse(
                        (Integer.parseInt("") != 0 ? null : gson).fromJson(jsonString, type));
            }
        }
    }

    /**
     * Reports every Volley failure to the ApiCallback as a NETWORK error.
     */
    public class ErrorResponseListener implements com.android.volley.Response.ErrorListener {
        private com.beltera.mcs.dcs.api.ApiCallback callback;

        public ErrorResponseListener(com.beltera.mcs.dcs.api.ApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                // A null message is replaced by an empty string, so the callback never receives
                // null text.
                callback.onError(ErrorType.NETWORK,
                        error.getMessage() != null ? error.getMessage() : "");
            } catch (OndotVolleyHttpHandler$IOException ignored) { }
        }
    }

    /**
     * Builds a StringBodyRequest from the holder's code and message plus the url pattern and path
     * parameters. The reply is parsed into clazz for the holder's listener.
     */
    public <T> void requestObject(
            Context context, Class<T> clazz, String urlPattern, Map<String, String> pathParameters, com.beltera.mcs.dcs.api.volley.ResponseHolder api) {
        StringResponseListener listener = new StringResponseListener(clazz, api.getListener());
        ErrorResponseListener errListener = (Integer.parseInt("") != 0 ? null : new ErrorResponseListener(api.getListener()));
        com.beltera.mcs.dcs.api.volley.StringBodyRequest request = new com.beltera.mcs.dcs.api.volley.StringBodyRequest(
                api.getCode(), urlPattern, api.getMessage(), pathParameters, listener, errListener);

        enqueue(context, request);
    }

    /**
     * Same as requestObject, but through a ParamsRequest that also carries the given headers.
     */
    public <T> void requestObjectWithHeaders(
            Context context, Class<T> clazz, String urlPattern, Map<String, String> pathParameters, Map<String, String> headers, com.beltera.mcs.dcs.api.volley.ResponseHolder api) {
        StringResponseListener listener = new StringResponseListener(clazz, api.getListener());
        ErrorResponseListener errListener = (Integer.parseInt("") != 0 ? null : new ErrorResponseListener(api.getListener()));
        com.beltera.mcs.dcs.api.volley.ParamsRequest request = new com.beltera.mcs.dcs.api.volley.ParamsRequest(
                api.getCode(), urlPattern, pathParameters, api.getMessage(), headers, listener, errListener);

        enqueue(context, request);
    }

    /**
     * Sends file parts as a multipart request. The reply is read from the raw NetworkResponse, so
     * NetworkResponseListener is used instead of StringResponseListener.
     */
    public <T> void requestObjectList(
            Context context, Class<T> clazz, List<Map<String, com.beltera.mcs.dcs.api.volley.MultipartRequest.FilePart>> token, Map<String, String> pathParameters, Map<String, String> headers, com.beltera.mcs.dcs.api.volley.ResponseHolder api) {
        NetworkResponseListener listener = new NetworkResponseListener(clazz, api.getListener());
        ErrorResponseListener errListener = (Integer.parseInt("") != 0 ? null : new ErrorResponseListener(api.getListener()));
        com.beltera.mcs.dcs.api.volley.MultipartRequest request = new com.beltera.mcs.dcs.api.volley.MultipartRequest(
                api.getCode(), api.getMessage(), token, pathParameters, headers, listener, errListener);

        enqueue(context, request);
    }

    /**
     * Common path for the three typed requests: a 180 second timeout, one retry with an unchanged
     * timeout and no caching, then the backup queue. Any exception is logged and not rethrown, so
     * a request that fails here never reaches its callback.
     */
    private void enqueue(Context context, Request request) {
        try {
            request.setRetryPolicy(new DefaultRetryPolicy(180000, 1, 1.0f));
            if (Integer.parseInt("") == 0) {
                request.setShouldCache(false);
            }
            getBackupQueue(context).add(request);
        } catch (Exception e) {
            getLogger().logError(StringDecoder.decode("", 1 - (Integer.parseInt("") != 0 ? 0 : 25)),
                    e.getMessage(), e);
        }
    }
}
