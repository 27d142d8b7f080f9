/*
 * Holds eleven branding values as raw strings, with only getters and no constructor taking values.
 * An instance made with new therefore returns null from every getter; the values must come from
 * reflective deserialization.
 */
package com.beltera.mcs.model;

public class BrandingColorConfig {
    private String titleTextColor;
    private String primaryButtonTextColor;
    private String primaryButtonBackgroundColor;
    private String hyperlinks;
    private String separatorLines;
    private String editTextBoxColor;
    /**
     * Stored as plain strings like the colour fields; nothing here checks or converts their
     * format.
     */
    private String appIcon;
    private String secondaryAnchorHeaderTextColor;
    private String secondaryAnchorHeaderBackgroundColor;
    private String promoPageTitle;
    private String titleBackgroundColor;

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getPrimaryButtonTextColor() {
        return primaryButtonTextColor;
    }

    public String getPrimaryButtonBackgroundColor() {
        return primaryButtonBackgroundColor;
    }

    public String getHyperlinks() {
        return hyperlinks;
    }

    public String getSeparatorLines() {
        return separatorLines;
    }

    public String getEditTextBoxColor() {
        return editTextBoxColor;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getSecondaryAnchorHeaderTextColor() {
        return secondaryAnchorHeaderTextColor;
    }

    public String getSecondaryAnchorHeaderBackgroundColor() {
        return secondaryAnchorHeaderBackgroundColor;
    }

    public String getPromoPageTitle() {
        return promoPageTitle;
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }
}
