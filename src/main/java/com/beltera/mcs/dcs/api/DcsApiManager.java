/*
 * Keeps one app-wide manager holding the application context and a header map shared by all
 * requests. RequestBuilder writes into that map and hands it back, RequestExecutor gathers body
 * settings and dispatches through VolleyRequestHandler with the same map, and reset swaps in an
 * empty one. Headers therefore persist across requests until reset, and an executor reads the map
 * when execute runs, not when the executor was created.
 */
package com.beltera.mcs.dcs.api;

import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.volley.MultipartRequest;
import com.beltera.mcs.dcs.api.volley.ResponseHolder;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.http.VolleyRequestHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DcsApiManager {

    public enum RequestBodyType {
        NONE,
        JSON,
        FORM,
        MULTIPART
    }

    private static DcsApiManager instance;

    private final Context context;
    private Map<String, String> headers = new HashMap<>();

    private DcsApiManager(Context context) {
        // Holding the application context keeps the singleton from retaining an Activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized DcsApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new DcsApiManager(context);
        }
        return instance;
    }

    public void reset() {
        // Maps already returned by build keep their old entries; only later requests see the new
        // empty map.
        headers = new HashMap<>();
    }

    public RequestBuilder newRequest() {
        return new RequestBuilder();
    }

    public RequestExecutor newExecutor() {
        return new RequestExecutor();
    }

    public class RequestBuilder {

        public RequestBuilder setBody(String contentType) {
            // Overwrites any earlier Content-Type for every later request until reset.
            headers.put("Content-Type", contentType);
            return this;
        }

        public RequestBuilder withDefaults() {
            String authHeader = SessionCookieManager.getInstance().buildAuthHeader(context);
            // An empty auth header leaves any earlier value under that header name in place.
            if (!authHeader.isEmpty()) {
                headers.put(StringLookup.lookup(2679, ""), authHeader);
            }
            return this;
        }

        public Map<String, String> build() {
            return headers;
        }

        public Map<String, String> apply() {
            return build();
        }
    }

    public class RequestExecutor {

        private RequestBodyType bodyType = RequestBodyType.NONE;
        private String body;
        private String contentType;
        private Map<String, String> params;
        private List<Map<String, MultipartRequest.FilePart>> fileParts;

        public RequestExecutor setBodyType(RequestBodyType bodyType) {
            this.bodyType = bodyType;
            return this;
        }

        /**
         * The stored value is used only in FORM mode, where it goes to requestObjectWithHeaders.
         */
        public RequestExecutor setUrl(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public RequestExecutor setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestExecutor setBody(String body) {
            this.body = body;
            return this;
        }

        public RequestExecutor setMultipartData(List<Map<String, MultipartRequest.FilePart>> fileParts,
                                                Map<String, String> params) {
            // Replaces params, so values from an earlier setParams call are lost.
            this.fileParts = fileParts;
            this.params = params;
            return this;
        }

        /** method is 0 for GET, 1 for POST and 2 for PUT. */
        public <T> void execute(Class<T> type, int method, String url, ApiCallback<T> callback) {
            ResponseHolder holder = new ResponseHolder();
            holder.setCode(method);
            holder.setMessage(url);
            holder.setListener(callback);
            VolleyRequestHandler handler = VolleyRequestHandler.getInstance();
            // NONE and JSON both fall to default and send body, which stays null unless setBody
            // was called.
            switch (bodyType) {
                case FORM:
                    handler.requestObjectWithHeaders(context, type, contentType, params, headers, holder);
                    break;
                case MULTIPART:
                    handler.requestObjectList(context, type, fileParts, params, headers, holder);
                    break;
                default:
                    handler.requestObject(context, type, body, headers, holder);
                    break;
            }
        }
    }
}
