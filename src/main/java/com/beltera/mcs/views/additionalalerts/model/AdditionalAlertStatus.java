package com.beltera.mcs.views.additionalalerts.model;

/** Whether a card has additional alerts on, and the text that sums them up on the card's screen. */
public class AdditionalAlertStatus {

    private boolean enabled;
    private String label;
    private String alertTypeLabel;

    private java.util.List<com.beltera.mcs.model.AlertType> alertTypes = new java.util.ArrayList<>();

    /** The card's alert types that the status was made from. */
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

    /** The names of the alerts that are on. */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The value set for the one alert type asked for. */
    public String getAlertTypeLabel() {
        return alertTypeLabel;
    }

    public void setAlertTypeLabel(String alertTypeLabel) {
        this.alertTypeLabel = alertTypeLabel;
    }
}
