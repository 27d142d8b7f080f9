/*
 * Saves, reads and clears a username and password pair in private SharedPreferences, reached
 * through one lazily created shared instance. Every method works on the application context rather
 * than the caller's. loadCredentials returns a StoredPair only when both values are present and
 * non-empty, and null otherwise.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

public class AppPreferences {
    private static AppPreferences instance;

    public static AppPreferences getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public void saveCredentials(Context context, String username, String password) {
        // The application context is used so the caller's Activity is not held by the preferences
        // lookup.
        Context appContext = context.getApplicationContext();

        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.a("", -2), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = prefs.edit();

        editor.putString(StringDecoder.a("", 4), username);
        editor.putString(StringDecoder.a("", 115), password);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting a failure.
        editor.apply();
    }

    public void clearAll(Context context) {
        Context appContext = context.getApplicationContext();

        SharedPreferences prefs = appContext.getSharedPreferences(StringLookup.a(-10, ""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = prefs.edit();
        // clear() removes every key in that file, not only the two credential entries.
        editor.clear().apply();
    }

    public StoredPair loadCredentials(Context context) {
        try {
            Context appContext = context.getApplicationContext();

            SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.a("", 2205), Context.MODE_PRIVATE);
            String username = prefs.getString(StringDecoder.a("", 2013), null);
            String password = prefs.getString(StringDecoder.a("", 206), null);

            StoredPair storedPair = null;

            // An empty or missing value on either side gives null, so a stored username with no
            // password returns no pair.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                storedPair = new StoredPair(username, password);

            }
            return storedPair;
        } catch (PayPalPushProvisioningHelper$NullPointerException exception) {
            return null;
        }
    }

    public void clearSafely(Context context) {
        try {
            // Delegates to clearAll but drops a PayPalPushProvisioningHelper$NullPointerException
            // instead of passing it to the caller.
            clearAll(context);
        } catch (PayPalPushProvisioningHelper$NullPointerException ignored) {
        }
    }

    /**
     * Holds what loadCredentials read: first is the username and second the password.
     */
    public static class StoredPair {
        String first;
        String second;

        public StoredPair(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }
    }
}
