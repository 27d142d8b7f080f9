/*
 * Holds eleven UI colours as strings, each with an optional dark-mode variant; they are built
 * through the nested Builder, checked by validate and read through getters. Every getter goes
 * through pick, which reads the application context's current configuration on each call. The
 * colour returned therefore follows the device's night mode at the moment of the call, not at
 * build time. validate requires every light colour and checks that every colour supplied parses as
 * an Android colour string. Getters never validate, so code that skips validate may receive null
 * or unparsable strings.
 */
package com.beltera.mcs.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.sdk.exception.ValidationException;
import com.beltera.mcs.sdk.utils.Preconditions;

public final class CardAppBrandingConfiguration {
    /**
     * Light-mode colours: for validate to pass, each must be non-null and parse with
     * Color.parseColor; they are also what pick returns outside night mode.
     */
    private String titleTextColor;
    private String primaryButtonTextColor;
    private String primaryButtonBackgroundColor;
    private String hyperLinkTextColor;
    private String separatorLineBackgroundColor;
    private String editTextBoxColor;
    private String appIconImageColor;
    private String secondaryAnchorHeaderTextColor;
    private String secondaryAnchorHeaderBackgroundColor;
    private String pageTitleTextColor;
    private String titleBackgroundColor;
    /**
     * Dark-mode variants: each may be null, in which case pick falls back to the light colour and
     * validate skips the check.
     */
    private String titleTextColorDarkMode;
    private String primaryButtonTextColorDarkMode;
    private String primaryButtonBackgroundColorDarkMode;
    private String hyperLinkTextColorDarkMode;
    private String separatorLineBackgroundColorDarkMode;
    private String editTextBoxColorDarkMode;
    private String appIconImageColorDarkMode;
    private String secondaryAnchorHeaderTextColorDarkMode;
    private String secondaryAnchorHeaderBackgroundColorDarkMode;
    private String pageTitleTextColorDarkMode;
    private String titleBackgroundColorDarkMode;

    /**
     * Each call starts a fresh Builder around a new, empty configuration, so separate builders
     * never share state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Like every getter below, this resolves through pick: the dark title text colour while the
     * device is in night mode and one was set, otherwise the light one.
     */
    public String getColorTitleText() {
        return pick(titleTextColor, titleTextColorDarkMode);
    }

    public String getColorPrimaryButtonText() {
        return pick(primaryButtonTextColor, primaryButtonTextColorDarkMode);
    }

    public String getColorPrimaryButtonBackground() {
        return pick(primaryButtonBackgroundColor, primaryButtonBackgroundColorDarkMode);
    }

    public String getColorHyperlinksText() {
        return pick(hyperLinkTextColor, hyperLinkTextColorDarkMode);
    }

    public String getColorSeparatorLineBackground() {
        return pick(separatorLineBackgroundColor, separatorLineBackgroundColorDarkMode);
    }

    public String getColorEditTextBox() {
        return pick(editTextBoxColor, editTextBoxColorDarkMode);
    }

    public String getColorAppIconImage() {
        return pick(appIconImageColor, appIconImageColorDarkMode);
    }

    public String getColorSecondaryAnchorHeaderText() {
        return pick(secondaryAnchorHeaderTextColor, secondaryAnchorHeaderTextColorDarkMode);
    }

    public String getColorSecondaryAnchorHeaderBackground() {
        return pick(secondaryAnchorHeaderBackgroundColor, secondaryAnchorHeaderBackgroundColorDarkMode);
    }

    public String getColorPageTitleText() {
        return pick(pageTitleTextColor, pageTitleTextColorDarkMode);
    }

    public String getColorTitleBackground() {
        return pick(titleBackgroundColor, titleBackgroundColorDarkMode);
    }

    /**
     * Night mode counts only when a context is available and its night bits equal
     * UI_MODE_NIGHT_YES. With no context, or with night bits reading NO or UNDEFINED, the light
     * colour comes back. Example: night on, darkModeColor "#000000", color "#FFFFFF" gives
     * "#000000"; night on but darkModeColor null gives "#FFFFFF".
     */
    private static String pick(String color, String darkModeColor) {
        Context context = MCSApplicationInstance.getContext();
        // Masking with UI_MODE_NIGHT_MASK isolates the night bits from the mode-type bits that
        // share the uiMode field, so a car or television mode type does not affect the comparison.
        boolean night = context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return night && darkModeColor != null ? darkModeColor : color;
    }

