/*
 * Plain-text Volley request that sends form parameters and lets the caller override the body
 * content type and headers; each override falls back to the PlainTextRequest default when null.
 */
package com.beltera.mcs.dcs.api.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.beltera.mcs.http.PlainTextRequest;
import com.beltera.mcs.http.VolleyRequestHandler;

import java.util.Map;

public class ParamsRequest extends PlainTextRequest {

    /**
     * A null value means the superclass content type is used.
     */
    String contentType;
    Map<String, String> headers;
    Map<String, String> params;

    /**
     * Creates a new request with the given method.
     */
    public ParamsRequest(int method, String contentType, Map<String, String> params, String url,
            Map<String, String> headers, VolleyRequestHandler.StringResponseListener listener,
                         Response.ErrorListener errorListener) {
        // The listeners go to PlainTextRequest; only the params, content type and headers are kept
        // here.
        super(method, url, listener, errorListener);

        this.params = params;
        this.contentType = contentType;
        this.headers = headers;
    }

    @Override
    public String getBodyContentType() {
        try {
            return this.contentType != null ? this.contentType : super.getBodyContentType();
        } catch (DcsVolleyRequestString$IOException e) {
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return this.headers != null ? this.headers : super.getHeaders();
        } catch (DcsVolleyRequestString$IOException e) {
            return null;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Returned as given, with no superclass fallback, so a null map yields null.
        return params;
    }
}
