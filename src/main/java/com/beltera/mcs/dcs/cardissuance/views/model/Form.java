package com.beltera.mcs.dcs.cardissuance.views.model;

/**
 * One filled field of the dynamic form.
 */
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
