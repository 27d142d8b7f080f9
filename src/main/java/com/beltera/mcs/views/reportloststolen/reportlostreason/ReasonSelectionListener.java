/*
 * Holds one reason option: a key, a title, a description, a display order and a selected flag.
 * getTitle returns what setDisplayLabel stored, and getDescription returns what setSubTitle
 * stored. The order starts at 0 and the flag starts false until they are set.
 */
package com.beltera.mcs.views.reportloststolen.reportlostreason;

public class ReasonSelectionListener {

    private String key;
    private String displayLabel;
    private String subTitle;
    private int displayOrder;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public String getDescription() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
