/*
 * Pulls the user-facing message out of a response's status, giving null when the response or its
 * status is missing.
 */
package com.beltera.mcs.dcs.api;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

public class ResponseMessages {
    public static String extractUserMessage(BaseDcsResponse response) {
        String message = null;
        if (response != null) {
            try {
                if (response.getResponseStatus() != null) {
                    message = response.getResponseStatus().getUserMessage();
                }
            } catch (ErrorHandler$ArrayOutOfBoundsException ex) {
               // ignore
            }
        }
        // Stays null when there was no status to read from.
        return message;
    }
}
