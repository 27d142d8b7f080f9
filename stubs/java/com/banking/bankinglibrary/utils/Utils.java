// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

public final class Utils {
    private static Context appContext;
    private static boolean statsEnabled;

    private Utils() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getLocalizedString(int resId) {
        return appContext.getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return appContext.getString(resId, args);
    }

    /** The server's localization file is not in this repository: no label comes from it. */
    public static LocalizationLabel getLocalizationLabel(String key) {
        return null;
    }

    public static boolean isXSellEnabled() {
        return false;
    }

    public static boolean isUserErrorCode(String errorCode) {
        return false;
    }

    public static void applyTheme(Window window, int themeId) {
        if (themeId != 0) {
            window.getContext().setTheme(themeId);
        }
    }

    public static void setStatsEnabled(boolean enabled) {
        statsEnabled = enabled;
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static int getScreenWidth(int orientation) {
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? longer : shorter;
    }
}
