// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import app.ApplicationProvider;

public final class PreferenceStore {
    private PreferenceStore() {
    }

    private static SharedPreferences preferences() {
        return ApplicationProvider.getContext().getSharedPreferences("banking", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        putInt(key, value);
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }
}
