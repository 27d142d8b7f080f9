/*
 * Combines an account id, an alert type and its ControlAlertData into one key with value equality
 * over all three, for use in hash-based collections. No setters exist, so the fields keep their
 * constructor values.
 */
package com.beltera.mcs.views.controlsalerts.model;

import com.beltera.mcs.views.controlsalerts.ControlsAlertsFragment;

import java.util.Objects;

public class ControlAlertKey {
    private String accountId;
    private ControlsAlertsFragment.Type type;
    private ControlAlertData data;

    public ControlAlertKey(String accountId, ControlsAlertsFragment.Type type, ControlAlertData data) {
        this.accountId = accountId;
        this.type = type;
        this.data = data;
    }

    public ControlAlertData getData() {
        return data;
    }

    public String getAccountId() {
        return accountId;
    }

    public ControlsAlertsFragment.Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ControlAlertKey)) return false;
        ControlAlertKey that = (ControlAlertKey) o;
        // The account id is null-tolerant through Objects.equals and the type is compared by
        // identity. The data uses whatever equality ControlAlertData defines.
        return Objects.equals(getAccountId(),
                that.getAccountId()) && getType() == that.getType()
                && Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so keys that compare equal hash alike.
        return Objects.hash(getAccountId(), getType(), getData());
    }

}
