/*
 * Mutable entry pairing an int id with a meta key and value. Only setters are offered, and fields
 * never set stay 0 or null.
 */
package com.beltera.mcs.dcs.cardissuance.views.model;

public class Form {
    private int id;
    private String metaKey;
    private String metaValue;

    public void setId(int id) {
        this.id = id;
    }

    public void setMetaKey(String metaKey) {
        this.metaKey = metaKey;
    }

    public void setMetaValue(String metaValue) {
        this.metaValue = metaValue;
    }
}
