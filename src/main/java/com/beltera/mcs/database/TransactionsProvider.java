package com.beltera.mcs.database;

import android.net.Uri;

public class TransactionsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(TransactionsProvider.class, OndotTables.TRANSACTIONS);

    /**
     * The same Uri object as CONTENT_URI, not a second address.
     */
    public static final Uri TRANSACTIONS_URI = CONTENT_URI;

    @Override
    protected OndotTables getTable() {
        return OndotTables.TRANSACTIONS;
    }
}
