/*
 * Plain mutable holder for one alert type inside an AlertCategoryRequest: the type code, its own
 * channel bitmap, an enabled flag and its attributes. No value is checked. An unset code or
 * attribute list stays null, the bitmap 0 and the flag false.
 */
package com.beltera.mcs.views.additionalalerts.model;

import com.beltera.mcs.model.AlertAttribute;

import java.util.List;

public class AlertTypeRequest {

    private String alertTypeCode;
    private int channelBitmap;
    private boolean enabled;
    private List<AlertAttribute> alertAttributes;

    public String getAlertTypeCode() {
        return alertTypeCode;
    }

    public void setAlertTypeCode(String alertTypeCode) {
        this.alertTypeCode = alertTypeCode;
    }

    public int getChannelBitmap() {
        return channelBitmap;
    }

    public void setChannelBitmap(int channelBitmap) {
        this.channelBitmap = channelBitmap;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<AlertAttribute> getAlertAttributes() {
        return alertAttributes;
    }

    public void setAlertAttributes(List<AlertAttribute> alertAttributes) {
        this.alertAttributes = alertAttributes;
    }
}
