/*
 * A mutable bean for a category: a bit position, an enabled flag, an integer channel bitmap and
 * its alert types. Primitives default to 0 or false until set.
 */
package com.beltera.mcs.model;

import java.util.List;

public class AlertCategory {

    private int bitPosition;
    private boolean enabled;
    private int channelBitmap;
    /**
     * Null until set. The getter returns the stored list itself, so changes through it show up
     * here.
     */
    private List<AlertType> alertTypeList;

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

    public List<AlertType> getAlertTypeList() {
        return alertTypeList;
    }

    public void setAlertTypeList(List<AlertType> alertTypeList) {
        this.alertTypeList = alertTypeList;
    }
}
