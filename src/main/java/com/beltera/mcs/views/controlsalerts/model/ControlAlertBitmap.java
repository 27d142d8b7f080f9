/*
 * Mutable holder of twelve int bitmaps: enable, transaction-type and merchant-type bitmaps for
 * alert and auth, plus read and write capability bitmaps for alert, auth and client end. Values
 * pass through unchanged, because setters neither mask nor check them and no bit meanings are
 * defined here, so callers must agree on the layout. Value equality over all twelve fields lets
 * two instances filled from the same data compare equal.
 */
package com.beltera.mcs.views.controlsalerts.model;

import java.util.Objects;

public class ControlAlertBitmap {

    /**
     * Every field starts at 0 in a new instance, so an unset bitmap reads as no bits set; each is
     * a full 32-bit int, so a set bit 31 makes the value negative.
     */
    private int alertEnabledBitmap;
    private int alertTransactionTypeBitmap;
    private int alertMerchantTypeBitmap;
    private int authEnabledBitmap;
    private int authTransactionTypeBitmap;
    private int authMerchantTypeBitmap;
    /**
     * The capability bitmaps come in read/write pairs for alert, auth and client end; each is set
     * and read on its own, with no check that one member of a pair is a subset of the other.
     */
    private int alertReadCapabilityBitmap;
    private int alertWriteCapabilityBitmap;
    private int authReadCapabilityBitmap;
    private int authWriteCapabilityBitmap;
    private int clientEndReadCapabilityBitmap;
    private int clientEndWriteCapabilityBitmap;

    public int getAlertEnabledBitmap() {
        return alertEnabledBitmap;
    }

    public void setAlertEnabledBitmap(int alertEnabledBitmap) {
        this.alertEnabledBitmap = alertEnabledBitmap;
    }

    public int getAlertTransactionTypeBitmap() {
        return alertTransactionTypeBitmap;
    }

    public void setAlertTransactionTypeBitmap(int alertTransactionTypeBitmap) {
        this.alertTransactionTypeBitmap = alertTransactionTypeBitmap;
    }

    public int getAlertMerchantTypeBitmap() {
        return alertMerchantTypeBitmap;
    }

    public void setAlertMerchantTypeBitmap(int alertMerchantTypeBitmap) {
        this.alertMerchantTypeBitmap = alertMerchantTypeBitmap;
    }

    public int getAuthEnabledBitmap() {
        return authEnabledBitmap;
    }

    public void setAuthEnabledBitmap(int authEnabledBitmap) {
        this.authEnabledBitmap = authEnabledBitmap;
    }

    public int getAuthTransactionTypeBitmap() {
        return authTransactionTypeBitmap;
    }

    public void setAuthTransactionTypeBitmap(int authTransactionTypeBitmap) {
        this.authTransactionTypeBitmap = authTransactionTypeBitmap;
    }

    public int getAuthMerchantTypeBitmap() {
        return authMerchantTypeBitmap;
    }

    public void setAuthMerchantTypeBitmap(int authMerchantTypeBitmap) {
        this.authMerchantTypeBitmap = authMerchantTypeBitmap;
    }

    public int getAlertReadCapabilityBitmap() {
        return alertReadCapabilityBitmap;
    }

    public void setAlertReadCapabilityBitmap(int alertReadCapabilityBitmap) {
        this.alertReadCapabilityBitmap = alertReadCapabilityBitmap;
    }

    public int getAlertWriteCapabilityBitmap() {
        return alertWriteCapabilityBitmap;
    }

    public void setAlertWriteCapabilityBitmap(int alertWriteCapabilityBitmap) {
        this.alertWriteCapabilityBitmap = alertWriteCapabilityBitmap;
    }

    public int getAuthReadCapabilityBitmap() {
        return authReadCapabilityBitmap;
    }

    public void setAuthReadCapabilityBitmap(int authReadCapabilityBitmap) {
        this.authReadCapabilityBitmap = authReadCapabilityBitmap;
    }

    public int getAuthWriteCapabilityBitmap() {
        return authWriteCapabilityBitmap;
    }

    public void setAuthWriteCapabilityBitmap(int authWriteCapabilityBitmap) {
        this.authWriteCapabilityBitmap = authWriteCapabilityBitmap;
    }

    public int getClientEndReadCapabilityBitmap() {
        return clientEndReadCapabilityBitmap;
    }

    public void setClientEndReadCapabilityBitmap(int clientEndReadCapabilityBitmap) {
        this.clientEndReadCapabilityBitmap = clientEndReadCapabilityBitmap;
    }

    public int getClientEndWriteCapabilityBitmap() {
        return clientEndWriteCapabilityBitmap;
    }

    public void setClientEndWriteCapabilityBitmap(int clientEndWriteCapabilityBitmap) {
        this.clientEndWriteCapabilityBitmap = clientEndWriteCapabilityBitmap;
    }

    /**
     * Compares all twelve ints with ==; the instanceof test lets a subclass instance equal a base
     * instance with the same values, and null always yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ControlAlertBitmap)) return false;
        ControlAlertBitmap that = (ControlAlertBitmap) o;
        return alertEnabledBitmap == that.alertEnabledBitmap
                && alertTransactionTypeBitmap == that.alertTransactionTypeBitmap
                && alertMerchantTypeBitmap == that.alertMerchantTypeBitmap
                && authEnabledBitmap == that.authEnabledBitmap
                && authTransactionTypeBitmap == that.authTransactionTypeBitmap
                && authMerchantTypeBitmap == that.authMerchantTypeBitmap
                && alertReadCapabilityBitmap == that.alertReadCapabilityBitmap
                && alertWriteCapabilityBitmap == that.alertWriteCapabilityBitmap
                && authReadCapabilityBitmap == that.authReadCapabilityBitmap
                && authWriteCapabilityBitmap == that.authWriteCapabilityBitmap
                && clientEndReadCapabilityBitmap == that.clientEndReadCapabilityBitmap
                && clientEndWriteCapabilityBitmap == that.clientEndWriteCapabilityBitmap;
    }

    /**
     * Objects.hash boxes the same twelve fields equals uses, keeping the two consistent; any
     * setter call changes the hash, so an instance held in a HashSet or as a HashMap key must not
     * be mutated there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(alertEnabledBitmap, alertTransactionTypeBitmap, alertMerchantTypeBitmap, authEnabledBitmap, authTransactionTypeBitmap, authMerchantTypeBitmap, alertReadCapabilityBitmap, alertWriteCapabilityBitmap, authReadCapabilityBitmap, authWriteCapabilityBitmap, clientEndReadCapabilityBitmap, clientEndWriteCapabilityBitmap);
    }
}
