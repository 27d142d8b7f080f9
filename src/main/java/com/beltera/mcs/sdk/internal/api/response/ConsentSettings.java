/*
 * A write-only holder for consent settings: flags, a text, a count and a sync marker.
 */
package com.beltera.mcs.sdk.internal.api.response;

public class ConsentSettings {
    private boolean active;
    /**
     * required and allowed are Boolean, so they can be null when unset. active and synced are
     * primitives and default to false, and count defaults to 0.
     */
    private Boolean required;
    private String text;
    private Boolean allowed;
    private int count;
    private boolean synced;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAllowed(Boolean allowed) {
        this.allowed = allowed;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
