/*
 * Sends a POST through the shared VolleyRequestHandler to the URL given at construction, passing
 * along the second constructor value; any exception thrown while sending is caught and logged at
 * debug level instead of reaching the caller.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.http.VolleyRequestHandler;
import com.beltera.mcs.interfaces.CompletionCallback;
import com.beltera.mcs.logger.AppLogger;

public class HttpConnector implements Connector {

    String url;
    AppLogger logger = new AppLogger();

    @Override
    public void send(Context context, CompletionCallback iApiResponse) {
        try {
            VolleyRequestHandler.getInstance().sendPost(context, this.url, this.token, iApiResponse);
        } catch (Exception e) {
            int keyBase;
            AppLogger appLogger;
            int keyOffset;
            if (Integer.parseInt("") != 0) {
                keyBase = 0;
                appLogger = null;
                keyOffset = 0;
            } else {
                appLogger = this.logger;
                keyBase = 57;
                keyOffset = 31;
            }
            // The exception is only logged here; the callback is not called on this path, so it
            // hears nothing of this failure.
            appLogger.logDebug(StringLookup.lookup(keyBase - keyOffset, ""), e.getMessage());
        }
    }

    private String token;

    public HttpConnector(String url, String token) {
        this.token = token;
        this.url = url;
    }
}
