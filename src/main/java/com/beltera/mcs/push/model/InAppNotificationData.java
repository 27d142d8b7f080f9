/*
 * Carries an in-app notification's push type, reference ids, card and merchant fields and
 * transaction time as a serializable value. It is filled once through the full constructor and
 * then only read through getters.
 */
package com.beltera.mcs.push.model;

import java.io.Serializable;

public class InAppNotificationData implements Serializable {

    private String pushType;
    private String refId;
    private String refKey;
    private String subscriberRefId;
    private String cardRefId;
    private String merchantClass;
    private String merchantClassId;
    private long transactionTime;

    /**
     * Leaves every string null and transactionTime 0, for code that fills the fields by some other
     * means.
     */
    public InAppNotificationData() {
    }

    /**
     * Copies each argument into its field unchanged, with no checks, so null strings and a zero or
     * negative time are stored as given.
     */
    public InAppNotificationData(String pushType, String refId, String refKey, String subscriberRefId, String cardRefId,
                                 String merchantClass, String merchantClassId, long transactionTime) {
        this.pushType = pushType;
        this.refId = refId;
        this.refKey = refKey;
        this.subscriberRefId = subscriberRefId;
        this.cardRefId = cardRefId;
        this.merchantClass = merchantClass;
        this.merchantClassId = merchantClassId;
        this.transactionTime = transactionTime;
    }

    public String getPushType() {
        return pushType;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefKey() {
        return refKey;
    }

    public String getSubscriberRefId() {
        return subscriberRefId;
    }

    public String getCardRefId() {
        return cardRefId;
    }

    public String getMerchantClass() {
        return merchantClass;
    }

    public String getMerchantClassId() {
        return merchantClassId;
    }

    public long getTransactionTime() {
        return transactionTime;
    }
}
