/*
 * Volley string request that sends a fixed text body and attaches headers read from app resources,
 * the shared user model and the SDK session configuration, handing the response text to the
 * supplied callback.
 */
package com.beltera.mcs.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.SdkSession;
import com.beltera.mcs.utils.CryptoHelper;

import java.util.HashMap;
import java.util.Map;

public class AuthorizedStringRequest extends StringRequest {

    Context context;
    String body;
    public AuthorizedStringRequest(int method, String url, Context context, String body, VolleyRequestHandler.JsonCallbackListener callbackListener, Response.ErrorListener errorListener) {
        super(method, url, callbackListener, errorListener);
        this.context = context;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encodes the body with the platform default charset each time Volley asks for it; a null
        // body throws NullPointerException here.
        return body.getBytes();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call, so the header values are read from the user model and
        // session when the request is sent, not when it is constructed.
        Map<String, String> headers = new HashMap<String, String>();

        headers.put(StringLookup.decode(6, ""), StringLookup.decode(-47, ""));
        // The value is whatever CryptoHelper.loadSecret returns for the key held in this string
        // resource.
        headers.put(StringLookup.decode(4, ""), CryptoHelper.loadSecret(null, context.getString(R.string.app_mde_cloud_authorization_header), context));
        headers.put(StringLookup.decode(3, ""), MCSUserModel.getSharedInstance(context).getFiToken());
        headers.put(StringLookup.decode(162, ""), SdkSession.getInstance().getConfiguration().getDeploymentToken());

        return headers;
    }
}
