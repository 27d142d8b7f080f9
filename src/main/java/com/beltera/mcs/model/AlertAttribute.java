/*
 * A mutable bean pairing a dynamic attribute id with a string value. Until set, the id is 0 and
 * the value is null.
 */
package com.beltera.mcs.model;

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
