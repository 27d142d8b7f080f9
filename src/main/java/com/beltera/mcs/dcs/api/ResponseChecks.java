/*
 * Reports whether a DCS response succeeded: the response and its status must both be non-null, and
 * the status code must be 0.
 */
package com.beltera.mcs.dcs.api;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

public class ResponseChecks {
    public static boolean isSuccessful(BaseDcsResponse response) {
        return response != null
                && response.getResponseStatus() != null && response.getResponseStatus()
                .getResponseCode() == 0;
    }
}
