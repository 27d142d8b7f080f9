/*
 * Serializable read-only pair of an id and a channel string, listed inside tenure channel response
 * content.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

public class TenureChannel implements Serializable {
    private String id;
    private String channel;

    public String getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }
}
