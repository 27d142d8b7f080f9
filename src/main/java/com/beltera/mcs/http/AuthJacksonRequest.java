/*
 * Volley JSON request that sends session and app credentials as HTTP headers and passes the cookie
 * headers of each response back to the shared SessionCookieManager. The constructor picks the
 * method from the body. getHeaders builds a header map from the stored session cookies, the
 * session id, the auth header and the SdkSession configuration tokens. parseNetworkResponse hands
 * the response headers to the cookie manager before JacksonRequest parses the body.
 */
package com.beltera.mcs.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.fasterxml.jackson.databind.JsonNode;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.internal.SdkSession;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthJacksonRequest extends JacksonRequest {
    /**
     * Kept as given and used to read the session id, the auth header and the user model.
     */
    final Context context;
    public AuthJacksonRequest(String requestBody,
                              String url,
                              Context context,
                              VolleyRequestHandler.JsonBroadcastListener listener,
                              Response.ErrorListener errorListener) {
        // A null body selects GET; any other body, even an empty string, selects POST and is sent
        // as the request body.
        super((requestBody == null) ? Method.GET : Method.POST, url, requestBody, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on every call, so headers from one request are not shared with
        // another.
        Map<String, String> params = new HashMap<String, String>();
        int parseInt = Integer.parseInt("");
        CardAppDeploymentConfiguration configuration = null;
        List<HttpCookie> cookies;
        if (parseInt != 0) {
            params = null;
            cookies = null;
        } else {
            // Cookies come from the SessionCookieManager singleton; the null check below allows
            // for no cookie list.
            cookies = SessionCookieManager.getInstance().getSessionCookies();
        }
        StringBuilder allCookies = new StringBuilder(30);
        if(cookies != null){
            for(HttpCookie cookie : cookies){
                StringBuilder target;
                if (Integer.parseInt("") != 0) {
                    target = null;
                } else {
                    // Each cookie's toString is appended with no separator between cookies.
                    allCookies.append(cookie.toString());
                    target = allCookies;
                }
                target.append("");
            }
        }

        // append changes allCookies itself, so cookieHeader is the same builder, ending with the
        // session id after the cookies.
        StringBuilder cookieHeader = allCookies.append(SessionCookieManager.getSessionId(this.context));
        int state;
        String guard;
        if (Integer.parseInt("") != 0) {
            state = 4;
            guard = "";
        } else {
            // The session id is also sent as its own header, under the key from lookup 297.
            params.put(StringLookup.lookup(297, ""), SessionCookieManager.getSessionId(this.context));
            state = 5;
            guard = "";
        }
        if (state != 0) {
            // The cookie string plus session id goes under the key from lookup 69.
            params.put(StringLookup.lookup(69, ""), cookieHeader.toString());
            guard = "";
        }
        SessionCookieManager cookieManager;
        AuthJacksonRequest request;
        if (Integer.parseInt(guard) != 0) {
            cookieManager = null;
            request = null;
        } else {
            cookieManager = SessionCookieManager.getInstance();
            request = this;
        }
        // The auth header is added only when buildAuthHeader returns a non-empty string, and it is
        // built a second time for the value.
        if(!cookieManager.buildAuthHeader(request.context).equalsIgnoreCase(("")))
            params.put(StringLookup.lookup(2679, ""), SessionCookieManager.getInstance().buildAuthHeader(context));
        // The app token from the SdkSession configuration is added with no condition.
        params.put(StringLookup.lookup(56, ""), SdkSession.getInstance().getConfiguration().getAppToken());
        int state1;
        if (Integer.parseInt("") != 0) {
            state1 = 7;
        } else {
            params.put(StringLookup.lookup(85, ""), SdkSession.getInstance().getConfiguration().getDeploymentToken());
            state1 = 2;
        }
        // The configuration's trimmed FI token decides whether the header is added, but the value
        // sent is the one stored in MCSUserModel.
        String mfiToken = (state1 != 0 ? SdkSession.getInstance().getConfiguration() : configuration).getFiToken().trim();
        // The header is skipped when the token is empty or equals the string from lookup 145.
        if (!TextUtils.isEmpty(mfiToken) && !mfiToken.equals(StringLookup.lookup(145, "")))
            params.put(StringLookup.lookup(-67, ""), MCSUserModel.getSharedInstance(context).getFiToken());

        return params;
    }

    @Override
    public Response<JsonNode> parseNetworkResponse(NetworkResponse response) {
        // Cookies are applied before parsing, so later calls to getHeaders see the session cookies
        // set by this response.
        SessionCookieManager sessionCookieManager = SessionCookieManager.getInstance();
        Map<String, String> headers = response.headers;
        if(Integer.parseInt("") == 0)
            sessionCookieManager.applyCookieHeaders(headers, this.context);
        return super.parseNetworkResponse(response);
    }
}
