/*
 * A mutable bean for one alert type. It holds a code, flags, a channel bitmap, an attached
 * DynamicAttribute and two further values, expanded and listPosition. Its label and description
 * have no setters and are taken from the attribute when setDynamicAttribute is called.
 */
package com.beltera.mcs.model;

public class AlertType {

    private String alertTypeCode;
    /**
     * Can be changed only through setDynamicAttribute, since it has no setter of its own.
     */
    private String displayLabel;
    private String description;
    private boolean enabled;
    private boolean mandatory;
    private int channelBitmap;
    private boolean integrationBitmapEnabled;
    private DynamicAttribute dynamicAttribute;
    /**
     * expanded and listPosition are stored only; nothing else in this class reads or changes them.
     */
    private boolean expanded;
    private int listPosition;

    public String getAlertTypeCode() {
        return alertTypeCode;
    }

    public void setAlertTypeCode(String alertTypeCode) {
        this.alertTypeCode = alertTypeCode;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public int getChannelBitmap() {
        return channelBitmap;
    }

    public void setChannelBitmap(int channelBitmap) {
        this.channelBitmap = channelBitmap;
    }

    public boolean isIntegrationBitmapEnabled() {
        return integrationBitmapEnabled;
    }

    public void setIntegrationBitmapEnabled(boolean integrationBitmapEnabled) {
        this.integrationBitmapEnabled = integrationBitmapEnabled;
    }

    public DynamicAttribute getDynamicAttribute() {
        return dynamicAttribute;
    }

    /**
     * Copies the label and description once, at the time of the call. If the attribute's label is
     * later changed with withDisplayLabel, getDisplayLabel here still returns the old text.
     * Passing null clears the attribute but keeps the previously copied label and description.
     */
    public void setDynamicAttribute(DynamicAttribute dynamicAttribute) {
        this.dynamicAttribute = dynamicAttribute;
        if (dynamicAttribute != null) {
            this.displayLabel = dynamicAttribute.getDisplayLabel();
            this.description = dynamicAttribute.getDescription();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }
}
