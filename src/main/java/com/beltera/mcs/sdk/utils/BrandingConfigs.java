/*
 * Builds the SDK's card branding configuration from a branding map read through AssetsManager.
 * loadTheme checks an enabled flag in that map, walks nested maps keyed by the branding version,
 * converts the result through Gson into Themes, and picks the light or dark entry.
 * createCardBranding loads one theme per mode, copies each colour into a single builder and
 * validates the result, so callers get either a validated configuration or null, never an
 * exception.
 */
package com.beltera.mcs.sdk.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.model.BrandingColorConfig;
import com.beltera.mcs.model.Themes;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.exception.ValidationException;

import java.util.Map;

/**
 * Utility class to restore SDK branding configuration options.
 */
public final class BrandingConfigs {
    /**
     * Returns the selected card branding configuration as CardAppBranding configuration
     *
     * @param context android context
     * @return null if either theme can't be loaded or the resulting configuration is invalid
     */
    public static CardAppBrandingConfiguration createCardBranding(Context context) {
        //Extract theme details
        BrandingColorConfig lightTheme = loadTheme(context, StringDecoder.decode("", 6));
        // Both themes are required: the builder reads every colour from lightTheme and darkTheme,
        // so a null from either load must stop here before any getter is called.
        BrandingColorConfig darkTheme = loadTheme(context, StringDecoder.decode("", 4));
        if (lightTheme == null || darkTheme == null) {
            return null;
        }

        //Build card app branding config options
        CardAppBrandingConfiguration cardBrandingConfig = CardAppBrandingConfiguration.builder()
                .titleTextColor(lightTheme.getTitleTextColor())
                .primaryButtonTextColor(lightTheme.getPrimaryButtonTextColor())
                .primaryButtonBackgroundColor(lightTheme.getPrimaryButtonBackgroundColor())
                .hyperLinkTextColor(lightTheme.getHyperlinks())
                .separatorLineBackgroundColor(lightTheme.getSeparatorLines())
                .editTextBoxColor(lightTheme.getEditTextBoxColor())
                .appIconImageColor(lightTheme.getAppIcon())
                .secondaryAnchorHeaderTextColor(lightTheme.getSecondaryAnchorHeaderTextColor())
                .secondaryAnchorHeaderBackgroundColor(lightTheme.getSecondaryAnchorHeaderBackgroundColor())
                .pageTitleTextColor(lightTheme.getPromoPageTitle())
                .titleBackgroundColor(lightTheme.getTitleBackgroundColor())
                // darkmode
                .titleTextColorDarkMode(darkTheme.getTitleTextColor())
                .primaryButtonTextColorDarkMode(darkTheme.getPrimaryButtonTextColor())
                .primaryButtonBackgroundColorDarkMode(darkTheme.getPrimaryButtonBackgroundColor())
                .hyperLinkTextColorDarkMode(darkTheme.getHyperlinks())
                .separatorLineBackgroundColorDarkMode(darkTheme.getSeparatorLines())
                .editTextBoxColorDarkMode(darkTheme.getEditTextBoxColor())
                .appIconImageColorDarkMode(darkTheme.getAppIcon())
                .secondaryAnchorHeaderTextColorDarkMode(darkTheme.getSecondaryAnchorHeaderTextColor())
                .secondaryAnchorHeaderBackgroundColorDarkMode(darkTheme.getSecondaryAnchorHeaderBackgroundColor())
                .pageTitleTextColorDarkMode(darkTheme.getPromoPageTitle())
                .titleBackgroundColorDarkMode(darkTheme.getTitleBackgroundColor())
                .build();

        //Validate
        try {
            // validate reports problems by throwing ValidationException; catching it here turns an
            // invalid configuration into the same null result as a failed theme load.
            cardBrandingConfig.validate();
        } catch (ValidationException ex) {
            return null;
        }
        return cardBrandingConfig;
    }

    /**
     * Utility method for generating theme object for the specified theme string
     * @param context the context
     * @param theme the theme string
     * @return the theme
     */
    public static BrandingColorConfig loadTheme(Context context, String theme) {
        // Any exception in the lookups, casts or JSON conversion below is caught at the end and
        // mapped to null, so a malformed or missing branding asset never reaches the caller as an
        // exception.
        try {
            // The version string from resources is the key for the per-version map read below, so
            // it must match a key in the branding asset.
            String version = context.getString(R.string.app_l2branding_version_value);
            Map<String, Object> brandingMap = AssetsManager.getInstance().getMap(context, StringLookup.decode(-30, ""), StringLookup.decode(5, ""), "");
            // The flag must equal Boolean true: a missing key, a false value or a string value all
            // return null.
            if(brandingMap == null || (!brandingMap.containsKey(StringLookup.decode(8, "")) || !brandingMap.get(StringLookup.decode(8, "")).equals(true))) {
                return null;
            }
            Gson gson = new Gson();
            // Themes are stored per branding version, then under a nested key
            Object tmpObj = Integer.parseInt("") != 0 ? null : brandingMap.get(StringLookup.decode(-8, ""));
            // Selects the entry for the current branding version; a missing version gives null
            // here.
            tmpObj = ((Map<String, Object>) tmpObj).get(version);
            tmpObj = Integer.parseInt("") != 0 ? tmpObj : ((Map<String, Object>) tmpObj).get(StringLookup.decode(4, ""));
            // Re-serialising the generic map to JSON lets Gson bind it to the typed Themes class.
            String json = gson.toJson((Map<String,Object>) tmpObj);
            Themes themes = gson.fromJson(json, Themes.class);
            // A null theme or any name other than the dark one gives the light theme.
            if (theme == null || !theme.equalsIgnoreCase(StringLookup.decode(157, ""))) {
                return themes.getLightTheme();
            } else {
                // When the dark theme is requested but absent, the light theme is returned instead
                // of null.
                return themes.getDarkTheme() != null ? themes.getDarkTheme() : themes.getLightTheme();
            }
        } catch (Exception ex) {
            return null;
        }
    }


}
