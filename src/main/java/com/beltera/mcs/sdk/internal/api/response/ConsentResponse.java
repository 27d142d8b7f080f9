/*
 * A write-only holder for a consent response: its text, an enabled flag, and nested
 * ConsentSettings and ConsentAccount objects. Each value is set through its own setter, and the
 * nested objects stay null until set.
 */
package com.beltera.mcs.sdk.internal.api.response;

public class ConsentResponse {
    private String text;
    private boolean enabled;
    private ConsentSettings settings;
    private ConsentAccount account;

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSettings(ConsentSettings settings) {
        this.settings = settings;
    }

    public void setAccount(ConsentAccount account) {
        this.account = account;
    }
}
