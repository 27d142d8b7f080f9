/*
 * Serves the OFW_TRANSACTIONS table through TableProvider; CONTENT_URI is derived at class load
 * from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class OFWTransactionsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(OFWTransactionsProvider.class, OndotTables.OFW_TRANSACTIONS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.OFW_TRANSACTIONS;
    }
}
