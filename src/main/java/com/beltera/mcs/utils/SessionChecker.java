/*
 * Sends a session-check event through the ApiClient singleton, passing itself as the response
 * listener. It then turns the reply into onSuccess or onError on the stored ResultCallback and
 * logs each outcome. checkSession must run before any reply arrives, because it stores the
 * callback that onError and onResponse use; a later call replaces that callback.
 */
package com.beltera.mcs.utils;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.interfaces.ResultCallback;
import com.beltera.mcs.logger.AppLogger;

import java.util.Map;

public class SessionChecker implements ResponseListener {

    /**
     * Holds the callback from the most recent checkSession call.
     */
    private ResultCallback listener;

    private AppLogger logger = new AppLogger();

    public void checkSession(Activity activity, ResultCallback listener) {
        try {
            this.listener = listener;
            // The event name is decoded at call time, and the final argument is passed as null.
            ApiClient.getInstance().dispatchEvent(StringDecoder.decode("", 4), activity, this, null);
        } catch (OndotCheckSessionUtil$IOException e) {
        }
    }

    @Override
    public void onMessage(String message) {
        // This callback method is not used for session checking
    }

    @Override
    public void onError(int statusCode, String message) {
        // The status code and message are not passed on, because the callback's onError takes no
        // arguments.
        try {
            if (Integer.parseInt("") == 0) {
                listener.onError();
            }
            logger.logMessage(StringDecoder.decode("", -75), StringDecoder.decode("", 203));
        } catch (OndotCheckSessionUtil$IOException e) {
        }
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        // If this key is missing, no callback is made at all. The key tested and the key read next
        // are decoded from different arguments.
        if (response.containsKey(StringDecoder.decode("", 99))) {
            Object responseData = response.get(StringDecoder.decode("", 6));
            if (Integer.parseInt("") == 0) {
                // If the value is not a Map, the cast throws ClassCastException. The nested value
                // must also be numeric text, or parsing it below throws NumberFormatException out
                // of onResponse.
                responseData = ((Map) responseData).get(StringDecoder.decode("", 144));
            }

            // A status value of zero means the session is active
            if (Integer.parseInt(responseData.toString()) == 0) {
                if (Integer.parseInt("") == 0) {
                    listener.onSuccess();
                }
                logger.logMessage(StringDecoder.decode("", 837), StringDecoder.decode("", 2013));
            } else {
                if (Integer.parseInt("") == 0) {
                    listener.onError();
                }
                logger.logMessage(StringDecoder.decode("", 3), StringDecoder.decode("", 156));
            }
        }
    }
}
