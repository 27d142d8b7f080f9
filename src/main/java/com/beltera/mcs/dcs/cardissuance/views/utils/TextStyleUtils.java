/*
 * Styles a TextView with the bundled Roboto font at normal weight and a black drop shadow.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

public class TextStyleUtils {

    public static void applyTextStyle(final Context context, TextView tv) {
        try {
            // A failure while loading the font is caught and logged below, which also skips the
            // shadow step.
            Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto);
            tv.setTypeface(typeface, Typeface.NORMAL);

            // Shadow radius is 1, offset 3 px left and 3 px down.
            tv.setShadowLayer(1, -3, 3, Color.BLACK);
        } catch (Exception e) {
            AppLogger appLogger = new AppLogger();
            appLogger.logDebug(StringLookup.get(Integer.parseInt("") != 0 ? 1 : 693, ""), e.getMessage());
        }
    }
}
