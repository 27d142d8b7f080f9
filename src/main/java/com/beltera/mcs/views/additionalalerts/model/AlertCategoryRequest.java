/*
 * Plain mutable holder for one alert category in a request: its bit position, enabled flag,
 * channel bitmap and per-type mappings as AlertTypeRequest objects. Nothing checks the values, and
 * unset fields keep Java defaults: a null mapping list, zero numbers and false.
 */
package com.beltera.mcs.views.additionalalerts.model;

import java.util.List;

public class AlertCategoryRequest {

    private int bitPosition;
    private boolean enabled;
    private int channelBitmap;
    private List<AlertTypeRequest> alertChannelMappings;

    public int getBitPosition() {
        return bitPosition;
    }

    public void setBitPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getChannelBitmap() {
        return channelBitmap;
    }

    public void setChannelBitmap(int channelBitmap) {
        this.channelBitmap = channelBitmap;
    }

    public List<AlertTypeRequest> getAlertChannelMappings() {
        return alertChannelMappings;
    }

    public void setAlertChannelMappings(List<AlertTypeRequest> alertChannelMappings) {
        this.alertChannelMappings = alertChannelMappings;
    }
}
