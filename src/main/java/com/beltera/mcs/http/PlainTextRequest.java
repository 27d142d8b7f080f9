package com.beltera.mcs.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

public class PlainTextRequest extends StringRequest {
    /**
     * Creates a new request with the given method.
     *
     * @param method          the request {@link Method} to use
     * @param url             URL to fetch the string at
     * @param listener        Listener to receive the String response
     * @param errorListener   Error listener, or null to ignore errors
     */
    public PlainTextRequest(int method,
                            String url,
                            Response.Listener listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String plainText = new String(response.data);
            return Response.success(plainText, HttpHeaderParser.parseCacheHeaders(response));
        } catch (StringObjectRequestNullPointerException e) {
            return null;
        }
    }
}
