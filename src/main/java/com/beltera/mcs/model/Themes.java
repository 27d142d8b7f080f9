/*
 * Groups two BrandingColorConfig sets, one for the light theme and one for the dark, which this
 * class only reads.
 */
package com.beltera.mcs.model;

public class Themes {
    private BrandingColorConfig lightTheme;
    private BrandingColorConfig darkTheme;

    public BrandingColorConfig getLightTheme() {
        return lightTheme;
    }

    public BrandingColorConfig getDarkTheme() {
        return darkTheme;
    }
}
