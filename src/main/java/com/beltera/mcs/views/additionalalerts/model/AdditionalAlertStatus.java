/*
 * Holds the result of an alert status lookup: an enabled flag set at construction, two labels and
 * the list of alert types. The list starts empty and getAlertTypes hands out that same object, so
 * callers that change it change this status. setAlertTypes may replace the list with anything,
 * including null.
 */
package com.beltera.mcs.views.additionalalerts.model;

public class AdditionalAlertStatus {

    private boolean enabled;
    private String label;
    private String alertTypeLabel;

    private java.util.List<com.beltera.mcs.model.AlertType> alertTypes = new java.util.ArrayList<>();

    public java.util.List<com.beltera.mcs.model.AlertType> getAlertTypes() {
        return alertTypes;
    }

    public void setAlertTypes(java.util.List<com.beltera.mcs.model.AlertType> alertTypes) {
        this.alertTypes = alertTypes;
    }

    public AdditionalAlertStatus(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAlertTypeLabel() {
        return alertTypeLabel;
    }

    public void setAlertTypeLabel(String alertTypeLabel) {
        this.alertTypeLabel = alertTypeLabel;
    }
}
