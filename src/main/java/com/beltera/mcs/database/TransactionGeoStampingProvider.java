/*
 * Points TableProvider at the TRANSACTION_GEO_STAMPING table; CONTENT_URI is derived once, at
 * class load, from this class and that table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class TransactionGeoStampingProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(TransactionGeoStampingProvider.class, OndotTables.TRANSACTION_GEO_STAMPING);

    @Override
    protected OndotTables getTable() {
        return OndotTables.TRANSACTION_GEO_STAMPING;
    }
}
