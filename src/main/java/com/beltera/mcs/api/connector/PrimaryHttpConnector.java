package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.http.VolleyRequestHandler;
import com.beltera.mcs.logger.AppLogger;

import java.util.Map;

/**
 * Executor that will attempt to send an HTTP request through {@link VolleyRequestHandler}.
 *
 * @see ConnectorExecutor
 */

public class PrimaryHttpConnector implements ConnectorExecutor {
    private Map<String, Object> params;

    private String action;
    private String token;
    private String secret;
    private String endpoint;
    private AppLogger logger = new AppLogger();

    public PrimaryHttpConnector(Map<String, Object> params, String action, String endpoint, String token, String secret) {
        this.params = params;
        this.action = action;
        this.token = token;
        this.secret = secret;
        this.endpoint = endpoint;

    }

    /**
     * Entry point for sending the HTTP request when the action matches.
     *
     * @param context Caller's Context passed on to the request handler.
     * @see VolleyRequestHandler#sendRequestWithBroadcast
     */
    @Override
    public void execute(Context context, ApiResponseCallback connector) {
        if (action != null) {
            if (action.equals(StringDecoder.decode(Integer.parseInt("") != 0 ? null : "", Integer.parseInt("") != 0 ? 0 : 11))) {
                try {
                    VolleyRequestHandler.getInstance().sendRequestWithBroadcast(context, params, endpoint, secret, token, connector);
                } catch (Exception e) {
                    logger.logDebug(Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 63), (Integer.parseInt("") != 0 ? "" : StringDecoder.decode("", 2115)) + e.getMessage(), e);

                }
            }
        }
    }
}
