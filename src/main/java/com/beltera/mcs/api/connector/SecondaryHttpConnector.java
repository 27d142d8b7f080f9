package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.http.VolleyRequestHandler;
import com.beltera.mcs.logger.AppLogger;

import java.util.Map;

/**
 * Executor that will attempt to send an HTTP GET request through {@link VolleyRequestHandler}.
 *
 * @see ConnectorExecutor
 */

public class SecondaryHttpConnector implements ConnectorExecutor {
    String token = null;
    private Map<String, Object> params;

    private String action;
    String secret;
    AppLogger logger = new AppLogger();

    public SecondaryHttpConnector(Map<String, Object> params, String action, String secret, String token, String city) {
        this.params = params;
        this.action = action;
        this.token = token;
        this.secret = secret;
    }

    /**
     * Entry point for sending the HTTP GET request when the action matches.
     *
     * @param context Caller's Context passed on to the request handler.
     * @see VolleyRequestHandler#sendGetRequest
     */
    @Override
    public void execute(Context context, final ApiResponseCallback connector) {
        if (action != null) {
            if (action.equals(StringLookup.decode((Integer.parseInt("") != 0 ? 1 : 5), ""))) {
                try {
                    VolleyRequestHandler.getInstance().sendGetRequest(context, params, secret, token, connector);
                } catch (Exception e) {
                    // Log error
                    logger.logDebug(Integer.parseInt("") != 0 ? null : StringLookup.decode(130, ""), (Integer.parseInt("") != 0 ? "" : StringLookup.decode(36, "")) + e.getMessage(), e);
                }
            }
        }
    }
}
