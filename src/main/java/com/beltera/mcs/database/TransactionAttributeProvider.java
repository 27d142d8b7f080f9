/*
 * Points TableProvider at the TRANSACTION_ATTRIBUTES table; CONTENT_URI is derived once, at class
 * load, from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class TransactionAttributeProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(TransactionAttributeProvider.class, OndotTables.TRANSACTION_ATTRIBUTES);

    @Override
    protected OndotTables getTable() {
        return OndotTables.TRANSACTION_ATTRIBUTES;
    }
}
