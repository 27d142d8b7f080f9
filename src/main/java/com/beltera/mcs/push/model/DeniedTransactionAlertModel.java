/*
 * Extends the base push payload with transaction, merchant, card, category, location and button
 * fields for a denied-transaction alert. Like its base, it only exposes getters, so values are
 * present only when something writes the private fields directly.
 */
package com.beltera.mcs.push.model;

import java.util.List;

public class DeniedTransactionAlertModel extends PushNotificationModel {

    private String tid;
    private String sid;
    private String merchantClass;
    private String merchantClassId;
    private String cardReferenceId;
    private String category;
    private boolean sendLocation;
    /**
     * Nothing here initializes the list, so it is null when the payload carries no buttons;
     * callers must check before iterating.
     */
    private List<ButtonAction> buttonAction;

    public String getTid() {
        return tid;
    }

    public String getSid() {
        return sid;
    }

    public String getMerchantClass() {
        return merchantClass;
    }

    public String getMerchantClassId() {
        return merchantClassId;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Reads false when the payload never set it, since that is the default for an unset boolean
     * field.
     */
    public boolean getSendLocation() {
        return sendLocation;
    }

    public List<ButtonAction> getButtonAction() {
        return buttonAction;
    }
}
