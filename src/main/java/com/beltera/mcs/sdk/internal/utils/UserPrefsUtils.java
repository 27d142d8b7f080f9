package com.beltera.mcs.sdk.internal.utils;

import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;

/**
 * This class contains utility methods for helping with user and preference related tasks.
 */
public final class UserPrefsUtils {

    /**
     * Checks whether the subscriber flag is stored within the app preferences.
     *
     * @param context The application context.
     * @return {@code true} if the flag is set, {@code false} otherwise.
     */
    public static boolean isSubscriberFlagStored(final Context context) {
        try {
            return context.getSharedPreferences(StringLookup.lookup(4, ""), Context.MODE_PRIVATE)
                    .getBoolean(StringLookup.lookup(72, "")
                                    + MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials(),
                            false);
        } catch (final AOWUtility$NullPointerException e) {
            return false;
        }
    }

    public static boolean matchesApiValue(final Context context, final String value) {
        if (value == null) {
            return false;
        }
        try {
            return value.equals(OnDotApiUtils.getDeviceId(context));
        } catch (final AOWUtility$NullPointerException e) {
            return false;
        }
    }
}
