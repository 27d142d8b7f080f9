/*
 * Volley request whose result is the raw NetworkResponse. parseNetworkResponse wraps it with cache
 * headers parsed by HttpHeaderParser, and deliverResponse passes it to the listener given at
 * construction.
 */
package com.beltera.mcs.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Custom implementation of Volley Request whose result type is the raw network response.
 */
public class RawResponseRequest extends Request<NetworkResponse> {
    private final Response.Listener<NetworkResponse> listener;

    public RawResponseRequest(int method,
                              String url,
                              Response.Listener<NetworkResponse> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The body is not parsed, so the listener receives the status, headers and bytes as
        // received.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
