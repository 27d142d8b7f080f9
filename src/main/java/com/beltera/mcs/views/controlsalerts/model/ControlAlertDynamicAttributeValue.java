/*
 * Holds four amount limits, two for alerts and two for authorization, as a serializable value with
 * value-based equality. Its equals and hashCode cover all four fields, so two instances with the
 * same numbers match as map keys or in sets.
 */
package com.beltera.mcs.views.controlsalerts.model;

import java.io.Serializable;
import java.util.Objects;

public class ControlAlertDynamicAttributeValue implements Serializable {

    /**
     * All four default to 0.0 until a setter runs, so a fresh instance equals any other untouched
     * instance.
     */
    private double
            alertMinimumTransactionAmount,
            alertMonthlySpend,
            authMaxTransactionAmount,
            authMonthlySpend;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ControlAlertDynamicAttributeValue)) return false;
        ControlAlertDynamicAttributeValue that = (ControlAlertDynamicAttributeValue) o;
        // Double.compare is used instead of ==, so NaN matches NaN while 0.0 and -0.0 count as
        // different, and hashCode stays consistent with this.
        return Double.compare(that.getAlertMonthlySpend(), getAlertMonthlySpend()) == 0 &&
                Double.compare(that.getAlertMinimumTransactionAmount(), getAlertMinimumTransactionAmount()) == 0 &&
                Double.compare(that.getAuthMonthlySpend(), getAuthMonthlySpend()) == 0 &&
                Double.compare(that.getAuthMaxTransactionAmount(), getAuthMaxTransactionAmount()) == 0;
    }

    public double getAlertMinimumTransactionAmount() {
        return alertMinimumTransactionAmount;
    }

    public double getAlertMonthlySpend() {
        return alertMonthlySpend;
    }

    public double getAuthMaxTransactionAmount() {
        return authMaxTransactionAmount;
    }

    public double getAuthMonthlySpend() {
        return authMonthlySpend;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, so equal objects always share a hash code.
        return Objects.hash(getAlertMonthlySpend(), getAlertMinimumTransactionAmount(), getAuthMonthlySpend(), getAuthMaxTransactionAmount());
    }

    public void setAlertMinimumTransactionAmount(double alertMinimumTransactionAmount) {this.alertMinimumTransactionAmount = alertMinimumTransactionAmount;}

    public void setAlertMonthlySpend(double alertMonthlySpend) {this.alertMonthlySpend = alertMonthlySpend;}

    public void setAuthMaxTransactionAmount(double authMaxTransactionAmount) {this.authMaxTransactionAmount = authMaxTransactionAmount;}

    public void setAuthMonthlySpend(double authMonthlySpend) {this.authMonthlySpend = authMonthlySpend;}
}