    /**
     * Walks three parallel arrays built from the same eleven colour slots in the same order, so
     * index i names, holds and backs up the same slot. A new colour must be added at the same
     * position in all three, or errors will name the wrong field. Stops at the first failure; it
     * returns true whenever it returns, and every problem is reported by exception instead.
     */
    public boolean validate() throws ValidationException {
        String[] fields = {
                "titleTextColor", "primaryButtonTextColor", "primaryButtonBackgroundColor",
                "hyperLinkTextColor", "separatorLineBackgroundColor", "editTextBoxColor",
                "appIconImageColor", "secondaryAnchorHeaderTextColor",
                "secondaryAnchorHeaderBackgroundColor", "pageTitleTextColor",
                "titleBackgroundColor"};
        String[] colors = {
                titleTextColor, primaryButtonTextColor, primaryButtonBackgroundColor,
                hyperLinkTextColor, separatorLineBackgroundColor, editTextBoxColor,
                appIconImageColor, secondaryAnchorHeaderTextColor,
                secondaryAnchorHeaderBackgroundColor, pageTitleTextColor, titleBackgroundColor};
        String[] darkModeColors = {
                titleTextColorDarkMode, primaryButtonTextColorDarkMode,
                primaryButtonBackgroundColorDarkMode, hyperLinkTextColorDarkMode,
                separatorLineBackgroundColorDarkMode, editTextBoxColorDarkMode,
                appIconImageColorDarkMode, secondaryAnchorHeaderTextColorDarkMode,
                secondaryAnchorHeaderBackgroundColorDarkMode, pageTitleTextColorDarkMode,
                titleBackgroundColorDarkMode};
        for (int i = 0; i < fields.length; i++) {
            // The light colour is required, and its absence is reported through
            // Preconditions.checkNotNull with the field name; this runs before checkColor, so
            // parseColor never sees a null light colour.
            Preconditions.checkNotNull(colors[i], fields[i]);
            checkColor(colors[i], fields[i]);
            if (darkModeColors[i] != null) {
                // fields holds only light names, so a bad dark-mode colour is reported under its
                // light field's name; for example, an unreadable titleTextColorDarkMode fails as
                // "titleTextColor".
                checkColor(darkModeColors[i], fields[i]);
            }
        }
        return true;
    }

    /**
     * Turns the unchecked IllegalArgumentException that Color.parseColor throws for unreadable
     * text into a checked ValidationException whose message is the field name. For example, "#12"
     * or "blue-ish" for hyperLinkTextColor produces a ValidationException with message
     * "hyperLinkTextColor".
     */
    private static void checkColor(String color, String field) throws ValidationException {
        try {
            Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            throw ValidationException.create(field);
        }
    }

    /**
     * Mutates one configuration in place, and build returns that same instance rather than a copy.
     * Setter calls made after build therefore still change the built object, and two build calls
     * return the same object. Any setter may be skipped or repeated; the last value wins, and
     * nothing is checked until validate.
     */
    public static class Builder {
        private final CardAppBrandingConfiguration configuration = new CardAppBrandingConfiguration();

        public Builder titleTextColor(String color) {
            configuration.titleTextColor = color;
            return this;
        }

        public Builder titleTextColorDarkMode(String color) {
            configuration.titleTextColorDarkMode = color;
            return this;
        }

        public Builder primaryButtonTextColor(String color) {
            configuration.primaryButtonTextColor = color;
            return this;
        }

        public Builder primaryButtonTextColorDarkMode(String color) {
            configuration.primaryButtonTextColorDarkMode = color;
            return this;
        }

        public Builder primaryButtonBackgroundColor(String color) {
            configuration.primaryButtonBackgroundColor = color;
            return this;
        }

        public Builder primaryButtonBackgroundColorDarkMode(String color) {
            configuration.primaryButtonBackgroundColorDarkMode = color;
            return this;
        }

        public Builder hyperLinkTextColor(String color) {
            configuration.hyperLinkTextColor = color;
            return this;
        }

        public Builder hyperLinkTextColorDarkMode(String color) {
            configuration.hyperLinkTextColorDarkMode = color;
            return this;
        }

        public Builder separatorLineBackgroundColor(String color) {
            configuration.separatorLineBackgroundColor = color;
            return this;
        }

        public Builder separatorLineBackgroundColorDarkMode(String color) {
            configuration.separatorLineBackgroundColorDarkMode = color;
            return this;
        }

        public Builder editTextBoxColor(String color) {
            configuration.editTextBoxColor = color;
            return this;
        }

        public Builder editTextBoxColorDarkMode(String color) {
            configuration.editTextBoxColorDarkMode = color;
            return this;
        }

        public Builder appIconImageColor(String color) {
            configuration.appIconImageColor = color;
            return this;
        }

        public Builder appIconImageColorDarkMode(String color) {
            configuration.appIconImageColorDarkMode = color;
            return this;
        }

        public Builder secondaryAnchorHeaderTextColor(String color) {
            configuration.secondaryAnchorHeaderTextColor = color;
            return this;
        }

        public Builder secondaryAnchorHeaderTextColorDarkMode(String color) {
            configuration.secondaryAnchorHeaderTextColorDarkMode = color;
            return this;
        }

        public Builder secondaryAnchorHeaderBackgroundColor(String color) {
            configuration.secondaryAnchorHeaderBackgroundColor = color;
            return this;
        }

        public Builder secondaryAnchorHeaderBackgroundColorDarkMode(String color) {
            configuration.secondaryAnchorHeaderBackgroundColorDarkMode = color;
            return this;
        }

        public Builder pageTitleTextColor(String color) {
            configuration.pageTitleTextColor = color;
            return this;
        }

        public Builder pageTitleTextColorDarkMode(String color) {
            configuration.pageTitleTextColorDarkMode = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            configuration.titleBackgroundColor = color;
            return this;
        }

        public Builder titleBackgroundColorDarkMode(String color) {
            configuration.titleBackgroundColorDarkMode = color;
            return this;
        }

        /**
         * Returns the shared instance without checking it; call validate on the result to enforce
         * the colour rules.
         */
        public CardAppBrandingConfiguration build() {
            return configuration;
        }
    }
}
