package com.beltera.mcs.model;

/** The value set for a dynamic attribute of an alert, as it is sent to the server. */
public class AlertAttribute {

    private int dynamicAttributeId;
    private String attributeValue;

    public int getDynamicAttributeId() {
        return dynamicAttributeId;
    }

    public void setDynamicAttributeId(int dynamicAttributeId) {
        this.dynamicAttributeId = dynamicAttributeId;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
