/*
 * Plain-text Volley request that sends a fixed string as its body with optional caller-supplied
 * headers; when the headers hold a certain decoded key, a looked-up value becomes the body content
 * type and an entry is removed from the caller's map.
 */
package com.beltera.mcs.dcs.api.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.http.PlainTextRequest;
import com.beltera.mcs.http.VolleyRequestHandler;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringBodyRequest extends PlainTextRequest {

    private String body;
    private String contentType;
    private Map<String, String> headers;

    /**
     * Creates a new request with the given method.
     */
    public StringBodyRequest(int method, String body, String url, Map<String,
            String> headers, VolleyRequestHandler.StringResponseListener listener,
        Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.body = body;
        this.headers = headers;

        // The remove below mutates the map the caller passed in, and getHeaders later returns that
        // same map.
        if (headers != null && headers.containsKey(
                StringDecoder.decode("\u001699,<4/q\t'/e", 1525))) {
            this.contentType = headers.get(StringDecoder
                    .decode("\u001b64/93*rTxrf", -8));
            headers.remove(
                    StringDecoder.decode("Ehf}oex Zv`t", 6));
        }
    }

    @Override
    public String getBodyContentType() {
        // Falls back to the PlainTextRequest content type when no header supplied one.
        return this.contentType == null ? super.getBodyContentType() : this
                .contentType;
    }

    @Override
    public byte[] getBody() {
        byte[] body = null;

        try {
            // A null body string gives a null body; otherwise it is encoded with a charset name
            // from StringLookup, and an unsupported charset gives an empty array instead.
            body = this.body == null ? null : this.body.getBytes(StringLookup
                    .decode(Integer.parseInt("0") != 0 ? 1 : 3, "vpc+?"));
        } catch (UnsupportedEncodingException e) {
            body = new byte[0];
        }

        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map headers;
        try {
            headers = this.headers != null ? this.headers : super.getHeaders();
        } catch (DcsVolleyRequestBody$ArrayOutOfBoundsException e) {
            headers = null;
        }

        return headers;
    }

}
