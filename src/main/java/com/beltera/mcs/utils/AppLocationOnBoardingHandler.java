/*
 * A process-wide singleton that counts app launches and onboarding displays, and flags a connected
 * state, in a private preferences file. getInstance creates it once. record and onEvent either
 * increment the launch count or set the connected flag. prepare increments the shown count, and
 * the two getters read the counts with zero as the default.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLocationOnBoardingHandler {

    public enum AppOnBoardingEvents {
        ONBOARDING_CHECKED,
        CONNECTED
    }

    private static AppLocationOnBoardingHandler instance;

    private final SharedPreferences preferences;

    private AppLocationOnBoardingHandler(Context context) {
        // Taking the application context keeps the long-lived singleton from holding on to the
        // caller's Activity.
        preferences = context.getApplicationContext().getSharedPreferences("location_onboarding", Context.MODE_PRIVATE);
    }

    public static synchronized AppLocationOnBoardingHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppLocationOnBoardingHandler(context);
        }
        return instance;
    }

    public void record(AppOnBoardingEvents event) {
        if (event == AppOnBoardingEvents.ONBOARDING_CHECKED) {
            // Increments from the stored value, so with nothing stored yet the first
            // ONBOARDING_CHECKED writes 1.
            preferences.edit().putInt("launch_count", getAppLaunchCount() + 1).apply();
        } else if (event == AppOnBoardingEvents.CONNECTED) {
            preferences.edit().putBoolean("connected", true).apply();
        }
    }

    public void onEvent(AppOnBoardingEvents event) {
        record(event);
    }

    public void prepare() {
        preferences.edit().putInt("shown_count", getOnBoardingShownCount() + 1).apply();
    }

    public int getAppLaunchCount() {
        return preferences.getInt("launch_count", 0);
    }

    public int getOnBoardingShownCount() {
        return preferences.getInt("shown_count", 0);
    }
}
