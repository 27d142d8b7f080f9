/*
 * Status part of a response: a numeric code, a message code, a message for the user, and a map of
 * extra information. All members are plain get/set with no checks. responseCode is 0 when never
 * set, which the rule below reads as success, and additionalInfo stays null until set.
 */
package com.beltera.mcs.dynamicworkflow.data.model;

import java.io.Serializable;
import java.util.Map;

/** A response code of 0 means success. */
public class McsResponseStatus implements Serializable {

    private int responseCode;
    private String messageCode;
    private String userMessage;
    private Map<String, Object> additionalInfo;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public Map<String, Object> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(Map<String, Object> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
