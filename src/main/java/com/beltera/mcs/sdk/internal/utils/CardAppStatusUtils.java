/*
 * Read-only checks against SharedPreferences, with file names and keys taken from StringLookup.
 * One reads a per-subscriber boolean, and the other compares a stored string, ignoring case, with
 * a looked-up constant.
 */
package com.beltera.mcs.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.MCSUserModel;

public final class CardAppStatusUtils {

    /**
     * The key is a looked-up prefix followed by the current subscriber's unique credentials, so
     * each subscriber has a separate flag. A missing key gives false.
     */
    public static boolean hasSubscriberFlagSet(final Context ctx) {
        try {
            return ctx.getSharedPreferences(StringLookup.lookup(255, ""), Context.MODE_PRIVATE)
                    .getBoolean(StringLookup.lookup(-20, "")
                                    + MCSUserModel.getSharedInstance(ctx).getUniqueSubscriberCredentials(),
                            false);
        } catch (final ProcessorMigrationUtility$NullPointerException e) {
            return false;
        }
    }

    public static boolean matchesStoredValue(final Context ctx) {
        final SharedPreferences sharedPreferences = ctx.getSharedPreferences(StringLookup.lookup(-54, ""),
                Context.MODE_PRIVATE);
        return (Integer.parseInt("") != 0 ? null
                : sharedPreferences.getString(StringLookup.lookup(25, ""), StringLookup.lookup(3721, "")))
                .equalsIgnoreCase(StringLookup.lookup(-13, ""));
    }
}
