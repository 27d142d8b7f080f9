package com.beltera.mcs.http;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Custom implementation of Volley Request whose result type is the raw network response.
 */
public class RawResponseRequest extends Request<q2.e_2> {
    public RawResponseRequest(int method,
                              String url,
                              Response.Listener<q2.e_2> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}
