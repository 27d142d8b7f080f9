/*
 * Logs every response and forwards it to the listener only when a status value in its body parses
 * to 0. The body must be a Map, and the status may arrive as a String or an Integer.
 */
package com.beltera.mcs.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;

import java.util.Map;

public class ResponseLogController extends SimpleActionController {

    public ResponseLogController(Activity activity, AppStateListener listener) {
        super(activity, listener, StringLookup.lookup(13,""));
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        logger.logMessage((StringDecoder.decode("",1683)), (StringDecoder.decode("",55) + response));

        // The status stays -1 unless it parses, so a missing or unsupported status never counts as
        // 0.
        int status = -1;

        Object body = response.get(StringDecoder.decode("",1221));

        Map<String,Object> map = null;
        if (body instanceof Map) {
            map = (Map<String, Object>) body;
        }

        if (map!=null && map.containsKey(StringDecoder.decode("",5))){

            Object stat = map.get(StringDecoder.decode("",715));

            if (stat instanceof String){
            	// For example, "0" becomes 0 and is forwarded. A non-numeric string throws a
            	// NumberFormatException.
            	status = Integer.parseInt(String.valueOf(stat));
            } else if (stat instanceof Integer){
                status = (int)stat;
            }

            // A non-zero status drops the response silently, apart from the log line above.
            if (status == 0){
                listener.onData(response);
            }
        }
    }

}
