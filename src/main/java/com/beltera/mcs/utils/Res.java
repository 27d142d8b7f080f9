/*
 * Wraps the app's Resources so that colors and a few drawables follow the branding configuration
 * held by BrandingHolder. getColor turns a resource id into its entry name, maps the name to one
 * of twenty slots, and parses the matching color string from CardAppBrandingConfiguration. Names
 * outside the table, or no configuration at all, fall back to the normal resource color.
 * getDrawable replaces three secondary-button drawables with plain GradientDrawables whose colors
 * come from this same getColor, so branding reaches them too. RootDetector.isDarkMode picks the
 * variant.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.CardAppBrandingConfiguration;
import com.beltera.mcs.sdk.internal.BrandingHolder;

public class Res extends Resources {
    /**
     * Used only for the dark-mode check in getDrawable.
     */
    private Context context;

    public Res(Resources res, Context context) {
        // Reuses the wrapped Resources' assets, metrics and configuration, so lookups that are not
        // overridden behave as they would on the original.
        super(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration());
        this.context = context;
    }

    @Override
    public int getColor(int id, Theme theme)
            throws NotFoundException {
        try {
            // BrandingHolder may have no instance or no configuration yet, and either case leaves
            // the resource color unchanged.
            CardAppBrandingConfiguration cardAppBrandingConfiguration = BrandingHolder.getInstance() != null ? BrandingHolder.getInstance().getBrandingConfiguration() : null;
            if (cardAppBrandingConfiguration == null) {
                return super.getColor(id, theme);
            }
            // Maps the resource entry name to a branding color slot.
            String resourceEntryName = getResourceEntryName(id);
            // -1 means no branding slot and leads to the default branch below.
            int colorIndex = -1;
            // The hashCode switch narrows the name to one candidate, and the equals check in that
            // case confirms it. A different name with the same hash keeps -1 instead of taking a
            // wrong slot.
            switch (resourceEntryName.hashCode()) {
                case -1931351265:
                    if (resourceEntryName.equals(StringLookup.a(-17, ""))) {
                        colorIndex = 11;
                        break;
                    }
                    break;
                case -1450467468:
                    if (resourceEntryName.equals(StringLookup.a(1197, ""))) {
                        colorIndex = 16;
                        break;
                    }
                    break;
                case -1438907000:
                    if (resourceEntryName.equals(StringLookup.a(3, ""))) {
                        colorIndex = 19;
                        break;
                    }
                    break;
                case -892547299:
                    if (resourceEntryName.equals(StringLookup.a(194, ""))) {
                        colorIndex = 8;
                        break;
                    }
                    break;
                case -593844527:
                    if (resourceEntryName.equals(StringLookup.a(33, ""))) {
                        colorIndex = 4;
                        break;
                    }
                    break;
                case -163945649:
                    if (resourceEntryName.equals(StringLookup.a(5, ""))) {
                        colorIndex = 0;
                        break;
                    }
                    break;
                case -117478014:
                    if (resourceEntryName.equals(StringLookup.a(371, ""))) {
                        colorIndex = 12;
                        break;
                    }
                    break;
                case -68740836:
                    if (resourceEntryName.equals(StringLookup.a(-91, ""))) {
                        colorIndex = 7;
                        break;
                    }
                    break;
                case 86092078:
                    if (resourceEntryName.equals(StringLookup.a(-6, ""))) {
                        colorIndex = 17;
                        break;
                    }
                    break;
                case 122028111:
                    if (resourceEntryName.equals(StringLookup.a(41, ""))) {
                        colorIndex = 5;
                        break;
                    }
                    break;
                case 144387201:
                    if (resourceEntryName.equals(StringLookup.a(110, ""))) {
                        colorIndex = 15;
                        break;
                    }
                    break;
                case 350061784:
                    if (resourceEntryName.equals(StringLookup.a(429, ""))) {
                        colorIndex = 1;
                        break;
                    }
                    break;
                case 481676067:
                    if (resourceEntryName.equals(StringLookup.a(1475, ""))) {
                        colorIndex = 18;
                        break;
                    }
                    break;
                // For example, a name with hash 708005136 that also equals the expected string
                // gets slot 2, which the second switch turns into the title text color.
                case 708005136:
                    if (resourceEntryName.equals(StringLookup.a(1961, ""))) {
                        colorIndex = 2;
                        break;
                    }
                    break;
                case 1227563139:
                    if (resourceEntryName.equals(StringLookup.a(21, ""))) {
                        colorIndex = 6;
                        break;
                    }
                    break;
                case 1260023744:
                    if (resourceEntryName.equals(StringLookup.a(153, ""))) {
                        colorIndex = 9;
                        break;
                    }
                    break;
                case 1309686237:
                    if (resourceEntryName.equals(StringLookup.a(1155, ""))) {
                        colorIndex = 10;
                        break;
                    }
                    break;
                case 1452104748:
                    if (resourceEntryName.equals(StringLookup.a(407, ""))) {
                        colorIndex = 3;
                        break;
                    }
                    break;
                case 1525169139:
                    if (resourceEntryName.equals(StringLookup.a(2, ""))) {
                        colorIndex = 13;
                        break;
                    }
                    break;
                case 2068748589:
                    if (resourceEntryName.equals(StringLookup.a(37, ""))) {
                        colorIndex = 14;
                        break;
                    }
                    break;
            }
            // Several slots share one configured color: 0 and 1 use the app icon image color, 7 to
            // 9 the secondary anchor header text, 12 to 14 the primary button background, and 15
            // to 17 the primary button text.
            switch (colorIndex) {
                case 0:
                case 1:
                    // Color.parseColor expects a string such as #RRGGBB or #AARRGGBB and throws
                    // IllegalArgumentException for one it does not recognise.
                    return Color.parseColor(cardAppBrandingConfiguration.getColorAppIconImage());
                case 2:
                case 3:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorTitleText());
                case 4:
                case 5:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorTitleBackground());
                case 6:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorHyperlinksText());
                case 7:
                case 8:
                case 9:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorSecondaryAnchorHeaderText());
                case 10:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorSecondaryAnchorHeaderBackground());
                case 11:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorEditTextBox());
                case 12:
                case 13:
                case 14:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorPrimaryButtonBackground());
                case 15:
                case 16:
                case 17:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorPrimaryButtonText());
                case 18:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorSeparatorLineBackground());
                case 19:
                    return Color.parseColor(cardAppBrandingConfiguration.getColorPageTitleText());
                default:
                    // Names with no slot keep the color defined in the resources.
                    return super.getColor(id, theme);
            }
        }
        catch (Res$NullPointerException ignored) {
        }
        // Reached only after a Res$NullPointerException, so that failure gives 0, a fully
        // transparent color, rather than the resource color.
        return 0;
    }

    @Override
    public Drawable getDrawable(int id, Theme theme)
            throws NotFoundException {
        Drawable drawable;
        // The normal drawable is loaded first for every id. An unknown id therefore still throws
        // NotFoundException, and ids other than the three handled below come back unchanged.
        drawable = super.getDrawable(id, theme);
        try {
            if (id == R.drawable.secondary_button_selector) {
                // In dark mode the bordered button becomes a transparent fill with a 2-pixel
                // outline in the primary button background color.
                if (RootDetector.isDarkMode(context)) {
                    GradientDrawable border = new GradientDrawable();
                    border.setColor(getColor(R.color.Transparent, theme));
                    border.setStroke(2, getColor(R.color.color_primary_button_background, theme));
                    drawable = border;
                } else {
                    // In light mode it becomes a solid fill in the secondary button background
                    // color, with no outline.
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(getColor(R.color.color_secondary_button_background, theme));
                    drawable = background;
                }

            } else if (id == R.drawable.secondary_button_selector_no_border) {
                // Same choice as the bordered variant, except that dark mode draws no outline.
                if (RootDetector.isDarkMode(context)) {
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(getColor(R.color.Transparent, theme));
                    drawable = background;
                } else {
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(getColor(R.color.color_secondary_button_background, theme));
                    drawable = background;
                }

            } else if (id == R.drawable.secondary_button_selector_white_bg) {
                // This variant does not check dark mode and is always filled with the primary
                // button text color.
                GradientDrawable background = new GradientDrawable();
                background.setColor(getColor(R.color.color_primary_button_text, theme));
                drawable = background;

            }

        } catch (Exception exception) {
            // A failure while building a replacement is only logged. drawable is reassigned only
            // after a replacement is fully built, so the drawable loaded from resources is
            // returned.
            new AppLogger().logDebug(StringDecoder.a("", 4), exception.toString());
        }
        return drawable;
    }
}
