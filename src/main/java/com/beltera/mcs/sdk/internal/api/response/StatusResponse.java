/*
 * Wraps a decoded response map in a StatusResponse holding status, reason, data and extra. fromMap
 * reads status, reason and data from a nested map and extra from the top level. Status stays at -1
 * when absent; isOk tests for 0 and isComplete tests for 4.
 */
package com.beltera.mcs.sdk.internal.api.response;

import com.beltera.mcs.StringDecoder;

import java.util.Map;

public class StatusResponse {
    private String reason;
    private int status;
    private Object data;
    private Object extra;

    public String getReason() {
        return this.reason;
    }

    public static StatusResponse fromMap(Map<String, Object> data) {

        int status = -1;
        String reason = null;

        StatusResponse sr = new StatusResponse();

        if (data.get(StringDecoder.decode("", 145)) != null) {
            Map md = (Map)data.get(StringDecoder.decode("", 1755));
            if (md != null){
                if (md.get(StringDecoder.decode("", 79)) != null){
                    // Parses the value's string form, so the Integer 4 and the String "4" both
                    // give 4, while a Double prints "4.0" and throws NumberFormatException.
                    status = Integer.parseInt(md.get(StringDecoder.decode("", 115)).toString());
                }

                if (md.get(StringDecoder.decode("", 627)) != null){
                    reason = md.get(StringDecoder.decode("", 31)).toString();
                }

                // Stays null when the nested map lacks the entry.
                sr.data = md.get(StringDecoder.decode("", -6));
            }
        }

        if (data.get(StringDecoder.decode("", 28)) != null){
            sr.extra = data.get(StringDecoder.decode("", 58));
        }

        // A status of -1 means none was found, so isOk and isComplete both return false.
        sr.status = status;
        sr.reason = reason;
        return sr;
    }

    public int getStatus() {
        return this.status;
    }

    public Object getData() {
        return this.data;
    }

    /**
     * True only for status 4.
     */
    public boolean isComplete() {
        boolean val = false;
        try {
            if (status == 4) {
                val = true;
            }
        } catch (ResponseStatus.ArrayOutOfBoundsException ex) {
        }
        return val;
    }

    public boolean isOk() {
        return this.status == 0;
    }
}
