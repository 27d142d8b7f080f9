/*
 * A write-only holder for a consent account's token and name. This class declares no getters.
 */
package com.beltera.mcs.sdk.internal.api.response;

public class ConsentAccount {
    private String token;
    private String name;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }
}
