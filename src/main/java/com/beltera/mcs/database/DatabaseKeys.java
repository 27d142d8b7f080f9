package com.beltera.mcs.database;

import android.content.Context;
import android.net.Uri;

public final class DatabaseKeys {

    public static final String PACKAGE_NAME = "com.beltera.mcs";

    private DatabaseKeys() {
    }

    public static String getAuthority(Context context, Class<?> providerClass) {
        String packageName = context != null ? context.getPackageName() : PACKAGE_NAME;
        return packageName + "." + providerClass.getSimpleName();
    }

    public static Uri getContentUri(Class<?> providerClass, OndotTables table) {
        // Passes null, so every CONTENT_URI uses PACKAGE_NAME and matches getAuthority(context,
        // ...) only when the app's package name equals it.
        return Uri.parse("content://" + getAuthority(null, providerClass) + "/" + table.getName());
    }
}
