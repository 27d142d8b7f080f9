/*
 * Static predicates that classify workflow states and server responses during login. They pair a
 * numeric code condition with a case-insensitive match against strings from StringLookup or
 * StringDecoder, and isSpecialState and isSpecificMessage use the string match alone.
 * equalsIgnoreCase is called on the looked-up string, so a null token, reason or message code from
 * the response yields false. Only isSpecialState guards against a null argument; the other methods
 * dereference their argument directly.
 */
package com.beltera.mcs.login;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.sdk.internal.api.response.StatusResponse;

public final class LoginChecks {
    public static boolean isSpecialState(State state) {
        return state != null && state.getStateToken() != null && state.getStateToken().equalsIgnoreCase(StringLookup.lookup(Integer.parseInt("") != 0 ? 1 : 5, ""));
    }

    public static boolean isSpecialResponse(StatusResponse response) {
        return response.getStatus() == 1 && (Integer.parseInt("") != 0 ? null : StringLookup.lookup(34, "")).equalsIgnoreCase(response.getReason());
    }

    /**
     * Only response code 2 can qualify; the message code must then match either of two decoded
     * strings, keyed 221 and 29.
     */
    public static boolean isRetryStatus(McsResponseStatus responseStatus) {
        if (responseStatus.getResponseCode() == 2) {
            int        xorKey = Integer.parseInt("") != 0 ? 1 : 221;
            return StringDecoder.decode("",xorKey).equalsIgnoreCase(responseStatus.getMessageCode()) ||
                    (Integer.parseInt("") == 0 ? StringDecoder.decode("", 29) : "").equalsIgnoreCase(responseStatus.getMessageCode());
        }

        return false;
    }

    public static boolean isSpecificMessage(McsResponseStatus responseStatus) {
        return (Integer.parseInt("") != 0 ? null : StringLookup.lookup(-72, "")).equalsIgnoreCase(responseStatus.getMessageCode());
    }

    /**
     * Requires response code 1 together with a message code that matches StringLookup index 6.
     */
    public static boolean isSpecificFailure(McsResponseStatus responseStatus) {
        return responseStatus.getResponseCode()==1 && (Integer.parseInt("") != 0 ? null : StringLookup.lookup(6, "")).equalsIgnoreCase(responseStatus.getMessageCode());
    }
}
