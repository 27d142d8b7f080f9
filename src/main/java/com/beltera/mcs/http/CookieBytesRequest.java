/*
 * Volley request that returns the raw response bytes and sends the caller's form parameters with a
 * header set built from stored session cookies, the saved session id, an optional encoded
 * credential and SDK configuration tokens. Headers are rebuilt on each getHeaders call from
 * SessionCookieManager, SdkSession and MCSUserModel, so they pick up the latest cookies and
 * tokens.
 */
package com.beltera.mcs.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkSession;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieBytesRequest extends Request<byte[]> {

    private Map<String, String> params;
    private final Response.Listener<byte[]> listener;
    private Context context;


    public CookieBytesRequest(final int method, final String url, final Context context, final Map<String, String> params, final Response.Listener<byte[]> dataListener, final Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // Caching is off so each send reaches the network, although parseNetworkResponse still
        // attaches parsed cache headers to its result.
        this.setShouldCache(false);
        this.listener = dataListener;
        this.params = params;
        this.context = context;
    }

    public void deliverBytes(final byte[] response) {
        listener.onResponse(response);
    }

    @Override
    public void deliverResponse(final byte[] response) {
        deliverBytes(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        // getSessionCookies returns null rather than an empty list when the store is empty, hence
        // the null check.
        List<HttpCookie> cookies = SessionCookieManager.getInstance().getSessionCookies();
        StringBuilder cookieHeader = new StringBuilder(30);
        if (null != cookies) {
            for (HttpCookie cookie : cookies) {
                cookieHeader.append(cookie.toString()).append("");
            }
        }
        // The session id is appended after the cookies, so it is present in this header even when
        // no cookies are stored.
        cookieHeader.append(SessionCookieManager.getSessionId(context));
        headers.put(StringDecoder.decode("", 3), SessionCookieManager.getSessionId(context));
        headers.put(StringDecoder.decode("", 2379), cookieHeader.toString());

        // buildAuthHeader yields an empty string when either credential is missing, and the header
        // is then omitted; it is built twice, once for the test and once for the value.
        if (!SessionCookieManager.getInstance().buildAuthHeader(context).equalsIgnoreCase("")) {
            headers.put(StringDecoder.decode("", 5), SessionCookieManager.getInstance().buildAuthHeader(context));
        }

        // This call passes the same decode arguments as the session-id header above, so if both
        // produce the same key, this app token replaces that value in the map.
        headers.put(StringDecoder.decode("", 3), SdkSession.getInstance().getConfiguration().getAppToken());
        headers.put(StringDecoder.decode("", 70), SdkSession.getInstance().getConfiguration().getDeploymentToken());
        // The test reads the configuration's FI token, trimmed (a null token throws here), while
        // the header value is taken from the user model's FI token.
        String mcsProfileToken = SdkSession.getInstance().getConfiguration().getFiToken().trim();
        if (!(TextUtils.isEmpty(mcsProfileToken) || mcsProfileToken.equals(StringDecoder.decode("", 1159)))){
            headers.put(StringDecoder.decode("", 180), MCSUserModel.getSharedInstance(context).getFiToken());
        }
        return headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Returns the constructor's map as given; Volley form-encodes it into the body for methods
        // that carry one, and a null map sends no body.
        return params;
    }

    @Override
    public Response<byte[]> parseNetworkResponse(final NetworkResponse response) {
        // Any bytes that arrive are reported as success; Volley sends non-2xx statuses to the
        // error listener before this method runs.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
