/*
 * Common status envelope that the response models here extend, holding a numeric code and a
 * user-facing message.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

/** A response code of 0 means success. */
public class BaseDcsResponse {
    /**
     * No setter exists, so this stays null unless filled reflectively; check it before reading the
     * code.
     */
    private ResponseStatus responseStatus;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public static class ResponseStatus {
        private int responseCode;
        private String userMessage;

        public int getResponseCode() {
            return responseCode;
        }

        public String getUserMessage() {
            return userMessage;
        }
    }
}
