/*
 * Points TableProvider at the TRANSACTION_DETAIL_DATA table; CONTENT_URI is derived once, at class
 * load, from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class TransactionDetailDataProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(TransactionDetailDataProvider.class, OndotTables.TRANSACTION_DETAIL_DATA);

    @Override
    protected OndotTables getTable() {
        return OndotTables.TRANSACTION_DETAIL_DATA;
    }
}
