// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRatingManager {
    private final SharedPreferences preferences;

    private AppRatingManager(Context context) {
        preferences = context.getSharedPreferences("app_rating", Context.MODE_PRIVATE);
    }

    public static AppRatingManager getInstance(Context context) {
        return new AppRatingManager(context.getApplicationContext());
    }

    public void trackLaunch() {
        preferences.edit().putInt("launches", preferences.getInt("launches", 0) + 1).apply();
    }
}
