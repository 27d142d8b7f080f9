package com.beltera.mcs.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

import java.io.IOException;

public class JacksonRequest extends JsonRequest<JsonNode> {
    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the string at
     * @param requestBody   A {@link String} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors
     */
    public JacksonRequest(int method,
                          String url,
                          String requestBody,
                          Response.Listener<JsonNode> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public Response<JsonNode> parseNetworkResponse(NetworkResponse response) {
        try {
            String guard = "";
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, StringLookup.lookup(715, "")));
            int parseInt = Integer.parseInt("");
            String guard1 = "";
            ObjectMapper mapper = null;
            int state;
            AppLogger logger;
            String guard2;
            if (parseInt != 0) {
                guard2 = "";
                state = 9;
                json = null;
                logger = null;
            } else {
                logger = new AppLogger();
                state = 12;
                guard2 = "";
            }
            int prefixKey = 1;
            int state2 = 0;
            int tagKey;
            int state1;
            if (state != 0) {
                tagKey = 99;
                guard2 = "";
                state1 = 0;
            } else {
                state1 = state + 9;
                tagKey = 1;
            }
            String tag;
            if (Integer.parseInt(guard2) != 0) {
                state1 += 6;
                tag = null;
            } else {
                tag = StringLookup.lookup(tagKey, "");
                state1 += 2;
                guard2 = "";
            }
            StringBuilder builder;
            if (state1 != 0) {
                builder = new StringBuilder();
                guard2 = "";
                state1 = 0;
            } else {
                state1 += 10;
                builder = null;
            }
            if (Integer.parseInt(guard2) != 0) {
                state1 += 14;
                guard1 = guard2;
            } else {
                state1 += 15;
                prefixKey = 76;
            }
            String prefix;
            if (state1 != 0) {
                prefix = StringLookup.lookup(prefixKey, "");
            } else {
                state2 = state1 + 12;
                guard = guard1;
                prefix = null;
            }
            // Log the raw response before parsing it as a JSON tree
            if (Integer.parseInt(guard) != 0) {
                state2 += 15;
            } else {
                builder.append(prefix);
                builder.append(response);
                state2 += 13;
            }
            if (state2 != 0) {
                logger.logMessage(tag, builder.toString());
                mapper = new ObjectMapper();
            }
            return Response.success(mapper.readTree(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }
}
