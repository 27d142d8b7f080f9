/*
 * Immutable serializable pair of a notification id and its payload string, both set once in the
 * constructor; nothing checks the payload, so it may be null.
 */
package com.beltera.mcs.sdk;

import java.io.Serializable;

public class CardAppNotificationData implements Serializable {

    private final int notificationId;
    private final String payload;

    public CardAppNotificationData(int notificationId, String payload) {
        this.notificationId = notificationId;
        this.payload = payload;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getPayload() {
        return payload;
    }
}
