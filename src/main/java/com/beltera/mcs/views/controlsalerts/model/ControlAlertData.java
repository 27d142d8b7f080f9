/*
 * Immutable snapshot holding three flags, a ControlAlertBitmap, a CardSummary and a
 * ControlAlertDynamicAttributeValue, all fixed at construction. isNoAlertState and
 * isSecondaryAlertState are aliases that return alertsEnabled and controlsEnabled respectively.
 * Equality and hashing leave the card summary out.
 */
package com.beltera.mcs.views.controlsalerts.model;

import com.beltera.mcs.model.CardSummary;

import java.util.Objects;

/**
 * The two delivery flags say whether alerts come in a digest at the configured interval (controlsEnabled)
 * or once a day (alertsEnabled) instead of at once.
 */
public class ControlAlertData {

    private final boolean controlsEnabled;
    private final boolean alertsEnabled;
    private final boolean myLocationEnabled;
    private final ControlAlertBitmap controlAlertBitmap;
    private final CardSummary cardSummary;
    private final ControlAlertDynamicAttributeValue dynamicAttributeValue;

    /**
     * Stores every reference as given without null checks; the bitmap is not copied, so later
     * setter calls on it show through this object and change its equals and hashCode.
     */
    public ControlAlertData(boolean controlsEnabled, boolean alertsEnabled, boolean myLocationEnabled,
                            ControlAlertBitmap controlAlertBitmap, CardSummary cardSummary,
                            ControlAlertDynamicAttributeValue dynamicAttributeValue) {
        this.controlsEnabled = controlsEnabled;
        this.alertsEnabled = alertsEnabled;
        this.myLocationEnabled = myLocationEnabled;
        this.controlAlertBitmap = controlAlertBitmap;
        this.cardSummary = cardSummary;
        this.dynamicAttributeValue = dynamicAttributeValue;
    }

    public boolean isControlsEnabled() {
        return controlsEnabled;
    }

    public boolean isAlertsEnabled() {
        return alertsEnabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public boolean isNoAlertState() {
        return alertsEnabled;
    }

    public boolean isSecondaryAlertState() {
        return controlsEnabled;
    }

    public ControlAlertBitmap getControlAlertBitmap() {
        return controlAlertBitmap;
    }

    public CardSummary getCardSummary() {
        return cardSummary;
    }

    public ControlAlertDynamicAttributeValue getDynamicAttributeValue() {
        return dynamicAttributeValue;
    }

    /**
     * cardSummary is left out, so two snapshots with the same flags, bitmap and attribute value
     * are equal even when their card summaries differ; two null bitmaps or attribute values
     * compare equal through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ControlAlertData)) return false;
        ControlAlertData that = (ControlAlertData) o;
        return controlsEnabled == that.controlsEnabled && alertsEnabled == that.alertsEnabled
                && myLocationEnabled == that.myLocationEnabled
                && Objects.equals(controlAlertBitmap, that.controlAlertBitmap)
                && Objects.equals(dynamicAttributeValue, that.dynamicAttributeValue);
    }

    /**
     * Hashes the same five fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(controlsEnabled, alertsEnabled, myLocationEnabled, controlAlertBitmap, dynamicAttributeValue);
    }
}
