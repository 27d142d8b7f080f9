package com.beltera.mcs.sdk;

import java.io.Serializable;

/**
 * A push notification shown by the SDK: its id and its data as JSON, passed with the intent it opens.
 */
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
