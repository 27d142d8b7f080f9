package com.beltera.mcs.model;

/** The light and dark branding themes of one branding version. */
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
