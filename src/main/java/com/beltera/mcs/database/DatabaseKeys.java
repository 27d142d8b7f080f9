package com.beltera.mcs.database;

import android.content.Context;
import android.net.Uri;

/** Authorities and content URIs of the app's content providers. */
public final class DatabaseKeys {

    /** Package name of the app, used when no Context is at hand. */
    public static final String PACKAGE_NAME = "com.beltera.mcs";

    private DatabaseKeys() {
    }

    /** The authority of a provider of the app: the package name followed by the provider's simple name. */
    public static String getAuthority(Context context, Class<?> providerClass) {
        String packageName = context != null ? context.getPackageName() : PACKAGE_NAME;
        return packageName + "." + providerClass.getSimpleName();
    }

    /** content://&lt;authority of the provider&gt;/&lt;table name&gt; */
    public static Uri getContentUri(Class<?> providerClass, OndotTables table) {
        return Uri.parse("content://" + getAuthority(null, providerClass) + "/" + table.getName());
    }
}
