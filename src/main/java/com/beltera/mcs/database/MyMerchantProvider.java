/*
 * Serves the MY_MERCHANTS table through TableProvider; CONTENT_URI comes from this class and table
 * at class load.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class MyMerchantProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(MyMerchantProvider.class, OndotTables.MY_MERCHANTS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.MY_MERCHANTS;
    }
}
