/*
 * Robolectric shadow that replaces ApiConnector.execute in the tests that list it in @Config, so
 * no request is sent. Each call appends its request, service URL and callback to three parallel
 * static lists, one index per call.
 */
package com.beltera.mcs.api;

import android.content.Context;

import com.beltera.mcs.api.connector.ApiConnector;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.api.connector.ConnectorRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Test side: records what reaches the connector layer. ApiConnector.execute reads an emptied literal
 * (Integer.parseInt("")) before it picks a connector, so the real call stops at its first step.
 */
@Implements(ApiConnector.class)
public class ShadowApiConnector {
    /**
     * Static because Robolectric creates the shadow instances itself; tests read these lists
     * directly and must clear them between tests.
     */
    static final List<ConnectorRequest> requests = new ArrayList<>();
    static final List<String> urls = new ArrayList<>();
    static final List<ApiResponseCallback> relays = new ArrayList<>();

    @Implementation
    protected void execute(ConnectorRequest connectorRequest, String serviceURL, Context applicationContext, String deploymentUrl, ApiResponseCallback iApiResponse) {
        requests.add(connectorRequest);
        urls.add(serviceURL);
        // Keeping the callback lets a test play the server's answer later by calling onSuccess on
        // it.
        relays.add(iApiResponse);
    }
}
